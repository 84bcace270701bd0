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
    public void onSongsLoaded(ArrayList<Sourse> arraylist, ArrayList<Sourse> arraylist1)
    {
        if (fragment.isAdded())
        {
            Collections.sort(arraylist, new TitleComparator(this));
            Collections.sort(arraylist1, new SecondaryComparator(this));
            fragment.displaySongs(arraylist, arraylist1);
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
