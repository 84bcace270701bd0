/*
 * Lists saved playlists in a single-column SuperRecyclerView that shows a no-playlist message when
 * empty. onCreateView builds the list, adapter and empty text. Each onResume calls loadPlaylists,
 * which starts PlaylistLoadTask only the first time. onDetach clears the support Fragment's child
 * fragment manager by reflection.
 */
package m.tri.readnumber.playlist;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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
import m.tri.readnumber.data.Playlist;

public class TabPlaylist extends Fragment {

    Context context;
    SuperRecyclerView recyclerView;
    ArrayList<Playlist> items;
    PlaylistListAdapter adapter;
    /**
     * Set once loading starts and never reset here, so only the first onResume of this instance
     * loads.
     */
    boolean loadStarted=false;
    private TextView emptyView;
    private boolean initialized=false;

    public TabPlaylist() {
        this.initialized=false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main,container,false);
        context=getActivity();
        getArguments();
        items=new ArrayList<>();
        adapter = new PlaylistListAdapter(getActivity(), items,new PlaylistOpenListener(this));
        recyclerView = (SuperRecyclerView) rootView.findViewById(R.id.list);
        emptyView = (TextView) recyclerView.getEmptyView().findViewById(R.id.txtEmpty);
        emptyView.setText(getString(R.string.no_playlist));
        // A grid with span count 1 lays items out as one column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),1);
        recyclerView.setLayoutManager(mLayoutManager);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPlaylists();
    }

    public void loadPlaylists() {
        if (loadStarted) {
            return;
        }
        loadStarted = true;
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing on
        // the default serial executor.
        new PlaylistLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Sets the private mChildFragmentManager field to null via reflection. If the field is
            // absent or cannot be set, the checked exception is rethrown unchecked and detaching
            // crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
