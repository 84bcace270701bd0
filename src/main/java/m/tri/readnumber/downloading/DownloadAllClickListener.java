/*
 * Sends DownloadService a type 4 intent, the same type the row delete button sends, for the url of
 * each item in the downloading list's adapter. It then clears the stored urls for indices 0
 * through 999 through PreferenceUtils.clearUrl.
 */
package m.tri.readnumber.downloading;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import m.tri.readnumber.services.download.DownloadService;
import m.tri.readnumber.utils.PreferenceUtils;

class DownloadAllClickListener
        implements View.OnClickListener {
    final Downloading_List downloadingList;

    DownloadAllClickListener(Downloading_List downloadingList) {
        this.downloadingList = downloadingList;
    }

    public void onClick(View v) {
        ArrayList<HashMap<Integer, String>> items = this.downloadingList.adapter.getItems();
        if ((items != null) && (items.size() > 0)) {
            for (int j = 0; j < items.size(); j++) {
                // Key 0 of each item map holds its url, as set by
                // DownloadItemViewHolder.createItemMap.
                String url = items.get(j).get(0);
                Intent intent = new Intent("csn.readnumber.services.IDownloadService", null, this.downloadingList.context, DownloadService.class);
                intent.putExtra("type", 4);
                intent.putExtra("url", url);
                this.downloadingList.context.startService(intent);
            }
        }

        // Runs even when the list is empty or null.
        for (int i = 0; i < 1000; i++) {
            PreferenceUtils.clearUrl(this.downloadingList.context, i);
        }
    }
}
