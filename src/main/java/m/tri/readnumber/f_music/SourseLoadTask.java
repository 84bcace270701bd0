/*
 * Loads one page of songs for TabMusic in the background and appends them on the main thread. The
 * same step attaches the adapter on the first result and advances pageIndex after a non-empty
 * page. It then clears the loading flag, so TabMusic's next load-more request can start.
 */
package m.tri.readnumber.f_music;

import android.os.AsyncTask;

import java.util.ArrayList;

import m.tri.readnumber.data.Sourse;

public class SourseLoadTask extends AsyncTask {
    final TabMusic owner;

    public SourseLoadTask(TabMusic tabMusic) {
        super();
        owner = tabMusic;
    }

    @Override
    protected Object doInBackground(Object[] vars) {
        return loadSourses((String[]) vars);
    }

    @Override
    protected void onPostExecute(Object vars) {
        showResults((ArrayList) vars);
    }

    protected ArrayList<Sourse> loadSourses(String... params) {
        // Only params[0] is read, which is the page URL built by TabMusic.loadPage.
        return new SourseLoader().load(owner.context, params[0]);

    }

    @SuppressWarnings("unchecked")
    protected void showResults(ArrayList<Sourse> songs) {
        super.onPostExecute(songs);

        // When the fragment is no longer added, the results are dropped and its loading flag stays
        // true.
        if (owner.isAdded()) {
            owner.adapter.addSongs(songs);

            if (owner.recyclerView.getAdapter() == null)
                owner.recyclerView.setAdapter(owner.adapter);


            owner.loading = false;
            if (!songs.isEmpty())  owner.pageIndex++;
            owner.recyclerView.hideProgress();
            owner.loading = false;
        }
    }

}
