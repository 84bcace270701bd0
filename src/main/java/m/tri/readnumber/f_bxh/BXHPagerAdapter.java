/*
 * Pager adapter for the chart tabs. The titles and links are parallel arrays, with one tab per
 * title, and each page receives its link in a Bundle under "link". Page 0 and page 1 use
 * TabMusicHotVNUS, and every later page uses TabMusicHotOther.
 */
package m.tri.readnumber.f_bxh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import m.tri.readnumber.f_music.TabMusicHotOther;
import m.tri.readnumber.f_music.TabMusicHotVNUS;

public class BXHPagerAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;
    private final String[] links;

    public BXHPagerAdapter(FragmentManager fm, String[] titles, String[] links) {
        super(fm);
        this.titles = titles;
        this.links = links;
    }

    // the Vietnam and US-UK charts (tabs 0 and 1) come with covers
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("link", links[position]);
        if (position < 2) return TabMusicHotVNUS.newInstance(bundle);
        return TabMusicHotOther.newInstance(bundle);
    }

    @Override
    public int getCount() {
        // The count comes from titles, so links needs at least as many entries or getItem throws.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
