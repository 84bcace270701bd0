/*
 * When run, builds and shows a single-button AlertDialog. It first dismisses any dialog still
 * showing in DialogUtils.currentDialog, then stores the new one there. PositiveDialogClickListener
 * later dismisses it through that shared field.
 */
package m.tri.readnumber.utils;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.support.v7.app.AlertDialog.Builder;

final class PositiveDialogTask implements Runnable {
	final Context context;
	final String positiveText;
	final OnClickListener positiveListener;
	final String title;
	final String message;
	final boolean cancelable;

	PositiveDialogTask(Context context, String positiveText, OnClickListener positive,
			String title, String message, boolean cancelable) {
		this.context = context;
		this.positiveText = positiveText;
		this.positiveListener = positive;
		this.title = title;
		this.message = message;
		this.cancelable = cancelable;
	}

	@Override
	public void run() {
		if (DialogUtils.currentDialog != null && DialogUtils.currentDialog.isShowing()) {
			DialogUtils.currentDialog.dismiss();
		}
		
		Builder builder = new Builder(context);
		builder.setPositiveButton(positiveText, new PositiveDialogClickListener(this));
		
		// A null or "" title leaves the dialog without a title area.
		if (!StringUtils.isBlank(title))
			builder.setTitle(title);
		
		builder.setMessage(message);
		builder.setCancelable(cancelable);
		DialogUtils.currentDialog = builder.show();
	}
}
