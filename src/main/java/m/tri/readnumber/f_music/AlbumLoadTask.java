/*
 * Fetches one page of albums off the main thread and appends them to the owning TabAlbum's grid.
 * doInBackground hands the URL array to loadAlbums, and the returned list reaches showResults on
 * the main thread, which grows the adapter, attaches it on first use, advances the owner's page
 * index and clears its loading flag.
 */
package m.tri.readnumber.f_music;

import android.os.AsyncTask;

import java.util.ArrayList;

import m.tri.readnumber.data.Album;
import m.tri.readnumber.f_album.AlbumSongParser;

public class AlbumLoadTask extends AsyncTask {
    final TabAlbum owner;

    public AlbumLoadTask(TabAlbum tabAlbum) {
        super();
        owner =  tabAlbum;
    }

    @Override
    protected Object doInBackground(Object[] vars) {
        return loadAlbums((String[]) vars);
    }

    @Override
    protected void onPostExecute(Object vars) {
        showResults((ArrayList) vars);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    /**
     * Only the first URL is read; the owner's contentType goes to the parser unchanged.
     */
    protected ArrayList<Album> loadAlbums(String... link) {
        return new AlbumSongParser().fetchAlbumSongs(owner.context, link[0], false, owner.contentType);

    }

    protected void showResults(ArrayList<Album> albums) {
        super.onPostExecute(albums);

        // A detached fragment gets no update, and its loading flag then stays true.
        if (owner.isAdded()) {
            owner.adapter.addAlbums(albums);

            if (owner.recyclerView.getAdapter() == null)
                owner.recyclerView.setAdapter(owner.adapter);


            owner.loading = false;

            // An empty page leaves pageIndex unchanged, so the next load-more request fetches the
            // same file again.
            if (!albums.isEmpty()) owner.pageIndex++;
            owner.recyclerView.hideProgress();
            owner.loading = false;
        }
    }
}
