/*
 * Retry button of the load-error alert: builds a fresh DownloadHelper from the old helper's
 * source, which restarts the background detail load.
 */
package app.tri.readnumber.select_download;

import android.content.DialogInterface;

class RetryListener implements DialogInterface.OnClickListener {
    final DownloadHelper helper;

    RetryListener(DownloadHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new DownloadHelper(helper.context, helper.sourse);
    }
}
