/*
 * Fragment that lists album search results in a grid, loading them page by page through
 * AlbumLoadTask, which writes back into its package-visible fields (albums, albumAdapter,
 * recyclerView, page, loading). The first request uses the link argument unchanged, and later
 * pages add page and start parameters taken from pageOffsets. Scrolling near the end calls
 * onLoadMore, which stops once page 10 is reached, and tapping an empty list retries from page 1.
 * Tearing down the view destroys the ad banner and releases every album.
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
import m.tri.readnumber.data.Album;
import m.tri.readnumber.f_album.AlbumAdapter;

public class TabAlbum extends Fragment implements View.OnTouchListener, OnLoadMoreListener {
    /**
     * Number of the next page to request; AlbumLoadTask raises it only after a non-empty result.
     */
    int page = 1;
    Context context;
    ArrayList<Album> albums;
    AlbumAdapter albumAdapter;
    SuperRecyclerView recyclerView;
    private RelativeLayout adLayout;
    private AdBannerRelativeLayout adBanner;
    /**
     * Starts true, so onLoadMore ignores scroll events until the first load finishes; it is set
     * true again before every request.
     */
    boolean loading = true;
    private TextView emptyView;
    private String link;
    private boolean hasMore = true;

    private String pageParam = "&page=";
    private String startParam = "&start=";
    /**
     * Start offsets indexed by page: for page 3 the request is link + "&page=3&start=317". Only
     * indices 1 to 9 are reachable, because onLoadMore stops at page 10.
     */
    private Integer[] pageOffsets = {
            0,
            0,
            205,
            317,
            480,
            624,
            826,
            1024,
            1200,
            1413,
            1558,
            1749,
            1992
    };

    public static TabAlbum newInstance(Bundle args) {
        TabAlbum newFragment = new TabAlbum();
        newFragment.setArguments(args);
        return newFragment;
    }

    public TabAlbum()
    {
        hasMore = true;
        page = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main_ads, container, false);
        context = getActivity();

        Bundle args = getArguments();
        link = args.getString("link");
        albums = new ArrayList<>();

        albumAdapter = new AlbumAdapter(getActivity(), albums, new AlbumItemClickListener(TabAlbum.this));
        albumAdapter.setShowLoading(hasMore);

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

        // determine screen size
        int spanCount = 2;
        // Tablets get 4 columns and other devices 2; AlbumSpanSizeLookup stretches the last item
        // across all of them.
        if(context.getResources().getBoolean(R.bool.isTablet))
        {
            // on a large screen device ...
            spanCount = 4;
        }
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(manager);
        manager.setSpanSizeLookup(new AlbumSpanSizeLookup(this,manager));

        // tải lại trang đầu
        new AlbumLoadTask(TabAlbum.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, link);

        recyclerView.setupMoreListener(this, 2);
        recyclerView.setOnTouchListener(this);
        return rootView;
    }


    public void loadNextPage(){
        loading = true;
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
        // behind them on the serial default.
        new AlbumLoadTask(TabAlbum.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                link + pageParam + page + startParam + pageOffsets[page]);

    }
    @Override
    public void onLoadMore(int itemsCount, int maxLastVisibleItem, int currentPage) {

        if (!loading && hasMore) {
            // With page at 10, paging ends for good: the adapter stops showing loading, and
            // hasMore blocks later calls.
            if(page == 10) {
                hasMore = false;
                albumAdapter.setShowLoading(false);
            } else {
                loadNextPage();

            }

        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // After onDestroyView nulls the list, a touch only recreates it and returns.
        if(albums == null){
            albums = new ArrayList<>();
            return false;
        }
        // Tapping an empty, idle list restarts from page 1 with the unmodified link, showing the
        // progress view in the meantime.
        if( (albums.size() == 0) && !loading) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                recyclerView.showProgress();
                page = 1;
                loading = true;

                new AlbumLoadTask(TabAlbum.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        link);

            }

        }
        // Returning false leaves the touch unconsumed, so the list still scrolls normally.
        return false;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private mChildFragmentManager field by reflection; if
            // the field is absent or not writable, the error is rethrown unchecked and the detach
            // fails.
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
        if (albums != null) {
            // Each album is released before the list is cleared and nulled; onTouch checks for
            // that null afterwards.
            for (int i = 0; i < albums.size(); i++)
                albums.get(i).release();

            albums.clear();
            albums = null;
        }
    }

}
