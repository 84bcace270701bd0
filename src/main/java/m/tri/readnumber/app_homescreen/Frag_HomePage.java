/*
 * Builds the home screen's four lists: two song lists, a video list and an album grid. Each starts
 * from an empty list, and one background load fills all four. The same list object is handed to
 * each song and video adapter and to its click listener, so a clicked position is read from the
 * list that listener was built with. Album clicks read the albums field instead. HomeLoadTask
 * reaches back into this fragment's adapters and loading view once parsing ends.
 */
package m.tri.readnumber.app_homescreen;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Album;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.f_album.AlbumAdapter;

/**
 * Home screen: the site's hot songs, hot videos and new albums
 */
public class Frag_HomePage extends Fragment {

    /**
     * These fields are package-visible because HomeLoadTask and the click listeners read them
     * directly from the fragment.
     */
    Context context;
    HomeAdapter songAdapter;
    HomeAdapter songAdapter2;
    VideoAdapter videoAdapter;
    AlbumAdapter albumAdapter;
    ArrayList<Album> albums;
    View loadingView;

    public Frag_HomePage() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        context = getActivity();
        loadingView = rootView.findViewById(R.id.loading);

        ArrayList<Sourse> songs = new ArrayList<>();
        songAdapter = new HomeAdapter(context, songs, new HomeSongClickListener(this, songs));
        setupList(rootView, R.id.list_songs, songAdapter, new LinearLayoutManager(context));

        ArrayList<Sourse> songs2 = new ArrayList<>();
        songAdapter2 = new HomeAdapter(context, songs2, new HomeSongClickListener(this, songs2));
        setupList(rootView, R.id.list_songs2, songAdapter2, new LinearLayoutManager(context));

        ArrayList<Sourse> videos = new ArrayList<>();
        videoAdapter = new VideoAdapter(context, videos, new HomeVideoClickListener(this, videos));
        setupList(rootView, R.id.list_videos, videoAdapter, new LinearLayoutManager(context));

        albums = new ArrayList<>();
        albumAdapter = new AlbumAdapter(context, albums, new HomeAlbumClickListener(this));
        // The album grid gets four columns when the isTablet resource is true and two otherwise.
        int columnNum = getResources().getBoolean(R.bool.isTablet) ? 4 : 2;
        setupList(rootView, R.id.list_albums, albumAdapter, new GridLayoutManager(context, columnNum));

        // Started last, after all four adapters exist, because onPostExecute writes into every one
        // of them. The thread pool executor lets it run alongside other AsyncTasks instead of
        // waiting in the serial queue.
        new HomeLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://chiasenhac.vn/");
        return rootView;
    }

    /**
     * Shared wiring for all four lists. Each list gets its own layout manager, since a layout
     * manager instance serves one RecyclerView.
     */
    private void setupList(View rootView, int id, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView list = (RecyclerView) rootView.findViewById(id);
        list.setLayoutManager(layoutManager);
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
    }
}
