/*
 * Global layout callback that picks the tab mode for ViewPagerTab_Music from the summed width of
 * its tab views. The sum is computed on passes where tabsWidth is still 0. The mode is recomputed
 * only when the display width differs from the stored one, such as after a rotation.
 */
package m.tri.readnumber.f_music;

import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

// same as f_bxh.TabModeListener
class TabLayoutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewPagerTab_Music tabView;

    TabLayoutLayoutListener(ViewPagerTab_Music fragment) {
        tabView = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int width = tabView.context.getResources().getDisplayMetrics().widthPixels;

        // Tabs not yet measured have width 0, so tabsWidth stays 0 and the sum is retried on the
        // next layout pass.
        if (tabView.tabsWidth == 0) {
            ViewGroup tabs = (ViewGroup) tabView.tabLayout.getChildAt(0);
            for (int i = 0; i < tabView.tabLayout.getTabCount(); i++) {
                tabView.tabsWidth += tabs.getChildAt(i).getWidth();
            }
        }

        // Tabs summing to 1000 px get fixed mode on a 1080 px display and scrollable mode on a 720
        // px one.
        if (tabView.screenWidth != width) {
            // fixed tabs when they all fit the screen, else scrollable
            if (tabView.tabsWidth < width) {
                tabView.tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabView.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            tabView.screenWidth = width;
        }
    }
}
