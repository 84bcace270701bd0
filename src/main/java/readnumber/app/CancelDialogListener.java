/*
 * Dialog button handler that dismisses the dialog it belongs to; PrefsFragment sets it as the
 * cancel button of the directory help dialog.
 */
package readnumber.app;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    CancelDialogListener(PrefsFragment prefsFragment) {
        this.fragment = prefsFragment;
    }

    final PrefsFragment fragment;
}
