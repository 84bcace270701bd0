/*
 * Dialog button handler that dismisses the dialog it belongs to, whatever button index is passed.
 */
package readnumber.app;

import android.content.DialogInterface;

class ChangeLogCloseListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    ChangeLogCloseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
}
