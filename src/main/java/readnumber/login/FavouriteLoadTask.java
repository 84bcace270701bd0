/*
 * AsyncTask that runs the loader's full favourites fetch off the main thread. Back on the main
 * thread, it splits the result by type and hands both lists to the loader's callback.
 */
package readnumber.login;

import android.os.AsyncTask;

import java.util.ArrayList;

import m.tri.readnumber.data.Sourse;

public class FavouriteLoadTask
        extends AsyncTask
{
    final FavouriteLoader loader;
    public FavouriteLoadTask(FavouriteLoader favouriteloader)
    {
        super();
        loader = favouriteloader;
    }

    protected Object doInBackground(Object aobj[])
    {
        // The fetch starts with an empty suffix, which requests the first favourites page;
        // fetchSongs then follows the later pages itself.
        return fetchSongs((Void[]) aobj);
    }

    protected void onPostExecute(Object obj)
    {
        dispatchResult((ArrayList)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    protected ArrayList<Sourse> fetchSongs(Void avoid[])
    {
        return loader.fetchSongs("");
    }

    // splits the result into songs and video clips
    protected void dispatchResult( ArrayList<Sourse> sources)
    {
        super.onPostExecute(sources);
        ArrayList<Sourse> songs = new ArrayList<>();
        ArrayList<Sourse> videos = new ArrayList<>();
        for (int i = 0; i < sources.size(); i++)
        {
            // The match is exact: only items typed "Video Clip" go to videos, and every other item
            // counts as a song.
            if (sources.get(i).getType().equals("Video Clip"))
            {
                videos.add(sources.get(i));
            } else
            {
                songs.add(sources.get(i));
            }
        }
        loader.callback.onSongsLoaded(songs, videos);
    }
}
