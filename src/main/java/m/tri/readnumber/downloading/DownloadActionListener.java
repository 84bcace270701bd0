/*
 * Handles the continue, pause and delete buttons of one download row by sending DownloadService an
 * intent with a numeric type and the row's url. It also updates the row at once: pause and
 * continue swap which of the two buttons is visible, and delete removes the item from the adapter.
 */
package m.tri.readnumber.downloading;

import android.content.Intent;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.services.download.DownloadService;

class DownloadActionListener
        implements View.OnClickListener {
    final DownloadListAdapter adapter;
    private DownloadItemViewHolder viewHolder;
    private String url;

    public DownloadActionListener(DownloadListAdapter adapter, String itemUrl, DownloadItemViewHolder viewHolder) {
        this.adapter = adapter;
        this.url = itemUrl;
        this.viewHolder = viewHolder;
    }


    public void onClick(View v) {
        // One intent is built per click; only the type extra differs by button, 5 for continue, 3
        // for pause and 4 for delete.
        Intent intent = new Intent("csn.readnumber.services.IDownloadService", null,
                this.adapter.context, DownloadService.class);

        int id = v.getId();
        if (id == R.id.btn_continue) {
                intent.putExtra("type", 5);
                intent.putExtra("url", this.url);
                this.adapter.context.startService(intent);
                this.viewHolder.continueButton.setVisibility(View.GONE);
                this.viewHolder.pauseButton.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_pause) {
                intent.putExtra("type", 3);
                intent.putExtra("url", this.url);
                this.adapter.context.startService(intent);
                this.viewHolder.continueButton.setVisibility(View.VISIBLE);
                this.viewHolder.pauseButton.setVisibility(View.GONE);
        } else if (id == R.id.btn_delete) {
                intent.putExtra("type", 4);
                intent.putExtra("url", this.url);
                this.adapter.context.startService(intent);
                // The item is dropped from the list right away, without waiting for the service.
                this.adapter.removeItem(this.url);
        }
    }
}
