/*
 * Lists songs on the device that match the keyword from the fragment's "tukhoa" argument.
 * onCreateView builds an empty song list that it shares with a MusicAdapter. reloadSongs then runs
 * a MusicQueryTask on the AsyncTask thread pool with a fresh MusicRetriever, and a
 * MusicLoadedHandler holding this fragment receives the results. A letter side bar, tinted by the
 * theme preference, scrolls the list. MyReceiver reloads on a media-change broadcast while the
 * fragment is added, and onDestroyView unregisters it and releases every song.
 */
package tri.readnumber.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.WaveSideBarView;
import m.tri.readnumber.customview.recyclerview.SuperRecyclerView;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.offline.offline_music.MusicAdapter;
import m.tri.readnumber.utils.MediaConstants;

// Kết quả tìm kiếm bài hát trên máy theo tên bài hoặc ca sĩ
public class SearchOffline_ListMusic extends Fragment {
    MusicRetriever retriever;
    MusicAdapter adapter;
    boolean loading = true;
    Baihat playlist;
    ArrayList<Sourse> songs;
    Context context;
    private String query;
    MyReceiver receiver;
    SuperRecyclerView songListView;

    /**
     * The bundle must carry the "tukhoa" keyword, which onCreateView reads from the arguments.
     */
    public static SearchOffline_ListMusic newInstance(Bundle bundle) {
        SearchOffline_ListMusic fragment = new SearchOffline_ListMusic();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_offline, container, false);
        context = getActivity();
        query = getArguments().getString("tukhoa");
        // Created before the adapter so that both use the same list; onDestroyView later releases
        // and clears it.
        songs = new ArrayList<>();
        adapter = new MusicAdapter(getActivity(), songs, new PlaySongListener(this));

        songListView = (SuperRecyclerView) rootView.findViewById(R.id.list);
        ((TextView) songListView.getEmptyView().findViewById(R.id.txtEmpty)).setText(getString(R.string.no_song_device));
        songListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The first load starts only once the list view and its layout manager exist.
        reloadSongs();

        //sideBar to scroll
        WaveSideBarView sideBar = (WaveSideBarView) rootView.findViewById(R.id.side_view);
        String theme = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(getString(R.string.sk_theme), "");
        // The light theme applies only when the value is non-empty and not "dark", so the side bar
        // letters are black there and white otherwise.
        if (!TextUtils.isEmpty(theme) && !theme.equals("dark")) {
            sideBar.setmTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            sideBar.setmTextColor(ContextCompat.getColor(context, R.color.white));
        }
        sideBar.setOnTouchLetterChangeListener(new LetterScrollListener(this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // receiver is null unless something registered it. The field is reset after unregistering,
        // so a second destroy does not unregister it again.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        // Each song is released before the list is cleared, so their resources go away with the
        // view.
        for (int i = 0; i < songs.size(); i++) {
            songs.get(i).release();
        }
        songs.clear();
        super.onDestroyView();
    }

    final void reloadSongs() {
        // A new retriever is made on each reload, and the query runs off the main thread with the
        // keyword as the only task argument.
        retriever = new MusicRetriever(getActivity().getContentResolver(), context);
        new MusicQueryTask(retriever, new MusicLoadedHandler(this))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
    }

    static class MyReceiver extends BroadcastReceiver {
        final SearchOffline_ListMusic fragment;

        MyReceiver(SearchOffline_ListMusic fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MediaConstants.mediaChangeAction.equals(intent.getAction())) {
                // reloadSongs calls getActivity(), so the reload runs only while the fragment is
                // still attached.
                if (fragment.isAdded()) {
                    fragment.reloadSongs();
                }
            } else {
                //wait a second before reloading songs
                new Handler().postDelayed(new ReloadRunnable(this), 1000);
            }
        }
    }
}
