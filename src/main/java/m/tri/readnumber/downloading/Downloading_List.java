package m.tri.readnumber.downloading;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import m.tri.readnumber.R;
import m.tri.readnumber.services.download.DownloadService;

// Danh sách các bài đang tải
public class Downloading_List extends Fragment {
    DownloadListAdapter adapter;
    Context context;
    ListView listView;
    private Downloading_List$MyReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_downloading, container, false);
        context = getActivity();
        adapter = new DownloadListAdapter(context);
        listView = (ListView) rootView.findViewById(R.id.list_downloading);
        listView.setEmptyView(rootView.findViewById(R.id.txtEmpty));
        listView.setAdapter(adapter);
        rootView.findViewById(R.id.btn_cancel_all).setOnClickListener(new DownloadAllClickListener(this));

        receiver = new Downloading_List$MyReceiver(this);
        context.registerReceiver(receiver, new IntentFilter(DownloadService.DOWNLOADING));

        // Dịch vụ báo lại các bài đang tải
        Intent intent = new Intent("csn.readnumber.services.IDownloadService", null, context, DownloadService.class);
        intent.putExtra("type", 2);
        context.startService(intent);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        context.unregisterReceiver(receiver);
        super.onDestroyView();
    }
}
