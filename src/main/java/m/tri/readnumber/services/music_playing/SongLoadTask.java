/*
 * Resolves a song's stream links and, when it has an info URL, its details on a background thread,
 * then hands the result to a SongLoadListener on the main thread. Cancellation is checked before
 * each network step. Once onCancelled has run, the callback is suppressed.
 */
package m.tri.readnumber.services.music_playing;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.services.download.Downloader;
import m.tri.readnumber.services.download.SongInfoResolver;

public class SongLoadTask extends AsyncTask<Baihat, Void, Baihat> {

    private Context context;
    private SongLoadListener callback;
    private boolean interrupted = false;

    public SongLoadTask(SongLoadListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Baihat doInBackground(Baihat... params) {
        return loadSong(params);
    }

    @Override
    protected void onPostExecute(Baihat result) {
        deliverResult(result);
    }

    /**
     * Only the first song passed is used; at least one is needed.
     */
    protected Baihat loadSong(Baihat... songs) {
        return resolveSong(songs[0], isCancelled());
    }

    protected void deliverResult(Baihat result) {
        super.onPostExecute(result);
        // Set by onCancelled; a task whose onCancelled ran does not report to the listener.
        if (interrupted) {
            Log.d("onPostExecute", "inter");
            return;
        }
        callback.onSongLoaded(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.d("interrupt", "");
        interrupted = true;
    }

    // Resolves the song's links, then its details when an info URL is present
    public Baihat resolveSong(Baihat song, boolean cancelled) {
        Downloader downloader = new Downloader();
        int index = song.getCurrentIndex();
        // getCurrentIndex must be a valid index into the sources, or the get throws.
        Log.d("link", song.getSources().get(index).getUrl());
        // Each early return hands back the song as resolved so far rather than null.
        if (isCancelled()) return song;
        song = downloader.resolve(song, isCancelled(), context);

        if (!TextUtils.isEmpty(song.getInfoUrl())) {
            SongInfoResolver infoResolver = new SongInfoResolver(context);
            if (isCancelled()) return song;
            song = infoResolver.resolveInfo(song, isCancelled());
        }

        return song;
    }
}
