/*
 * Runs MusicRetriever.queryMedia off the main thread with three string parameters. It then tells
 * an OnMusicLoadedListener on the main thread that the query finished, and the songs are read from
 * the retriever afterwards.
 */
package m.tri.readnumber.offline.offline_music;

import android.os.AsyncTask;

public class MusicQueryTask extends AsyncTask<String, Void,  Void> {
    OnMusicLoadedListener listener;
    MusicRetriever retriever;

    public MusicQueryTask(MusicRetriever retriever,
            OnMusicLoadedListener listener) {
        this.retriever = retriever;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(String... strings) {
            return queryInBackground(strings);
    }

    protected Void queryInBackground(String... strings) {
        // Parameters are positional (type, id, order), and fewer than three strings throws here.
        retriever.queryMedia(strings[0],strings[1],strings[2]);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        notifyListener(result);
    }

    protected void notifyListener(Void result) {
        listener.onMusicLoaded();
    }
}
