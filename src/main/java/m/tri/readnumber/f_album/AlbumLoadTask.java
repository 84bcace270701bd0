/*
 * Loads a playlist page off the main thread and hands its tracks to a TabMusicAlbum fragment.
 * doInBackground passes the first URL argument to PlaylistParser. onPostExecute appends the result
 * to the fragment's song adapter, attaches that adapter if none is set yet, then clears the
 * loading flag and the spinner.
 */
package m.tri.readnumber.f_album;

import android.os.AsyncTask;

import java.util.ArrayList;

import m.tri.readnumber.data.Sourse;

public class AlbumLoadTask extends AsyncTask<String, Void, ArrayList<Sourse>>{
    final TabMusicAlbum fragment;

    public AlbumLoadTask(TabMusicAlbum fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPostExecute(ArrayList<Sourse> sourseArrayList) {
        showSongs(sourseArrayList);
    }

    @Override
    protected ArrayList<Sourse> doInBackground(String... params) {
        return fetchSongs(params);
    }

    protected ArrayList<Sourse> fetchSongs(String... params) {
        return new PlaylistParser().fetchPlaylist(fragment.context, params[0]);
    }

    protected void showSongs(ArrayList<Sourse> result) {
        super.onPostExecute(result);
        // Skipped when the fragment is detached, so a late result never touches its views; the
        // loading flag is then left as it was.
        if (fragment.isAdded()) {
            fragment.songAdapter.addSongs(result);
            if ((fragment.recyclerView.getAdapter() == null)) {
                fragment.recyclerView.setAdapter(fragment.songAdapter);
            }
            fragment.loading = false;
            fragment.recyclerView.hideProgress();
        }

    }


}
