/*
 * Builds the favourites pager with one TabFavourite page per title. The first page gets one list
 * of songs and every later page gets the second list. Each page receives the same EnabledListener
 * through a setter.
 */
package readnumber.login;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import m.tri.readnumber.data.Sourse;

public class SourcePagerAdapter extends FragmentStatePagerAdapter {

    final String[] titles;
    ArrayList<Sourse> firstSources;
    ArrayList<Sourse> secondSources;
    EnabledListener favouriteCallback;

    public SourcePagerAdapter(FragmentManager supportFragmentManager, String[] titles,
                              ArrayList<Sourse> firstSources, ArrayList<Sourse> secondSources,
                              EnabledListener favouriteCallback) {
        super(supportFragmentManager);
        this.titles = titles;
        this.firstSources = firstSources;
        this.secondSources = secondSources;
        this.favouriteCallback = favouriteCallback;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle aBundle = new Bundle();
        // Position 0 gets firstSources and every other position gets secondSources, both under the
        // "sourse" key. A new TabFavourite is built on each call.
        if (position == 0) {
            aBundle.putParcelableArrayList("sourse", firstSources);
        } else {
            aBundle.putParcelableArrayList("sourse", secondSources);
        }
        TabFavourite tab = TabFavourite.newInstance(aBundle);
        tab.setFavouriteCallback(favouriteCallback);
        return tab;
    }

    @Override
    public int getCount() {
        // The page count follows titles, not the lists. With three titles, pages 1 and 2 both show
        // secondSources.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles [position];
    }

    /**
     * Leaving this empty drops any saved fragment states, so after a restore the pages are rebuilt
     * through getItem and receive favouriteCallback again.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        //do nothing
    }

}
