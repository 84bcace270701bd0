/*
 * Fragment that lists music folders in a one-column grid. onCreateView creates one list shared by
 * the fragment and its adapter, then starts a background scan. When the scan ends,
 * ListFolderScanCallback fills the adapter, attaches it and registers MyReceiver. MyReceiver
 * rescans at once on the media-change action, or after 1 s on a mount or unmount. onDestroyView
 * unregisters the receiver and empties the list.
 */
package m.tri.readnumber.offline.offline_folder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.recyclerview.SuperRecyclerView;
import m.tri.readnumber.utils.MediaConstants;

public class ListFolder extends Fragment {

    private TextView emptyText;
    /**
     * The same list object that FolderAdapter holds; FolderItemClickListener indexes it by adapter
     * position.
     */
    ArrayList<Folder> folders;
    FolderAdapter adapter;
    SuperRecyclerView recyclerView;
    Context context;
    MyReceiver receiver;
    /**
     * Set to true when a scan starts and back to false by ListFolderScanCallback.
     */
    boolean loading = true;
    FolderScanner scanner;
    private boolean pending = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_main, container, false);

        // Cached so the callback registers the receiver and onDestroyView unregisters it on the
        // same Context.
        context = getActivity();

        folders = new ArrayList<>();

        adapter = new FolderAdapter(getActivity(), folders,
                new FolderItemClickListener(this));

        recyclerView = (SuperRecyclerView) root.findViewById(R.id.list);
        emptyText = (TextView) recyclerView.getEmptyView().findViewById(R.id.txtEmpty);
        emptyText.setText(getString(R.string.no_folder_device));
        // A span count of 1 gives a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        // The scan starts before the view is returned; the adapter is attached to the list only in
        // the scan callback.
        loadFolders();

        return root;
    }

    @Override
    public void onDestroyView() {
        if (receiver != null) {
            // One unregister removes both registrations the callback made. Setting the field to
            // null lets a later scan callback register again.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        // This is also the adapter's list, so after this the adapter sees no folders.
        if (folders != null) {
            for (int i = 0; i < folders.size(); i++) {
                folders.get(i).clear();
            }
            folders.clear();
            folders = null;
        }
        super.onDestroyView();
    }

    /**
     * Android recreates fragments through this public no-argument constructor.
     */
    public ListFolder() {
        pending=false;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // After detach, sets the support Fragment's private mChildFragmentManager field to
            // null by reflection. If that field cannot be found or set, the exception is rethrown
            // as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    final void loadFolders() {
        loading = true;
        // fragment.scanner must be assigned before the callback is built, because
        // ListFolderScanCallback copies fragment.scanner in its constructor.
        scanner = new FolderScanner(context.getContentResolver());
        FolderScanTask task = new FolderScanTask(scanner, new ListFolderScanCallback(this));

        // Runs on the shared thread pool rather than the serial default executor. The Void[]
        // argument matches the cast in FolderScanTask.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Static nested receiver that reaches the fragment only through the reference passed in its
     * constructor.
     */
    public static class MyReceiver extends BroadcastReceiver {

        final ListFolder fragment;

        public MyReceiver(ListFolder listfolder) {
            fragment = listfolder;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }

        private void handleIntent(Intent intent) {
            // Only storage mount and unmount events and the app's media-change action are handled;
            // any other action is ignored.
            if (intent != null && (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)
                    || intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED) || intent.getAction().equals(MediaConstants.mediaChangeAction))) {
                if (intent.getAction().equals(MediaConstants.mediaChangeAction)) {
                    // Rescans at once, but only while the fragment is attached to its activity.
                    if (fragment.isAdded()) {
                        fragment.loadFolders();
                    }
                } else {
                    // Waits 1000 ms before rescanning after a mount or unmount. The Handler binds
                    // to the looper of the thread running onReceive.
                    Handler handler = new Handler();
                    handler.postDelayed(new RescanRunnable(this), 1000);
                }
            }
        }
    }
}
