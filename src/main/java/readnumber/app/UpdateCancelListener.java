/*
 * Dialog button handler for declining an update: it only dismisses the dialog and records nothing
 * about the choice.
 */
package readnumber.app;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    UpdateCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    final MainActivity activity;
}
