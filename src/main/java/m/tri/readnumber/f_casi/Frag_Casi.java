/*
 * Hosts the artist tabs: it places an ad banner in its layout, builds an ArtistPagerAdapter from a
 * string array of titles and a base link argument, and ties a TabLayout to the pager. Each resume
 * logs a screen event, view destruction releases the banner and view references, and detaching
 * clears the private child fragment manager field through reflection.
 */
package m.tri.readnumber.f_casi;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

import m.tri.readnumber.R;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.customview.AdBannerRelativeLayout;

/**
 * A simple {@link Fragment} subclass.
 */
public class Frag_Casi extends Fragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Context context;
    private AdBannerRelativeLayout adBanner;
    private RelativeLayout adContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.viewpager_tabhost_ads, container, false);
        context = getActivity();
        adContainer = (RelativeLayout) rootView.findViewById(R.id.layout_ad);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adBanner = new AdBannerRelativeLayout(getActivity());
        // A view may have only one parent, so the banner is detached from any previous one and the
        // container emptied before adding it.
        if (adBanner.getParent() != null) {
            ((RelativeLayout) adBanner.getParent()).removeView(adBanner);
        }
        adContainer.removeAllViews();
        adContainer.addView(adBanner, layoutParams);
        String[] titles = getResources().getStringArray(R.array.Casi_name);
        Log.d("create ViewPager", "create");
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // Pages are nested fragments, so they use the child fragment manager rather than the
        // activity's.
        FragmentManager fragmentManager = getChildFragmentManager();
        Bundle args = new Bundle();
        args.putString("link", "http://chiasenhac.vn/");
        ArtistPagerAdapter adapterViewPager = new ArtistPagerAdapter(fragmentManager, args, titles);
        viewPager.setAdapter(adapterViewPager);
        tabLayout= (TabLayout)rootView.findViewById(R.id.tabs);
        // Tab labels come from the pager adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Artist Screen");
        // Runs on every resume, not just first creation, so each return to the screen logs once.
        MyApplication.getInstance().logEvent("csn_screen", bundle);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets Fragment's private mChildFragmentManager to null; a missing field or denied
            // access is rethrown as an unchecked RuntimeException.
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
        Log.d("destroy", "destroy Frag");
        // References to the pager and tabs are dropped with the view; the banner, created anew in
        // each onCreateView, is destroyed here.
        tabLayout=null;
        viewPager=null;
        if (adBanner != null) {
            adBanner.destroy();
        }
    }
}
