/*
 * Shows the downloads in progress and keeps them current from broadcasts. On view creation it
 * attaches a DownloadListAdapter, registers a receiver for DownloadService.DOWNLOADING, and then
 * starts the service with type 2. The receiver is unregistered in onDestroyView, so updates arrive
 * only while the view exists. The receiver changes the adapter and the row views that it finds by
 * their url tag.
 */
package m.tri.readnumber.downloading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import java.util.HashMap;

import m.tri.readnumber.R;
import m.tri.readnumber.services.download.DownloadService;
import m.tri.readnumber.utils.NetworkUtils2;

// Danh sách các bài đang tải
public class Downloading_List extends Fragment {
    DownloadListAdapter adapter;
    Context context;
    ListView listView;
    private MyReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_downloading, container, false);
        context = getActivity();
        adapter = new DownloadListAdapter(context);
        listView = (ListView) rootView.findViewById(R.id.list_downloading);
        listView.setEmptyView(rootView.findViewById(R.id.txtEmpty));
        listView.setAdapter(adapter);
        rootView.findViewById(R.id.btn_cancel_all).setOnClickListener(new DownloadAllClickListener(this));

        // The receiver is registered before the service is started, so replies to the type 2
        // request are not missed.
        receiver = new MyReceiver(this);
        context.registerReceiver(receiver, new IntentFilter(DownloadService.DOWNLOADING));

        // Dịch vụ báo lại các bài đang tải
        Intent intent = new Intent("csn.readnumber.services.IDownloadService", null, context, DownloadService.class);
        intent.putExtra("type", 2);
        context.startService(intent);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView; a receiver left registered would keep this
        // fragment reachable.
        context.unregisterReceiver(receiver);
        super.onDestroyView();
    }

    // Cập nhật danh sách theo thông báo của DownloadService
    public static class MyReceiver extends BroadcastReceiver {
        final Downloading_List fragment;

        public MyReceiver(Downloading_List fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("url");
            // Type 0 updates one row's speed and progress, 1 and 4 remove the row, 6 adds a row,
            // and 9 marks the row as failed. A missing type (-1) or any other code is ignored.
            switch (intent.getIntExtra("type", -1)) {
                case 0:
                    // The row is looked up by its url tag, so only that view is updated and the
                    // adapter is not rebuilt.
                    new DownloadItemViewHolder(fragment.listView.findViewWithTag(url))
                            .updateInfo(url, intent.getStringExtra("speed"), intent.getStringExtra("progress"));
                    break;
                case 1:
                case 4:
                    fragment.adapter.removeItem(url);
                    break;
                case 6:
                    // Urls already listed are skipped, comparing against key 0 of each item map,
                    // so repeated reports of one download add it only once.
                    for (HashMap<Integer, String> item : fragment.adapter.getItems()) {
                        if (item.get(0).equals(url)) return;
                    }
                    // The paused flag defaults to false when the extra is absent.
                    fragment.adapter.addItem(url, intent.getBooleanExtra("paused", false),
                            intent.getStringExtra("speed"), intent.getStringExtra("progress"));
                    break;
                case 9:
                    new DownloadItemViewHolder(fragment.listView.findViewWithTag(url)).showContinueButton();
                    // The toast text is the error string followed by the file name taken from the
                    // url.
                    Toast.makeText(context, context.getString(R.string.download_error) + NetworkUtils2.getFileNameFromUrl(url), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
