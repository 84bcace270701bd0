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
    protected void dispatchResult( ArrayList<Sourse> arraylist)
    {
        super.onPostExecute(arraylist);
        ArrayList<Sourse> arraylist1 = new ArrayList<>();
        ArrayList<Sourse> arraylist2 = new ArrayList<>();
        for (int i = 0; i < arraylist.size(); i++)
        {
            if (arraylist.get(i).getType().equals("Video Clip"))
            {
                arraylist2.add(arraylist.get(i));
            } else
            {
                arraylist1.add(arraylist.get(i));
            }
        }
        loader.callback.onSongsLoaded(arraylist1, arraylist2);
    }
}
