/*
 * Supplies the download screen's pages: position 0 is a DownloadedMusic built with the download
 * path in its bundle, 1 a DownloadedVideo and 2 a TabPlaylist. The page count and titles come from
 * the titles array.
 */
package m.tri.readnumber.downloading;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import m.tri.readnumber.playlist.TabPlaylist;
import m.tri.readnumber.utils.StorageUtils;

public class DownloadPagerAdapter extends FragmentStatePagerAdapter {

    final String[] titles;

    Context context;

    public DownloadPagerAdapter(Context context, FragmentManager fragmentManager, String[] titles) {
        super(fragmentManager);
        this.titles = titles;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("path", StorageUtils.getDownloadPath(context));

        // Default for positions past 2, so any extra title still gets a music page.
        Fragment fragment = DownloadedMusic.newInstance(bundle);
        if (position == 0)
            fragment = DownloadedMusic.newInstance(bundle);
        else if (position == 1)
            fragment = new DownloadedVideo();
        else if (position == 2)
            fragment = new TabPlaylist();

        return fragment;
    }

    /**
     * Ignores the saved state, so pages are built afresh through getItem instead of being restored
     * from the fragment manager's saved state.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        //Do Nothing.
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
