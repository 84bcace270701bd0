/*
 * Static helpers for dialogs and the soft keyboard. Each show method posts its task to the main
 * looper, so it can be called from any thread, and the dialog appears after the main thread's
 * current work. The tasks receive the texts and listeners. currentDialog is the dialog that
 * dismissDialog closes.
 */
package m.tri.readnumber.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;

import com.orhanobut.dialogplus.OnItemClickListener;

public class DialogUtils {
	static AlertDialog currentDialog;

	public static void showConfirmDialog(String title, String message, String positiveText, String negativeText,
			OnClickListener positiveListener, OnClickListener negativeListener, Context context, boolean cancelable) {
		// Builds a dialog with two buttons, each with its own listener.
		new Handler(Looper.getMainLooper()).post(new TwoButtonDialogTask(context, positiveText, positiveListener,
				negativeText, negativeListener, title, message, cancelable));
	}

	public static void showConfirmDialog(String title, String message, String positiveText,
			OnClickListener positiveListener, Context context, boolean cancelable) {
		new Handler(Looper.getMainLooper()).post(new PositiveDialogTask(context, positiveText, positiveListener,
				title, message, cancelable));
	}

	public static void showMenuDialog(Context context, String title, String subtitle, int gravity,
			BaseAdapter adapter, OnItemClickListener itemListener) {
		// The gravity and adapter go to the themed list dialog, and item taps reach itemListener.
		new Handler(Looper.getMainLooper()).post(new ThemedListDialogTask(context, gravity, adapter,
				itemListener, title, subtitle));
	}

	public static void dismissDialog(Activity activity) {
		// Does nothing when no dialog is showing or when the activity is finishing.
		if (currentDialog != null && currentDialog.isShowing() && !activity.isFinishing()) {
			currentDialog.dismiss();
		}
	}

	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// Without a focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
