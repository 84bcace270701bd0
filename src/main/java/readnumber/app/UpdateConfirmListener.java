/*
 * Dialog button handler that accepts an offered update by passing its download link to
 * MainActivity.downloadUpdate. The Update is captured when the dialog is built.
 */
package readnumber.app;

import android.content.DialogInterface;

import m.tri.readnumber.firebase.update.Update;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.downloadUpdate(update.getLink());
    }

    UpdateConfirmListener(MainActivity mainActivity, Update update) {
        this.activity = mainActivity;
        this.update = update;
    }

    final MainActivity activity;
    final Update update;
}
