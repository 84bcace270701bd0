/*
 * Lists one set of favourite sources in a grid with one column. The list comes from the fragment
 * arguments under "sourse", which newInstance sets. Clicks and scrolls go to
 * FavouriteItemClickListener and FavouriteScrollListener, which receive this fragment and can
 * reach its fields. setFavouriteCallback supplies enabledListener from outside.
 */
package readnumber.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.recyclerview.SuperRecyclerView;
import m.tri.readnumber.data.Sourse;

// one tab of the favourites: the songs or the video clips (Bundle key "sourse")
public class TabFavourite extends Fragment {

    ArrayList<Sourse> songs;
    EnabledListener enabledListener;
    SuperRecyclerView recyclerHelper;
    SourceListAdapter adapter;

    public TabFavourite() {

    }

    /**
     * The list is passed as arguments rather than through constructor fields, so it survives when
     * the system recreates the fragment.
     */
    public static TabFavourite newInstance(Bundle arguments) {
        TabFavourite f = new TabFavourite();
        f.setArguments(arguments);
        return f;
    }

    public void setFavouriteCallback(EnabledListener enabledListener) {
        this.enabledListener = enabledListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main, container, false);
        // Read again on each view creation, so a rebuilt view shows the list from the arguments.
        songs = getArguments().getParcelableArrayList("sourse");
        adapter = new SourceListAdapter(getActivity(), songs, new FavouriteItemClickListener(this));
        recyclerHelper = (SuperRecyclerView) rootView.findViewById(R.id.list);
        ((TextView) recyclerHelper.getEmptyView().findViewById(R.id.txtEmpty)).setText(getString(R.string.no_favourite));
        // A grid with a span of 1 lays the rows out like a plain vertical list.
        recyclerHelper.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerHelper.setAdapter(adapter);
        // The listener is added to the inner RecyclerView, because SuperRecyclerView wraps it.
        recyclerHelper.getRecyclerView().addOnScrollListener(new FavouriteScrollListener(this));
        return rootView;
    }
}
