/*
 * Background load for TabMusicHotVNUS. HomePageParser parses the url given to execute, and its
 * getRightSources list is appended to the owner's adapter on the main thread, but only while the
 * fragment is still added. The adapter is attached on the first result, then the loading flag is
 * cleared and the progress is hidden.
 */
package m.tri.readnumber.f_music;

import android.os.AsyncTask;

import java.util.ArrayList;

import m.tri.readnumber.app_homescreen.HomePageParser;
import m.tri.readnumber.data.Sourse;

public class HotVnusLoadTask extends AsyncTask<String, Void, ArrayList<Sourse>> {
    final TabMusicHotVNUS owner;

    public HotVnusLoadTask(TabMusicHotVNUS tabMusicHotVNUS) {
        super();
        owner = tabMusicHotVNUS;
    }

    // the hot list with covers is laid out as the home page's hot list
    @Override
    protected ArrayList<Sourse> doInBackground(String... params) {
        return new HomePageParser(owner.context, params[0]).getRightSources();
    }

    @Override
    protected void onPostExecute(ArrayList<Sourse> songs) {
        if (owner.isAdded()) {
            owner.adapter.addSongs(songs);
            if (owner.recyclerView.getAdapter() == null)
                owner.recyclerView.setAdapter(owner.adapter);
            owner.loading = false;
            owner.recyclerView.hideProgress();
        }
    }
}
