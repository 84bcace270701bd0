/*
 * Shows one unpaged list of hot songs from a single link. loadPage marks the fragment as loading
 * and passes the link to HotVnusLoadTask, while HotMusicAdapter displays the rows and
 * HotVnusItemClickListener handles taps. No load-more listener is set, so the list comes from that
 * one request. Tapping the empty list after loading has finished sends it again.
 */
package m.tri.readnumber.f_music;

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
import m.tri.readnumber.data.Sourse;

public class TabMusicHotVNUS extends Fragment implements View.OnTouchListener {

    SuperRecyclerView recyclerView;
    HotMusicAdapter adapter;
    ArrayList<Sourse> items;


    Context context;
    /**
     * Set true by loadPage; onTouch starts a new request only after it has become false.
     */
    boolean loading = true;
    private boolean hasMore = false;

    private String link;
    private TextView emptyView;

    public TabMusicHotVNUS() {

        this.hasMore = false;


    }

    public static TabMusicHotVNUS newInstance(Bundle arguments) {
        TabMusicHotVNUS f = new TabMusicHotVNUS();
        f.setArguments(arguments);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main, container, false);
        context = getActivity();
        final Bundle args = getArguments();
        link = args.getString("link");



        items = new ArrayList<>();
        // The adapter and the click listener are both built around this fragment and its items
        // list.
        adapter = new HotMusicAdapter(getActivity(), items, new HotVnusItemClickListener(this));

        recyclerView = (SuperRecyclerView) rootView.findViewById(R.id.list);
        emptyView = (TextView) recyclerView.getEmptyView().findViewById(R.id.txtEmpty);
        emptyView.setText(getString(R.string.no_source));

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        // The request starts right after the list is configured, before touch handling is
        // attached.
        loadPage();


        recyclerView.setOnTouchListener(this);

        return rootView;

    }

    public void loadPage() {
        loading = true;


        // The link is sent unchanged, with no page number or suffix.
        new HotVnusLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{link});

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // items is null only after onDestroyView, so a new list is created instead of reading it.
        if (items == null) {
            items = new ArrayList<>();
        } else if (items.size() == 0 && loading == false && event.getAction() == MotionEvent.ACTION_UP) {

            // On finger up over an empty, idle list, the progress view is shown and the single
            // request is repeated. Returning false leaves the touch to the list.
            recyclerView.showProgress();

            loadPage();
        }
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the support library's private child FragmentManager via reflection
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
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Each song is released before the list is cleared and set to null, the state that
                // onTouch checks for.
                items.get(i).release();
            }
            items.clear();
            items = null;
        }

    }
}
