/*
 * When run, builds and shows an AlertDialog with positive and negative buttons. It first dismisses
 * any dialog still showing in DialogUtils.currentDialog, and stores the new one there. Both button
 * listeners later dismiss that shared dialog before calling the caller's optional listeners.
 */
package m.tri.readnumber.utils;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.support.v7.app.AlertDialog.Builder;

final class TwoButtonDialogTask implements Runnable {
	final Context context;
	final String positiveText;
	final OnClickListener positiveListener;
	final String negativeText;
	final OnClickListener negativeListener;
	final String title;
	final String message;
	final boolean cancelable;

	TwoButtonDialogTask(Context context, String positiveText, OnClickListener positiveListener,
			String negativeText, OnClickListener negativeListener,
			String title, String message, boolean cancelable) {
		this.context = context;
		this.positiveText = positiveText;
		this.positiveListener = positiveListener;
		this.negativeText = negativeText;
		this.negativeListener = negativeListener;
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
		// Wrapping this task lets each button reach its own listener, either of which may be null.
		builder.setPositiveButton(positiveText, new TwoButtonPositiveListener(this));
		builder.setNegativeButton(negativeText, new TwoButtonNegativeListener(this));
		
		// A null or "" title leaves the dialog without a title area.
		if (!StringUtils.isBlank(title))
			builder.setTitle(title);
		
		builder.setMessage(message);
		builder.setCancelable(cancelable);
		DialogUtils.currentDialog = builder.show();
	}
}
