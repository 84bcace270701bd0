/*
 * Fetches one page of song search results with SongSearcher on a background thread. On the UI
 * thread, it appends them to TabMusic's adapter and updates its paging flags. The end of results
 * is read from the static Search_Activity.hasMoreResults, which SongSearcher clears when the
 * page's pager list is empty.
 */
package tri.readnumber.search;

import android.os.AsyncTask;

import java.util.ArrayList;

import m.tri.readnumber.data.Sourse;

public class SongLoadTask extends AsyncTask<String, Void, ArrayList<Sourse>> {

    final TabMusic music;

    public SongLoadTask(TabMusic fragment) {
        music = fragment;
    }

    @Override
    protected ArrayList<Sourse> doInBackground(String... params) {
        return searchSongs(params);
    }

    @Override
    protected void onPostExecute(ArrayList<Sourse> result) {
        showSongs(result);

    }

    protected ArrayList<Sourse> searchSongs(String params[]) {
        SongSearcher songSearcher = new SongSearcher();

        return songSearcher.search(music.context, params[0]);
    }

    protected void showSongs(ArrayList<Sourse> songs) {
        super.onPostExecute(songs);

        if (music.isAdded()) {
            music.songAdapter.addSongs(songs);

            if (music.recyclerView.getAdapter() == null) {
                music.recyclerView.setAdapter(music.songAdapter);
            }

            music.loading = false;
            if (!songs.isEmpty())
                music.page++;

            music.recyclerView.hideProgress();

            music.loading = false;

            // Once that flag is false, hasMore stops onLoadMore from requesting more pages, and
            // the adapter's loading state is switched off.
            if (!Search_Activity.hasMoreResults) {
                music.hasMore = false;
                music.songAdapter.setLoading(false);
            }
        }

    }
}
