/*
 * Fragment that lists the selected playlist's sources in a single column. onCreateView reads
 * MyApplication.selectedPlaylist once. A null playlist gives an empty list at index 0. Otherwise
 * its sources and current index go to a PlaylistAdapter, whose row clicks go to a
 * PlaylistClickListener bound to this fragment. Once the adapter is attached, a
 * ScrollToPositionTask is posted with a 100 ms delay. On detach, the support Fragment's child
 * fragment manager field is set to null by reflection.
 */
package m.tri.readnumber.f_videoclip;

import android.content.Context;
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
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.customview.recyclerview.SuperRecyclerView;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;

public class PlaylistVideo extends Fragment {
    private Context context;

    private SuperRecyclerView recyclerView;
    private TextView emptyText;
    private PlaylistAdapter adapter;
    ArrayList<Sourse> songs;
    private boolean shouldRefresh = true;
    private boolean ready = true;
    int currentIndex = 0;

    public PlaylistVideo() {
        ready = true;
    }


    public static PlaylistVideo newInstance(Bundle args) {
        PlaylistVideo frag = new PlaylistVideo();
        frag.setArguments(args);
        return frag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_main, container, false);

        context = getActivity();

        Baihat playlist = MyApplication.selectedPlaylist;

        if (playlist == null)
        {
            songs = new ArrayList<>();
        } else {
            songs = playlist.getSources();
            currentIndex = playlist.getCurrentIndex();
        }

        adapter = new PlaylistAdapter(getActivity(), songs,
                currentIndex, new PlaylistClickListener(this));
        adapter.setLoadingMore(false);


        recyclerView = (SuperRecyclerView)
                rootView.findViewById(R.id.list);
        // The empty view must contain a txtEmpty TextView, or this line throws a
        // NullPointerException. Its text is blanked, so an empty playlist shows no message.
        emptyText = (TextView) recyclerView.getEmptyView().findViewById(R.id.txtEmpty);
        emptyText.setText("");

        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The task gets this fragment and the same layout manager the list uses. It runs on the
        // inner RecyclerView's handler 100 ms from now.
        recyclerView.getRecyclerView().postDelayed(new ScrollToPositionTask(this, layoutManager), 100);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clear the child fragment manager through reflection
        try {
            // The field is looked up by its string name on the support Fragment class. If the
            // field is missing or not accessible, the exception is rethrown as a RuntimeException,
            // so onDetach fails.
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
