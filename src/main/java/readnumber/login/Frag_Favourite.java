/*
 * Every reload starts at checkLogin: the refresh spinner turns on and LoginChecker runs with
 * FavouriteLoginHandler. loadFavourites and displaySongs are the later steps, called through the
 * handlers with this fragment. A pull to refresh and an ACTION_FAVOURITE_CHANGED broadcast both
 * start again at checkLogin.
 */
package readnumber.login;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;

// favourites of the logged-in member: a songs tab and a video clip tab
public class Frag_Favourite extends Fragment {

    /**
     * Action string that the registered receiver below listens for.
     */
    public static String ACTION_FAVOURITE_CHANGED = "m.tri.tri.readnumber.FavouriteChanged";
    Context context;
    SwipeRefreshLayout refreshLayout;
    private ViewPager pager;
    private TabLayout tabLayout;
    private FavouriteChangedReceiver receiver;

    public Frag_Favourite() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favourite, container, false);
        // Kept for the loaders and handlers, and for unregistering the receiver in onDestroyView.
        context = getActivity();
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new FavouriteRefreshListener(this));
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        receiver = new FavouriteChangedReceiver(this);
        // Registered each time the view is created and unregistered each time it is destroyed, so
        // the two calls stay paired across view rebuilds.
        context.registerReceiver(receiver, new IntentFilter(ACTION_FAVOURITE_CHANGED));
        checkLogin();
        return rootView;
    }

    // the favourites are the member's: check the login first (FavouriteLoginHandler)
    void checkLogin() {
        // The spinner is turned on here, before the asynchronous check starts.
        refreshLayout.setRefreshing(true);
        new LoginChecker(context, new FavouriteLoginHandler(this));
    }

    void loadFavourites() {
        new FavouriteLoader(context, new FavouriteListHandler(this));
    }

    void displaySongs(ArrayList<Sourse> songs, ArrayList<Sourse> videos) {
        // Uses the child fragment manager because the tab fragments live inside this fragment. A
        // new adapter on every load replaces the old tabs with fresh lists.
        pager.setAdapter(new SourcePagerAdapter(getChildFragmentManager(), getResources().getStringArray(R.array.favourite_tabs), songs, videos, new RefreshEnabledHandler(this)));
        // The tabs take their titles from the pager's adapter, so the adapter must be set first.
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context.unregisterReceiver(receiver);
    }
}
