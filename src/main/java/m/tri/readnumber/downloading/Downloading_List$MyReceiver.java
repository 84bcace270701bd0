package m.tri.readnumber.downloading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.HashMap;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.NetworkUtils2;

// Cập nhật danh sách theo thông báo của DownloadService
public class Downloading_List$MyReceiver extends BroadcastReceiver {
    final Downloading_List fragment;

    public Downloading_List$MyReceiver(Downloading_List fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("url");
        switch (intent.getIntExtra("type", -1)) {
            case 0:
                new DownloadItemViewHolder(fragment.listView.findViewWithTag(url))
                        .updateInfo(url, intent.getStringExtra("speed"), intent.getStringExtra("progress"));
                break;
            case 1:
            case 4:
                fragment.adapter.removeItem(url);
                break;
            case 6:
                for (HashMap<Integer, String> item : fragment.adapter.getItems()) {
                    if (item.get(0).equals(url)) return;
                }
                fragment.adapter.addItem(url, intent.getBooleanExtra("paused", false),
                        intent.getStringExtra("speed"), intent.getStringExtra("progress"));
                break;
            case 9:
                new DownloadItemViewHolder(fragment.listView.findViewWithTag(url)).showContinueButton();
                Toast.makeText(context, context.getString(R.string.download_error) + NetworkUtils2.getFileNameFromUrl(url), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
