/*
 * Points the download folder preference at a temporary folder holding two audio files, a video and
 * a text file. It then shows Frag_Download in a blank activity, finds the DownloadedMusic and
 * DownloadedVideo tabs among its child fragments, and checks that each lists only its own kind of
 * file, sorted by title.
 */
package m.tri.readnumber.downloading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class DownloadedTabsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void downloadedTabsListTheFilesInTheFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = tmp.newFolder();
        // The folder is stored with a trailing "/", the same form the other download tests use for
        // this preference.
        PreferenceUtils.putString(app, app.getString(R.string.sk_download_folder), folder.getPath() + "/");
        for (String name : new String[]{"b.mp3", "a.flac", "clip.mp4", "notes.txt"}) {
            new File(folder, name).createNewFile();
        }
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Frag_Download tabs = new Frag_Download();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        // Runs pending main-looper work so the child tabs have finished loading their lists before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        DownloadedMusic music = null;
        DownloadedVideo video = null;
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            // DownloadedVideo is checked first, so a fragment that matches both types is taken as
            // the video tab.
            if (f instanceof DownloadedVideo) video = (DownloadedVideo) f;
            else if (f instanceof DownloadedMusic) music = (DownloadedMusic) f;
        }
        // sorted by title, only the song files
        assertEquals(2, music.songs.size());
        // Titles drop the extension, so "a" from a.flac sorts before b.mp3, whose URL is its full
        // file path; notes.txt is not listed.
        assertEquals("a", music.songs.get(0).getTitle());
        assertEquals(new File(folder, "b.mp3").getPath(), music.songs.get(1).getUrl());
        assertEquals(1, video.songs.size());
        assertEquals("clip", video.songs.get(0).getTitle());
    }
}
