package m.tri.readnumber.music_playing;

import android.os.AsyncTask;
import android.view.View;

import m.tri.readnumber.data.Sourse;

/**
 * Search lyric button: looks the song's lyric up again
 */
class LyricSearchClickListener implements View.OnClickListener {
    final Frag_Lyric lyric;
    final Sourse sourse;

    LyricSearchClickListener(Frag_Lyric lyric, Sourse sourse) {
        this.lyric = lyric;
        this.sourse = sourse;
    }

    @Override
    public void onClick(View v) {
        new LyricDownloadTask(lyric).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lyric.lyricUrl);
    }
}
