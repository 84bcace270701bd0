/*
 * Supplies three TabListVideo pages to a FragmentPagerAdapter. Each page receives a copy of
 * baseArgs plus its position under "someInt", and takes its title from tabTitles at the same
 * position, so tabTitles needs at least three entries.
 */
package m.tri.readnumber.f_videoclip;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class VideoPagerAdapter extends FragmentPagerAdapter {
    Bundle baseArgs;
    final int pageCount = 3;
    private String tabTitles[];

    public VideoPagerAdapter(FragmentManager fm, Bundle baseArgs, String[] tabTitles) {
        super(fm);
        this.baseArgs = baseArgs;
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // Copying keeps each page from changing the shared baseArgs.
        Bundle args = new Bundle(baseArgs);
        args.putInt("someInt", position);
        return TabListVideo.newInstance(args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
