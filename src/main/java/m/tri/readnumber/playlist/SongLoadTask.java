/*
 * Reads the songs of the fragment's playlist from PlaylistDatabase on a background thread and
 * stores them in the fragment. Back on the UI thread it replaces the adapter's contents with them
 * and hides the progress indicator. The UI is only updated while the fragment is still added, and
 * loadStarted is cleared in every case so another load can start.
 */
package m.tri.readnumber.playlist;

import android.os.AsyncTask;

import java.util.ArrayList;

import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.data.Sourse;

public class SongLoadTask extends AsyncTask<Void, Void, ArrayList<Sourse>> {

    final TabPlaylistDetail fragment;

    public SongLoadTask(TabPlaylistDetail fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<Sourse> doInBackground(Void... params) {
        return loadSongs(params);
    }

    @Override
    protected void onPostExecute(ArrayList<Sourse> result) {
        showSongs(result);
    }

    protected ArrayList<Sourse> loadSongs(Void... uri) {
        PlaylistDatabase playlistDb = new PlaylistDatabase(fragment.context);
        fragment.songs = playlistDb.getSongs(fragment.playlistId);
        return fragment.songs;
    }

    protected void showSongs(ArrayList<Sourse> result) {
        super.onPostExecute(result);
        if (fragment.isAdded()) {
            // clearSongs runs first so addSongs inserts at position 0, which makes the footer row
            // count in the inserted range.
            fragment.adapter.clearSongs();
            fragment.adapter.addSongs(result);
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.recyclerView.hideProgress();
        }
        fragment.loadStarted = false;
    }

}
