/*
 * Negative button of the retry alert that DownloadHelper shows when a song has no URLs; the click
 * itself does nothing.
 */
package app.tri.readnumber.select_download;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final DownloadHelper helper;

    CancelListener(DownloadHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
