package tri.readnumber.search;

import android.os.AsyncTask;

/**
 * Runs MusicRetriever.queryMusic in the background, then tells the listener on the main thread.
 */
public class MusicQueryTask extends AsyncTask<String, Void, Void> {
    MusicRetriever retriever;
    OnMusicLoadedListener listener;

    /**
     * Constructor.
     *
     * @param retriever The music retriever to query.
     * @param listener  Listener to notify when we're done.
     */
    public MusicQueryTask(MusicRetriever retriever, OnMusicLoadedListener listener) {
        this.retriever = retriever;
        this.listener = listener;
    }

    /**
     * Queries the music retriever for music on the device.
     */
    protected Void doInBackground(String... textQuerys) {
        // At least one argument is expected, and only the first is used as the search text.
        this.retriever.queryMusic(textQuerys[0]);
        return null;
    }

    /**
     * Called when we're finished querying the music retriever.
     */
    protected void onPostExecute(Void result) {
        this.notifyFinished(result);
    }

    /**
     * Calls the given listener to notify it that we're finished querying.
     */
    protected void notifyFinished(Void result) {
        // Called whether the query found songs, found none or failed, because queryMusic swallows
        // its errors.
        this.listener.onLoaded();
    }
}
