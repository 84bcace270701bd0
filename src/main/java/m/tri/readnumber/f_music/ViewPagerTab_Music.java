/*
 * Hosts a tabbed pager under an ad banner for one music link. The banner is placed in the ad
 * container, a TabPagerAdapter built on the child fragment manager receives this fragment's
 * arguments, and a scrollable TabLayout is bound to the pager. A TabLayoutLayoutListener that
 * holds this fragment is registered for the tab strip's layout passes. When the view is destroyed,
 * the pager reference is dropped and the banner is destroyed.
 */
package m.tri.readnumber.f_music;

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
import m.tri.readnumber.customview.AdBannerRelativeLayout;

public class ViewPagerTab_Music extends Fragment {

    Context context;
    private ViewPager pager;
    TabLayout tabLayout;
    /**
     * Package-private width fields, reachable by classes in this package such as
     * TabLayoutLayoutListener.
     */
    int tabsWidth = 0;

    int screenWidth = 0;
    private RelativeLayout adContainer;
    private AdBannerRelativeLayout adBanner;
    public ViewPagerTab_Music() {


        }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.viewpager_tabhost_ads, container, false);
        final Bundle args = getArguments();
        context = getActivity();


        /*
         * ADS
		 */
        adContainer = (RelativeLayout) rootView.findViewById(R.id.layout_ad);
        // The banner fills the container's width, takes only its own height and is centred
        // horizontally.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adBanner = new AdBannerRelativeLayout(getActivity());
        if (adBanner.getParent() != null) {
            ((RelativeLayout) adBanner.getParent()).removeView(adBanner);
        }
        // Clearing the container first leaves exactly one banner in it.
        adContainer.removeAllViews();
        adContainer.addView(adBanner, rlp);

        /*
         * TABs
		 */

        pager = (ViewPager) rootView.findViewById(R.id.pager);
        // The child manager makes the tab fragments belong to this fragment, so they go away when
        // MusicSpinnerListener replaces it.
        FragmentManager fragmentManager = getChildFragmentManager();

        // args carries the "link" string set by MusicSpinnerListener and is passed to the adapter
        // as is.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(fragmentManager, args, context);
        pager.setAdapter(tabPagerAdapter);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Binding to the pager builds one tab per adapter page, titled from the adapter.
        tabLayout.setupWithViewPager(pager);



        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutLayoutListener(this));


        return rootView;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the support library's private child FragmentManager via reflection
        try {
            // Same reflective reset as in the other fragments; a failure is rethrown as a
            // RuntimeException.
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


        if (pager != null) {
            pager = null;
        }


        if (adBanner != null) {
            // A new banner is created in each onCreateView, so destroying it here pairs every
            // banner with one view.
            adBanner.destroy();


        }

    }


}
