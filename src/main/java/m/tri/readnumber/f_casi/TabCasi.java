/*
 * One artist page: it reads its position and link from the arguments, builds an ArtistAdapter over
 * its own list and starts an ArtistLoadTask at creation. The loading flag, set here and cleared by
 * the task, blocks repeat requests; a finger lift on the list retries when it is still empty. On
 * view destruction the list is cleared and set to null.
 */
package m.tri.readnumber.f_casi;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.recyclerview.SuperRecyclerView;
import m.tri.readnumber.data.Artist;

public class TabCasi extends Fragment implements View.OnTouchListener{
    int tabType;
    String url;
    Context context;
    ArtistAdapter adapter;
    SuperRecyclerView recyclerView;
    ArrayList<Artist> artists;
    /**
     * Starts true so a touch before the first load finishes does not start a second one.
     */
    boolean loading = true;
    private TextView emptyText;
    private boolean initialized = false;

    public TabCasi() {
        initialized = false;
    }

    public static TabCasi newInstance(Bundle args) {
        TabCasi fragment = new TabCasi();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_main, container, false);
        context = getActivity();
        Bundle bundle = getArguments();
        tabType = bundle.getInt("someInt", 0);
        // Positions 1 and 2 read each other's page section; position 0 and any other keep their
        // own index.
        if(tabType==1){
            tabType=2;
        } else if(tabType==2){
            tabType = 1;
        }
        url = bundle.getString("link");
        artists = new ArrayList<>();
        ItemClickListener itemClickListener = new ArtistSearchClickListener(this);
        adapter = new ArtistAdapter(getActivity(), artists, itemClickListener);
        recyclerView = (SuperRecyclerView) root.findViewById(R.id.list);
        emptyText = (TextView) recyclerView.getEmptyView().findViewById(R.id.txtEmpty);
        emptyText.setText(getString(R.string.no_source));
        // A one-column grid lays items out as a plain vertical list.
        GridLayoutManager grid = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(grid);
        loadArtists();
        recyclerView.setOnTouchListener(this);
        return root;
    }

    public void loadArtists() {
        loading = true;
        // The thread pool executor lets several tabs load at once instead of queuing on the serial
        // default.
        new ArtistLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The list is null after onDestroyView; a fresh empty list is set and the touch passes
        // through.
        if (artists == null) {
            artists=new ArrayList<>();
            return false;
        }
        // Retries only on ACTION_UP with no rows and no load running, e.g. after a failed fetch
        // returned nothing.
        if (artists.size() == 0 && !loading && event.getAction() == MotionEvent.ACTION_UP) {
            recyclerView.showProgress();
            loadArtists();
        }
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (artists != null) {
            for (int i = 0; i < artists.size(); i++) {
                // Each Artist's clear is called before the list itself is emptied and released.
                artists.get(i).clear();
            }
            artists.clear();
            artists = null;
        }
    }
}
