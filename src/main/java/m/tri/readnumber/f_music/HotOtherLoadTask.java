/*
 * Loads a TabMusicHotOther page off the main thread. doInBackground parses the url given to
 * execute with SourseLoader, and onPostExecute appends the songs to the owner's adapter. A result
 * that arrives after the fragment is detached is dropped by the isAdded check.
 */
package m.tri.readnumber.f_music;

import android.os.AsyncTask;

import java.util.ArrayList;

import m.tri.readnumber.data.Sourse;

public class HotOtherLoadTask extends AsyncTask<String, Void, ArrayList<Sourse>> {
    final TabMusicHotOther owner;

    public HotOtherLoadTask(TabMusicHotOther tabMusicHotOther) {
        super();
        owner = tabMusicHotOther;
    }

    // the other hot lists are laid out as the category song lists
    @Override
    protected ArrayList<Sourse> doInBackground(String... params) {
        return new SourseLoader().load(owner.context, params[0]);
    }

    @Override
    protected void onPostExecute(ArrayList<Sourse> songs) {
        if (owner.isAdded()) {
            owner.adapter.addSongs(songs);
            // The adapter is attached on the first result only; later results just add songs
            // before the loading flag is cleared.
            if (owner.recyclerView.getAdapter() == null)
                owner.recyclerView.setAdapter(owner.adapter);
            owner.loading = false;
            owner.recyclerView.hideProgress();
        }
    }
}
