/*
 * Cancel button of DownloadHelper's quality dialog; it only closes the dialog, so no download
 * starts.
 */
package app.tri.readnumber.select_download;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final DownloadHelper helper;

    DismissListener(DownloadHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
