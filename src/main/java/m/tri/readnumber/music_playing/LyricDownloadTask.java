/*
 * Searches the site for the given query in the background and fetches the lyric page of the first
 * result. Back on the main thread, it stores the lyric under a title--artist key and shows it if
 * the same source is still playing. The progress bar and search button are toggled around the run.
 */
package m.tri.readnumber.music_playing;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import app.tri.readnumber.select_download.LyricFetcher;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.utils.StringUtils;
import m.tri.readnumber.utils.VietnameseAccentStripper;
import tri.readnumber.search.SongSearcher;

/**
 * Looks up the lyric of a local song on the site: the first search result's page gives it
 */
class LyricDownloadTask extends AsyncTask<String, Void, String> {
    final Frag_Lyric lyricFragment;
    final Sourse sourse;

    LyricDownloadTask(Frag_Lyric lyricFragment) {
        this.lyricFragment = lyricFragment;
        // The source is captured when the task is built, which ties the result to the song playing
        // at that moment.
        this.sourse = lyricFragment.song.getSources().get(lyricFragment.song.getCurrentIndex());
    }

    @Override
    protected void onPreExecute() {
        lyricFragment.progressBar.setVisibility(View.VISIBLE);
        lyricFragment.searchButton.setEnabled(false);
    }

    @Override
    protected String doInBackground(String... params) {
        ArrayList<Sourse> results = new SongSearcher().search(lyricFragment.context, params[0]);
        // No results gives an empty string, which onPostExecute treats as nothing found.
        if (results.isEmpty()) {
            return "";
        }
        return new LyricFetcher().fetchLyric(lyricFragment.context, results.get(0).getUrl()).getLyric();
    }

    @Override
    protected void onPostExecute(String text) {
        // Returns before any view work when the fragment is detached or holds no song.
        if (!lyricFragment.isAdded() || lyricFragment.song == null) return;
        lyricFragment.progressBar.setVisibility(View.GONE);
        lyricFragment.searchButton.setEnabled(true);
        // A blank lyric is neither stored nor shown; the button is already re-enabled for another
        // try.
        if (StringUtils.isBlank(text)) return;

        VietnameseAccentStripper stripper = new VietnameseAccentStripper();
        // Both parts are stripped of accents and title-cased, and commas in the artist become
        // semicolons, before the two parts are joined with two dashes.
        String key = StringUtils.toTitleCase(stripper.removeAccents(sourse.getTitle())) + "--"
                + StringUtils.toTitleCase(stripper.removeAccents(sourse.getArtist().replaceAll(",", ";")));
        lyricFragment.lyricStore.addDownload(key, text);
        // the song playing now may be another than the one searched for
        if (!sourse.getUrl().equals(lyricFragment.song.getSources().get(lyricFragment.song.getCurrentIndex()).getUrl())) return;
        lyricFragment.song.setLyric(text);
        lyricFragment.refreshContent();
    }
}
