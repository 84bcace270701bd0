/*
 * Runs ArtistFetcher off the main thread for a TabCasi and hands the resulting list to that
 * fragment's adapter when done.
 */
package m.tri.readnumber.f_casi;

import android.os.AsyncTask;

import java.util.ArrayList;

import m.tri.readnumber.data.Artist;

public class ArtistLoadTask extends AsyncTask {
    final TabCasi fragment;

    public ArtistLoadTask(TabCasi f) {
        super();
        fragment = f;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        return fetchInBackground((String[]) params);

    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((ArrayList) o);
    }

    protected ArrayList<Artist> fetchInBackground(String... params) {
        String url = params[0];
        // The fragment's tabType selects which artist section of the page is read.
        return new ArtistFetcher().fetchArtists(fragment.context, url,fragment.tabType);

    }

    protected void showResult(ArrayList<Artist> result) {
        super.onPostExecute(result);

        // Views are touched only while the fragment is still added; clearing loading lets TabCasi
        // retry on a tap.
        if (fragment.isAdded()) {
            fragment.adapter.addArtists(result);
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.recyclerView.hideProgress();
            fragment.loading = false;
        }
    }
}
