/*
 * Fragment that loads the sources for one link in the background and shows them in a single-column
 * list, with an ad banner above the list. Loading starts in onCreateView. If the list is still
 * empty and no load is running, a tap on the list retries. onDestroyView releases every source and
 * drops the list, and onTouch recreates an empty list if a touch comes after that.
 */
package m.tri.readnumber.f_album;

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
import m.tri.readnumber.customview.recyclerview.SuperRecyclerView;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.f_music.SongAdapter;

/**
 * Hiển thị các nguồn nhạc
 */
public class TabMusicAlbum extends Fragment implements View.OnTouchListener {
    private String link;
    SuperRecyclerView recyclerView;
    SongAdapter songAdapter;
    ArrayList<Sourse> sources;
    Context context;
    /**
     * Set true by loadSources. onTouch only retries when something else has set it back to false.
     */
    boolean loading = true;
    private boolean loaded=false;
    private AdBannerRelativeLayout adBanner;
    private RelativeLayout adContainer;
    private TextView emptyText;

    public TabMusicAlbum(){
        super();
        this.loaded=false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each call builds a new source list and adapter, so recreating the view starts with an
        // empty list.
        View view = inflater.inflate(R.layout.fragment_main_ads, container, false);
        context=getActivity();

        link=getArguments().getString("link");
        sources = new ArrayList<>();
        // The adapter wraps the same list object that the load task fills.
        songAdapter = new SongAdapter(getActivity(), sources, true,false, new AlbumSongClickListener(this));

        adContainer = (RelativeLayout) view.findViewById(R.id.layout_ad);
        //set ads
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adBanner = new AdBannerRelativeLayout(getActivity());

        // A banner that already has a parent is removed first, because a view can only be added to
        // one parent.
        if (adBanner.getParent() != null) {
            ((RelativeLayout) adBanner.getParent()).removeView(adBanner);
        }

        adContainer.removeAllViews();
        adContainer.addView(adBanner, lp);

        recyclerView = (SuperRecyclerView)view.findViewById(R.id.list);
        emptyText=(TextView)recyclerView.getEmptyView().findViewById(R.id.txtEmpty);
        emptyText.setText(getString(R.string.no_source));
        // A GridLayoutManager with span count 1 gives a plain one-column list.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        // The load starts before the touch listener is attached, so early taps see loading as true
        // and do not start a second load.
        loadSources();
        recyclerView.setOnTouchListener(this);
        return view;
    }

    /**
     * The arguments must hold "link", which onCreateView reads.
     */
    public static TabMusicAlbum newInstance(Bundle args){
        TabMusicAlbum f = new TabMusicAlbum();
        f.setArguments(args);
        return f;
    }

    public void loadSources() {
        // The link goes to AlbumLoadTask on the shared thread pool, so this load doesn't wait
        // behind other AsyncTasks.
        loading = true;
        new AlbumLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, link);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // After onDestroyView the list is null. The first touch only recreates it and starts no
        // load.
        if(sources==null) {
            sources=new ArrayList<>();
            return false;
        }
        // Only a finished touch (ACTION_UP) on an empty list with no load running shows the
        // progress view and reloads.
        if (sources.size()==0 && !loading && event.getAction()==MotionEvent.ACTION_UP){
            recyclerView.showProgress();
            loadSources();
        }
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Reflection clears the Fragment class's private mChildFragmentManager field after
            // detach. If the field or access is missing, that becomes a RuntimeException.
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
        if(adBanner !=null) adBanner.destroy();
        // Each source is released before the list is cleared and nulled, so a later onTouch starts
        // from a fresh list.
        if(this.sources!=null){
            for(int i=0;i<this.sources.size();i++){
                this.sources.get(i).release();
            }
            this.sources.clear();
            this.sources=null;
        }
    }
}
