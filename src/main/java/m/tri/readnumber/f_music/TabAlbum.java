/*
 * Shows albums in a paged grid, where each page is one HTML file under the given link, loaded by
 * AlbumLoadTask and appended through AlbumAdapter. This fragment shares loading and pageIndex with
 * that task, which clears the flag and advances the index. onLoadMore starts a new load only while
 * the flag is clear and pages remain. A tap on an empty, idle list restarts from the first page.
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
import m.tri.readnumber.customview.recyclerview.OnLoadMoreListener;
import m.tri.readnumber.customview.recyclerview.SuperRecyclerView;
import m.tri.readnumber.data.Album;
import m.tri.readnumber.f_album.AlbumAdapter;

public class TabAlbum extends Fragment implements View.OnTouchListener, OnLoadMoreListener {

    SuperRecyclerView recyclerView;
    AlbumAdapter adapter;
    ArrayList<Album> items;

    Context context;
    int contentType;
    /**
     * True from construction and while a page is in flight. AlbumLoadTask sets it false when
     * results arrive, which lets onLoadMore and onTouch start another load.
     */
    boolean loading = true;
    private boolean hasMore = true;


    /**
     * The full set of page files; pageIndex indexes into it, so at most two files are ever
     * requested.
     */
    private String[] pageFiles = new String[]{"album.html", "album2.html"};

    int pageIndex = 0;
    private String link;
    private TextView emptyView;

    public TabAlbum() {

        this.hasMore = true;
        this.pageIndex = 0;


    }

    public static TabAlbum newInstance(Bundle arguments) {
        TabAlbum f = new TabAlbum();
        f.setArguments(arguments);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main, container, false);
        context = getActivity();
        final Bundle args = getArguments();
        // "someInt" defaults to 0 and is passed through AlbumLoadTask to the parser.
        contentType = args.getInt("someInt", 0);
        link = args.getString("link");


        pageIndex = 0;
        hasMore = true;
        items = new ArrayList<Album>();
        adapter = new AlbumAdapter(getActivity(), items, new AlbumItemClickListener(this));
        // hasMore is true at this point, so the adapter starts in its loading state.
        adapter.setShowLoading(hasMore);
        recyclerView = (SuperRecyclerView) rootView.findViewById(R.id.list);
        emptyView = (TextView) recyclerView.getEmptyView().findViewById(R.id.txtEmpty);
        emptyView.setText(getString(R.string.no_source));

        // Tablets get 4 columns and other devices 2; AlbumSpanSizeLookup makes the last item fill
        // the whole row.
        int columnNum = context.getResources().getBoolean(R.bool.isTablet) ? 4 : 2;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnNum);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new AlbumSpanSizeLookup(this, layoutManager));


        loadPage();

        recyclerView.setupMoreListener(this, 2);
        recyclerView.setOnTouchListener(this);

        return rootView;

    }

    public void loadPage() {
        loading = true;


        // With link L, pageIndex 0 requests L + "album.html" and pageIndex 1 requests L +
        // "album2.html".
        new AlbumLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{link + pageFiles[pageIndex]});

    }

    @Override
    public void onLoadMore(int current_page, int PAGE_SIZE, int skip) {

        if (!loading && hasMore) {

            // After both files have returned albums, pageIndex is 2, which equals the array
            // length, so loading stops and the adapter's loading state is switched off for good.
            if (pageIndex == pageFiles.length) {
                this.hasMore = false;
                adapter.setShowLoading(false);
                return;
            }

            loadPage();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // items is null only after onDestroyView, so it is recreated here rather than read.
        if (items == null) {
            items = new ArrayList<>();
        } else if (items.size() == 0 && loading == false && event.getAction() == MotionEvent.ACTION_UP) {

            // Retry path: on finger up over an empty list with no load running, loading restarts
            // from the first file. Returning false leaves the touch to the list.
            recyclerView.showProgress();

            pageIndex = 0;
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
                // Each album is released before the list is cleared. Setting items to null is the
                // state that onTouch checks for.
                items.get(i).release();
            }
            items.clear();
            items = null;
        }


    }
}
