package readnumber.history;

import android.os.AsyncTask;

import java.util.ArrayList;

import m.tri.readnumber.data.PlaylistDatabase;
import m.tri.readnumber.data.Sourse;

//load history from database
public class LoadSongsTask extends AsyncTask<Void,Void,ArrayList<Sourse>> {
    final HistoryFragment fragment;

    public LoadSongsTask(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    //get connection to db and load history
    protected ArrayList<Sourse> loadSongs(Void... params) {
        // Runs on a pool thread, off the UI thread.
        PlaylistDatabase playDb = new PlaylistDatabase(fragment.context);
        return playDb.getHistory();
    }

    @Override
    protected ArrayList<Sourse> doInBackground(Void... params) {
        return loadSongs(params);
    }

    protected void showSongs(ArrayList<Sourse> result) {
        super.onPostExecute(result);

        // The fragment may be detached by the time the query returns, so the UI is skipped.
        // isLoading is still reset so later loads can run.
        if (fragment.isAdded()) {

            // Clearing before adding replaces the whole list instead of appending duplicates.
            fragment.adapter.clear();
            fragment.adapter.addSongs(result);
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.recyclerView.hideProgress();
        }
        fragment.isLoading = false;
    }
    @Override
    protected void onPostExecute(ArrayList<Sourse> result) {
        showSongs(result);
    }
}
