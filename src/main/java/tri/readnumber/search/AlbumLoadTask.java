/*
 * Loads one page of albums on a background thread with AlbumSongParser, using the first execute
 * argument as the URL. Back on the UI thread, it appends them to the TabAlbum adapter and updates
 * the fragment's paging state (page, loading).
 */
package tri.readnumber.search;

import android.os.AsyncTask;

import java.util.ArrayList;

import m.tri.readnumber.data.Album;
import m.tri.readnumber.f_album.AlbumSongParser;

public class AlbumLoadTask extends AsyncTask<String, Void, ArrayList<Album>> {
    final TabAlbum album;

    public AlbumLoadTask(TabAlbum fragment) {
        album = fragment;
    }

    @Override
    protected ArrayList<Album> doInBackground(String... params) {
        return loadAlbums(params);
    }

    @Override
    protected void onPostExecute(ArrayList<Album> albums) {
        showAlbums(albums);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    protected ArrayList<Album> loadAlbums(String params[]) {
        AlbumSongParser albumParser = new AlbumSongParser();
        return albumParser.fetchAlbumSongs(album.context, params[0], true, 0);
    }

    protected void showAlbums(ArrayList<Album> albums) {
        super.onPostExecute(albums);

        // Results that arrive while the fragment is not added are dropped, so its views are not
        // touched.
        if (album.isAdded()) {
            album.albumAdapter.addAlbums(albums);

            if (album.recyclerView.getAdapter() == null) {
                album.recyclerView.setAdapter(album.albumAdapter);
            }

            album.loading = false;
            // page only advances on a non-empty result, so an empty page is requested again on the
            // next load.
            if (!albums.isEmpty())
                album.page++;

            album.recyclerView.hideProgress();

            album.loading = false;

        }
    }
}
