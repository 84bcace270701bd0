/*
 * Loads all playlists from PlaylistDatabase on a background thread and stores them in the tab's
 * items. Back on the UI thread it puts them into the tab's adapter and hides the progress
 * indicator. The adapter is only touched while the tab is still added to its activity, and
 * loadStarted is cleared either way so a later load can begin.
 */
package m.tri.readnumber.playlist;

import android.os.AsyncTask;

import java.util.ArrayList;

import m.tri.readnumber.data.Playlist;
import m.tri.readnumber.data.PlaylistDatabase;

public class PlaylistLoadTask extends AsyncTask<Void, Void, ArrayList<Playlist>> {

    final TabPlaylist tab;

    public PlaylistLoadTask(TabPlaylist tab) {
        this.tab = tab;
    }

    @Override
    protected ArrayList<Playlist> doInBackground(Void... params) {
        return loadPlaylists(params);
    }

    @Override
    protected void onPostExecute(ArrayList<Playlist> result) {
        showPlaylists(result);
    }

    protected ArrayList<Playlist> loadPlaylists(Void... uri) {
        PlaylistDatabase playlistDb = new PlaylistDatabase(tab.context);
        tab.items = playlistDb.getPlaylists();
        return tab.items;
    }

    protected void showPlaylists(ArrayList<Playlist> items) {
        super.onPostExecute(items);
        if (tab.isAdded()) {
            tab.adapter.clearPlaylists();
            tab.adapter.addPlaylists(items);

            tab.recyclerView.setAdapter(tab.adapter);
            tab.recyclerView.hideProgress();
        }
        tab.loadStarted = false;
    }

}
