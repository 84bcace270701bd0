/*
 * Runs one background song load at a time and cancels a running one first. The loading flag,
 * cleared by cancel or by the finish callback once it starts playback, decides whether a result is
 * still used.
 */
package m.tri.readnumber.services.music_playing;

import android.content.Context;
import android.os.AsyncTask;

import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.utils.AppUtils;

public class StreamResolver {

    Context context;
    private SongLoadTask loadTask;
    Boolean loading = false;

    public StreamResolver(Context context) {
        this.context = context;
    }

    public void resolve(Baihat song) {
        if (isLoading() && loadTask != null) {
            loadTask.cancel(true);
        }

        Baihat songCopy = AppUtils.copyBaihat(song);

        loadTask = createLoadTask();
        // The thread pool executor runs this load in parallel instead of queueing it on the serial
        // default executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, songCopy);

        loading = true;
    }

    public void cancel() {
        if (loadTask != null)
            loadTask.cancel(true);
        // Once cleared here, a late result no longer starts playback.
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    private SongLoadTask createLoadTask() {
        StreamFinishedCallback callback = new StreamFinishedCallback(this);
        return new SongLoadTask(callback, context);
    }
}
