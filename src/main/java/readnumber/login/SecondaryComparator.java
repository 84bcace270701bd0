/*
 * Orders songs by title with String.compareTo, so the order is case-sensitive by character code:
 * "Zebra" sorts before "apple". It is used for the video list and orders exactly as
 * TitleComparator does.
 */
package readnumber.login;

import java.util.Comparator;

import m.tri.readnumber.data.Sourse;

class SecondaryComparator
        implements Comparator
{
    final FavouriteListHandler handler;

               SecondaryComparator(FavouriteListHandler favouriteListHandler)
    {
        handler = favouriteListHandler;
    }

    public int compare(Object obj, Object obj1)
    {
        return compareSongs((Sourse)obj, (Sourse)obj1);
    }

    public int compareSongs(Sourse sourse, Sourse sourse1)
    {
        return sourse.getTitle().compareTo(sourse1.getTitle());
    }
}
