/*
 * Dismisses DialogUtils.currentDialog before calling the task's positive listener, if one was
 * given, so that listener runs after the dialog has closed.
 */
package m.tri.readnumber.utils;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class PositiveDialogClickListener implements OnClickListener {
	final PositiveDialogTask dialogTask;

	PositiveDialogClickListener(PositiveDialogTask dialogTask) {
		this.dialogTask = dialogTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogUtils.currentDialog.dismiss();
		if (dialogTask.positiveListener != null)
			dialogTask.positiveListener.onClick(dialog, which);
	}

}
