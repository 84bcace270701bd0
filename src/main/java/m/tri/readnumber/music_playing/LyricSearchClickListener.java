/*
 * Starts a new LyricDownloadTask that searches with the fragment's lyricUrl.
 */
package m.tri.readnumber.music_playing;

import android.os.AsyncTask;
import android.view.View;

import m.tri.readnumber.data.Sourse;

/**
 * Search lyric button: looks the song's lyric up again
 */
class LyricSearchClickListener implements View.OnClickListener {
    final Frag_Lyric lyricFragment;
    final Sourse sourse;

    LyricSearchClickListener(Frag_Lyric lyricFragment, Sourse sourse) {
        this.lyricFragment = lyricFragment;
        this.sourse = sourse;
    }

    @Override
    public void onClick(View v) {
        // THREAD_POOL_EXECUTOR lets the search run alongside other AsyncTasks instead of queuing
        // on the default serial executor.
        new LyricDownloadTask(lyricFragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lyricFragment.lyricUrl);
    }
}
