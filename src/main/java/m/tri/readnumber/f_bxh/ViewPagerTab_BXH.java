/*
 * Chart screen with an ad banner above a scrollable tab strip. The strip is bound to a ViewPager
 * of BXHPagerAdapter pages built from the BXH_name and BXH_link arrays. A TabModeListener
 * registered after setup receives this fragment. Its context, tabLayout, tabsWidth and screenWidth
 * fields are package-visible and start at 0, so that listener can read them.
 */
package m.tri.readnumber.f_bxh;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.AdBannerRelativeLayout;

public class ViewPagerTab_BXH extends Fragment {

    Context context;
    TabLayout tabLayout;
    int tabsWidth = 0;
    int screenWidth = 0;
    private AdBannerRelativeLayout adBanner;

    public ViewPagerTab_BXH() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.viewpager_tabhost_ads, container, false);
        context = getActivity();

        RelativeLayout adContainer = (RelativeLayout) rootView.findViewById(R.id.layout_ad);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adBanner = new AdBannerRelativeLayout(getActivity());
        // Removes any views the layout placed in the container, so the new banner is its only
        // child.
        adContainer.removeAllViews();
        adContainer.addView(adBanner, rlp);

        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(new BXHPagerAdapter(getChildFragmentManager(),
                getResources().getStringArray(R.array.BXH_name), getResources().getStringArray(R.array.BXH_link)));
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tabs start scrollable; the global layout listener registered below runs after the
        // tabs are laid out.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(pager);

        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TabModeListener(this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner is destroyed with the view, matching its creation in onCreateView.
        if (adBanner != null) {
            adBanner.destroy();
        }
    }
}
