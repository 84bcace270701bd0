/*
 * Picks fixed or scrollable tab mode on each layout pass by comparing the summed tab widths with
 * the screen width, caching both on the owning ViewPagerTab_BXH.
 */
package m.tri.readnumber.f_bxh;

import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class TabModeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewPagerTab_BXH tabView;
    TabModeListener(ViewPagerTab_BXH fragment) {
        tabView = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int width = tabView.context.getResources().getDisplayMetrics().widthPixels;

        // The total is measured only while tabsWidth is zero, then reused; child 0 of the
        // TabLayout holds one view per tab.
        if(tabView.tabsWidth == 0) {
            int count = tabView.tabLayout.getTabCount();
            for(int i=0; i<count; i++){
                ViewGroup tabs = (ViewGroup) tabView.tabLayout.getChildAt(0);
                tabView.tabsWidth += tabs.getChildAt(i).getWidth();
            }
        }

        // Runs only when the width changed since the last handled one, e.g. tabs of 900px on a
        // 1080px screen give fixed mode.
        if(tabView.screenWidth != width) {
            if(tabView.tabsWidth < width)   {
                // total size of tabs < screen width so use fixed mode
                tabView.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                tabView.tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }   else    {
                // total size of tabs >= screen width so use scrollable mode
                tabView.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                tabView.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            //update layout width
            tabView.screenWidth = width;
        }
    }
}
