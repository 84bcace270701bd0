/*
 * Pager adapter for a music category screen, with one tab per entry of the Music_tab array. Each
 * page gets a copy of the shared args Bundle plus its own position under "someInt".
 */
package m.tri.readnumber.f_music;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import m.tri.readnumber.R;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    Bundle args;
    private String[] titles;

    public TabPagerAdapter(FragmentManager fm, Bundle args, Context context) {
        super(fm);
        this.args = args;
        this.titles = context.getResources().getStringArray(R.array.Music_tab);
    }

    // 0 albums (table 0 of album.html), 1 new songs, 2 hot list, 3 most listened, 4 most downloaded
    @Override
    public Fragment getItem(int position) {
        // Copying keeps each page's position out of args, which every page shares.
        Bundle bundle = new Bundle(args);
        bundle.putInt("someInt", position);
        if (position == 0) {
            return TabAlbum.newInstance(bundle);
        }
        // The hot list tab chooses its fragment from the prefix of the category "link" in args.
        if (position == 2) {
            String link = args.getString("link");
            // Vietnam and US-UK hot lists come with covers
            if (link.startsWith("http://chiasenhac.vn/mp3/vietnam/") || link.startsWith("http://chiasenhac.vn/mp3/us-uk/"))
                return TabMusicHotVNUS.newInstance(bundle);
            return TabMusicHotOther.newInstance(bundle);
        }
        // Positions 1, 3 and 4, and any later ones, all use TabMusic and pass their position in
        // "someInt".
        return TabMusic.newInstance(bundle);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
