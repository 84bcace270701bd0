/*
 * Receives loaded favourites, sorts the songs and the videos by title, and passes both lists to
 * the fragment before stopping its refresh spinner.
 */
package readnumber.login;

import java.util.ArrayList;
import java.util.Collections;

import m.tri.readnumber.data.Sourse;

class FavouriteListHandler
        implements LoadCallback
{
    final Frag_Favourite fragment;

                FavouriteListHandler(Frag_Favourite favourite)
    {
        fragment = favourite;
    }

    @Override
    public void onSongsLoaded(ArrayList<Sourse> songs, ArrayList<Sourse> videos)
    {
        // Results that arrive after the fragment is detached are dropped, and the spinner is left
        // as it was.
        if (fragment.isAdded())
        {
            Collections.sort(songs, new TitleComparator(this));
            Collections.sort(videos, new SecondaryComparator(this));
            fragment.displaySongs(songs, videos);
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
