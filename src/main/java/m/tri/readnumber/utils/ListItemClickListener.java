/*
 * Forwards a list click to the task's listener, then dismisses the dialog. The caller's listener
 * therefore runs while the dialog is still showing.
 */
package m.tri.readnumber.utils;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

class ListItemClickListener implements OnItemClickListener {
	final ListDialogTask dialogTask;

	ListItemClickListener(ListDialogTask dialogTask) {
		this.dialogTask = dialogTask;
	}

	@Override
	public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
		dialogTask.itemListener.onItemClick(dialog, item, view, position);
		dialog.dismiss();
	}
}
