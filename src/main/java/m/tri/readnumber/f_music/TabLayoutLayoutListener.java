package m.tri.readnumber.f_music;

import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

// same as f_bxh.TabModeListener: selectedTab holds the tabs' total width, initialTab the last screen width
class TabLayoutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewPagerTab_Music tabView;

    TabLayoutLayoutListener(ViewPagerTab_Music fragment) {
        tabView = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int width = tabView.context.getResources().getDisplayMetrics().widthPixels;

        if (tabView.selectedTab == 0) {
            ViewGroup tabs = (ViewGroup) tabView.tabLayout.getChildAt(0);
            for (int i = 0; i < tabView.tabLayout.getTabCount(); i++) {
                tabView.selectedTab += tabs.getChildAt(i).getWidth();
            }
        }

        if (tabView.initialTab != width) {
            // fixed tabs when they all fit the screen, else scrollable
            if (tabView.selectedTab < width) {
                tabView.tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabView.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            tabView.initialTab = width;
        }
    }
}
