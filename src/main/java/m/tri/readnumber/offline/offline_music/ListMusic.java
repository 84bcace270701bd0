/*
 * Shows a list of songs for a given type or playlist, loaded off the main thread, and lets the
 * user sort the list, jump to a letter, play one song or play them all. onCreateView reads "type"
 * and "ID" from the arguments, builds the adapter over the songs list and calls loadSongs. When
 * the query finishes, SongLoadListener fills the adapter and registers MyReceiver, which reloads
 * the list on media mount, unmount or change broadcasts. The helper listener classes reach back
 * into this fragment's package-private fields, so those fields are state shared among them.
 */
package m.tri.readnumber.offline.offline_music;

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
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.WaveSideBarView;
import m.tri.readnumber.customview.recyclerview.SuperRecyclerView;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.MediaConstants;
import m.tri.readnumber.utils.PreferenceUtils;

public class ListMusic extends Fragment{
    MusicRetriever loader;
    MusicAdapter adapter;
    /**
     * Set to false by SongLoadListener once a load has been delivered.
     */
    boolean loading = true;
    /**
     * Rebuilt on each song tap or play-all and then published as MyApplication.tempPlaylist.
     */
    Baihat playlist;
    /**
     * The same list object is handed to MusicAdapter, so clears, additions, removals and sorts
     * done through the adapter show up here too.
     */
    ArrayList<Sourse> songs;
    Context context;
    private String songType;
    private String playlistId;
    /**
     * Null until the first load completes; SongLoadListener registers it once, and onDestroyView
     * unregisters it and sets it back to null.
     */
    MyReceiver receiver;
    SuperRecyclerView recyclerView;
    private WaveSideBarView sideBar;
    private TextView emptyText;
    private TextView playAllButton;
    Spinner sortSpinner;
    private boolean ready = false;
    /**
     * Index into the sort_music labels and into SongComparator's modes: 0 title, 1 date added
     * newest first, 2 artist.
     */
    int sortMode = 0;

    public ListMusic(){
        ready = false;
    }

    public static ListMusic newInstance(Bundle bundle) {
        ListMusic listSong = new ListMusic();
        listSong.setArguments(bundle);
        return listSong;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_scrollbar, container, false);
        context = getActivity();
        Bundle args = getArguments();
        // Arguments must be set, as newInstance does; without them getArguments returns null and
        // this line throws.
        songType = args.getString("type");
        playlistId = args.getString("ID");
        songs = new ArrayList<>();
        // Restored from the "sort_by" preference, default 0, and used both for the query
        // parameters and to preselect the spinner.
        sortMode = PreferenceUtils.getIntOrDefault(context, "sort_by", 0);
        adapter = new MusicAdapter(getActivity(), songs, new SongItemClickListener(this));

        // list
        recyclerView = (SuperRecyclerView) rootView.findViewById(R.id.list);
        emptyText = (TextView) recyclerView.getEmptyView().findViewById(R.id.txtEmpty);
        emptyText.setText(getString(R.string.no_song_device));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Loading starts here, but results arrive later through SongLoadListener, which is also
        // what attaches the adapter to the recycler view.
        loadSongs();
        recyclerView.getRecyclerView().setHorizontalFadingEdgeEnabled(false);
        recyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);

        //sideBar to scroll
        sideBar = (WaveSideBarView) rootView.findViewById(R.id.side_view);

        String theme = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(getString(R.string.sk_theme), "");
        // Black letters only for a non-empty theme other than "dark"; both an unset theme (empty
        // string) and "dark" give white.
        if (!TextUtils.isEmpty(theme) && !theme.equals("dark")) {
            sideBar.setmTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            sideBar.setmTextColor(ContextCompat.getColor(context, R.color.white));
        }
        sideBar.setOnTouchLetterChangeListener(new SideBarLetterListener(this));

        //sort music
        final String[] arr_sort = getResources().getStringArray(R.array.sort_music);
        sortSpinner = (Spinner) rootView.findViewById(R.id.spinner_sort);
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, arr_sort);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(arrayAdapter);
        // If the spinner reports this initial selection, SortSpinnerListener sees the position
        // equal to sortMode and only resizes the spinner without re-sorting.
        sortSpinner.setSelection(sortMode);
        sortSpinner.setOnItemSelectedListener(new SortSpinnerListener(this, arr_sort));
        //play all
        playAllButton = (TextView) rootView.findViewById(R.id.btnPlayAll);
        playAllButton.setOnClickListener(new PlayAllClickListener (this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The receiver was registered on this context by SongLoadListener; nulling the field lets
        // a new view register a fresh one.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        if (songs != null) {
            // Each song is released before the list is cleared; because the adapter holds the same
            // list it empties too, and the null lets PlayAllClickListener and
            // SideBarLetterListener skip work, since both check for null.
            for (int i = 0; i < songs.size(); i++) {
                songs.get(i).release();
            }
            songs.clear();
            songs = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detaching, reflection sets the support Fragment's private mChildFragmentManager
        // field to null; if that field is missing or not accessible, the checked exception is
        // rethrown as a RuntimeException.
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

    /**
     * A new MusicRetriever is made on each call and must be assigned before SongLoadListener is
     * built, because that listener's constructor copies fragment.loader. The params are type,
     * playlist ID and sort mode as text, for example "2" for artist. THREAD_POOL_EXECUTOR lets the
     * task run alongside other AsyncTasks instead of queueing on the serial default executor.
     */
    final void loadSongs() {
        loader = new MusicRetriever(getActivity().getContentResolver(), context);
        MusicQueryTask task = new MusicQueryTask(loader, new SongLoadListener(this));
        String[] params = new String[3];
        params[0] = songType;
        params[1] = playlistId;
        params[2] = "" + sortMode;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Holds the fragment so that media broadcasts can trigger a reload of its list.
     */
    public static class MyReceiver extends BroadcastReceiver{

        final ListMusic fragment;

        public MyReceiver(ListMusic fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }

        /**
         * Only mount, unmount and the app's media-change action go on; a null intent or any other
         * action returns early.
         */
        private void handleIntent(Intent intent) {
            if (intent == null
                    || !(intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)
                    || intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)
                    || intent.getAction().equals(MediaConstants.mediaChangeAction))) {
                return;
            }
            // A media change reloads at once if the fragment is still added; mount and unmount
            // reload after 1000 ms through ReloadRunnable, which repeats the isAdded check when it
            // runs.
            if (intent.getAction().equals(MediaConstants.mediaChangeAction)) {
                if (fragment.isAdded()) {
                    fragment.loadSongs();
                }
            } else {
                //wait a second before reloading songs
                new Handler().postDelayed(new ReloadRunnable(this), 1000);
            }
        }
    }
}
