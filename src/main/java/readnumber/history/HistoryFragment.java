/*
 * Shows the play history in a one-column list and reloads it from the database on each resume and
 * whenever the music service broadcasts an event of type 15. Every reload goes through
 * loadHistory, whose isLoading flag lets only one background load run at a time; the task clears
 * the flag when it finishes. The fragment builds the adapter over its own songs list, and the
 * click handler, load task and receiver all reach back into its fields.
 */
package readnumber.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import m.tri.readnumber.data.Sourse;

//fragment showing the song history
public class HistoryFragment extends Fragment {

    Context context;
    SuperRecyclerView recyclerView;
    HistoryAdapter adapter;
    ArrayList<Sourse> songs;
    boolean isLoading = false;
    private TextView emptyText;
    private MyReceiver receiver;

    public HistoryFragment() {

    }

    private boolean initialized = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main, container, false);
        this.context = getActivity();
        songs = new ArrayList<>();
        // The adapter and this fragment share one songs list; the click handler reads songs by
        // adapter position.
        adapter = new HistoryAdapter(getActivity(), songs, new ItemClickHandler(this));
        recyclerView = (SuperRecyclerView) rootView.findViewById(R.id.list);
        emptyText = (TextView)recyclerView.getEmptyView().findViewById(R.id.txtEmpty);
        emptyText.setText(getString(R.string.no_song_in_history));
        // A grid with one span acts as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        //handle broadcast from the music service
        receiver = new MyReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("csn.readnumber.music_playing.PlayMusicBackground");
        getActivity().registerReceiver(receiver, filter);

        return rootView;
    }
    public void loadHistory(){
        // A call during a running load is dropped, not queued, so a broadcast that arrives
        // mid-load starts no second load.
        if (!isLoading) {
            isLoading = true;
            LoadSongsTask task = new LoadSongsTask(this);
            // Runs on the shared thread pool, so it does not wait behind other AsyncTasks on the
            // serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(receiver != null)
            getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private child fragment manager field to null through
            // reflection; if the field cannot be found under this name, a RuntimeException is
            // thrown.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static class MyReceiver extends BroadcastReceiver {
        final HistoryFragment fragment;

        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }
        public MyReceiver(HistoryFragment fragment) {
            this.fragment = fragment;
        }
        private void handleIntent(Intent intent){
            // Only the music service's action is handled; type 15 reloads the history, and any
            // other type, including a missing extra (-1), is ignored.
            if(intent == null || !intent.getAction().equals("csn.readnumber.music_playing.PlayMusicBackground"))
                return;
            int type = intent.getIntExtra("type", -1);
            switch (type)
            {
                case 15:
                    fragment.loadHistory();
            }
        }
    }
}
