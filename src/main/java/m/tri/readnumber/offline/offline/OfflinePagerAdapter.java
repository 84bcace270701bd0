/*
 * Pager adapter for the offline tabs. The titles array sets the number of pages and their titles,
 * and getItem builds each page as a new fragment.
 */
package m.tri.readnumber.offline.offline;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import m.tri.readnumber.offline.offline_folder.ListFolder;
import m.tri.readnumber.offline.offline_music.ListMusic;

public class OfflinePagerAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;

    public OfflinePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    // tab 0: every song on the device, tab 1: the folders holding songs
    @Override
    public Fragment getItem(int position) {
        // Position 1 is the folder list. Every other position gets the all-songs list.
        if (position == 1) return new ListFolder();
        Bundle bundle = new Bundle();
        bundle.putString("type", "all");
        bundle.putString("ID", "");
        return ListMusic.newInstance(bundle);
    }

    @Override
    public int getCount() {
        // The page count follows the titles array, so the array must hold exactly one entry per
        // page wanted.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
