/*
 * Fragment that shows song search results in a single-column list, loading pages of the link
 * argument through SongLoadTask, which fills its package-visible fields (songs, songAdapter,
 * recyclerView, page, loading, hasMore). Each request resets the static
 * Search_Activity.hasMoreResults to true, and SongSearcher clears it when a page has no pager
 * entries, which ends paging. Taps go to SongItemClickListener, and tapping an empty list retries
 * from page 1.
 */
package tri.readnumber.search;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.AdBannerRelativeLayout;
import m.tri.readnumber.customview.recyclerview.OnLoadMoreListener;
import m.tri.readnumber.customview.recyclerview.SuperRecyclerView;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.f_music.SongAdapter;

public class TabMusic extends Fragment implements View.OnTouchListener, OnLoadMoreListener {
    /**
     * Next page number to request; SongLoadTask increments it only after a non-empty result.
     */
    int page = 1;
    Context context;
    ArrayList<Sourse> songs;
    SongAdapter songAdapter;
    SuperRecyclerView recyclerView;
    private RelativeLayout adLayout;
    private AdBannerRelativeLayout adBanner;
    /**
     * True from construction until the first result arrives, so onLoadMore does nothing before
     * then.
     */
    boolean loading = true;
    boolean hasMore = true;
    private TextView emptyView;
    private String link;
    public static TabMusic newInstance(Bundle args) {
        TabMusic newFragment = new TabMusic();
        newFragment.setArguments(args);
        return newFragment;
    }

    public TabMusic()
    {
        hasMore = true;
        page = 1;
        // Each new fragment starts with the static end-of-results flag set.
        Search_Activity.hasMoreResults = true;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main_ads, container, false);
        context = getActivity();
        Bundle args = getArguments();
        link = args.getString("link");
        songs = new ArrayList<>();
        songAdapter = new SongAdapter(getActivity(), songs, true, false, new SongItemClickListener(TabMusic.this));
        songAdapter.setLoading(hasMore);

        adLayout = (RelativeLayout) rootView.findViewById(R.id.layout_ad);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        adBanner = new AdBannerRelativeLayout(getActivity());

        if (adBanner.getParent() != null) {
            ((RelativeLayout) adBanner.getParent()).removeView(adBanner);
        }

        adLayout.removeAllViews();
        adLayout.addView(adBanner, lp);


        recyclerView = (SuperRecyclerView) rootView.findViewById(R.id.list);

        emptyView = (TextView) recyclerView.getEmptyView().findViewById(R.id.txtEmpty);
        emptyView.setText(getString(R.string.no_source));

        // One span makes the grid a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);

        recyclerView.setLayoutManager(manager);

        // tải lại trang đầu
        loadNextPage();

        recyclerView.setupMoreListener(this, 2);
        recyclerView.setOnTouchListener(this);
        return rootView;
    }

    public void loadNextPage(){
        loading = true;
        // The flag is reset before the task runs, because SongLoadTask checks it after
        // SongSearcher may have cleared it.
        Search_Activity.hasMoreResults=true;
        // Requests link + "&page=" + page, e.g. "&page=3" for page 3, on the thread pool so it
        // does not wait behind other AsyncTasks.
        new SongLoadTask(TabMusic.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, link + "&page=" + page );
    }

    @Override
    public void onLoadMore(int itemsCount, int maxLastVisibleItem, int currentPage) {

        if (!loading&&hasMore) {
            // Reaching page 21 ends paging, so at most pages 1 to 20 are requested.
            if (page == 21) {
                hasMore = false;
                songAdapter.setLoading(false);
            } else {
                loadNextPage();
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The list is null after onDestroyView; a touch then just recreates it.
        if(songs == null){
            songs = new ArrayList<>();
            return false;
        }
        // Tapping an empty, idle list shows the progress view and reloads from page 1; the touch
        // is never consumed.
        if( (songs.size() == 0) && !loading) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                recyclerView.showProgress();
                page = 1;
                loadNextPage();

            }

        }
        return false;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's mChildFragmentManager by reflection, as TabAlbum does;
            // failures are rethrown unchecked.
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
        if (adBanner != null) {
            adBanner.destroy();
        }
        // Releases every song before clearing the list and dropping it.
        if (songs != null) {
            for (int i = 0; i < songs.size(); i++)
                songs.get(i).release();

            songs.clear();
            songs = null;
        }
    }
}
