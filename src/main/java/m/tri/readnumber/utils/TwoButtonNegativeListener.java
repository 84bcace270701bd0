/*
 * Dismisses DialogUtils.currentDialog, then calls the task's negative listener if one was given,
 * so that listener runs after the dialog has closed.
 */
package m.tri.readnumber.utils;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class TwoButtonNegativeListener implements OnClickListener {
	final TwoButtonDialogTask dialogTask;

	TwoButtonNegativeListener(TwoButtonDialogTask dialogTask) {
		this.dialogTask = dialogTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogUtils.currentDialog.dismiss();
		if (dialogTask.negativeListener != null)
			dialogTask.negativeListener.onClick(dialog, which);
	}
}
