/*
 * Supplies one TabCasi page per title, each built from a copy of the shared arguments plus its own
 * page position.
 */
package m.tri.readnumber.f_casi;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ArtistPagerAdapter extends FragmentStatePagerAdapter {
    Bundle args;
    final String[] titles;
    public ArtistPagerAdapter(FragmentManager fm, Bundle b, final String[] t) {
        super(fm);
        args=b;
        titles=t;
    }
    @Override
    public Fragment getItem(int position) {
        // Copying keeps the shared Bundle unchanged, so each page's "someInt" holds only its own
        // position.
        Bundle bundle=new Bundle(args);
        bundle.putInt("someInt", position);
        return TabCasi.newInstance(bundle);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Left empty, so saved page state is not reapplied and pages come from getItem.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}
}
