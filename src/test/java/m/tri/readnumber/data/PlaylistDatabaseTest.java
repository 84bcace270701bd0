/*
 * Tests PlaylistDatabase through a new instance opened on the Robolectric application before each
 * test. It covers play history, playlists and their songs, saved lyrics and search keywords,
 * checking orders, duplicates and the counts the calls return. song() builds test songs whose URL
 * is what makes two songs the same.
 */
package m.tri.readnumber.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlaylistDatabaseTest {

    private PlaylistDatabase db;

    @Before
    public void open() {
        db = new PlaylistDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Fills every field the database is checked for; two songs built with the same URL count as
     * the same song in these tests.
     */
    private static Sourse song(String url, String title) {
        Sourse song = new Sourse();
        song.setUrl(url);
        song.setTitle(title);
        song.setArtist("Artist");
        song.setQuality("320kbps");
        return song;
    }

    private static ArrayList<String> titles(ArrayList<Sourse> songs) {
        ArrayList<String> titles = new ArrayList<>();
        for (Sourse song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    @Test
    public void historyIsNewestFirstAndAReplayMovesToTheTop() {
        // A, B, then A again gives two entries with A first, so a replay moves the song to the top
        // instead of adding a duplicate.
        db.saveSong(song("http://chiasenhac.vn/a.html", "A"));
        db.saveSong(song("/sdcard/Music/b.mp3", "B"));
        db.saveSong(song("http://chiasenhac.vn/a.html", "A"));
        ArrayList<Sourse> history = db.getHistory();
        assertEquals(Arrays.asList("A", "B"), titles(history));
        // A local file path is stored as given, and the quality comes back with it.
        assertEquals("/sdcard/Music/b.mp3", history.get(1).getUrl());
        assertEquals("320kbps", history.get(1).getQuality());

        db.deleteHistory("http://chiasenhac.vn/a.html");
        assertEquals(Arrays.asList("B"), titles(db.getHistory()));
        db.clearHistory();
        assertTrue(db.getHistory().isEmpty());
    }

    @Test
    public void playlistsAreCreatedRenamedFilledAndDeleted() {
        long pop = db.createPlaylist("Pop");
        long rock = db.createPlaylist("Rock");
        // A duplicate name gives -1; renaming to the taken name "Rock" changes 0 rows, while a
        // free name changes 1.
        assertEquals(-1, db.createPlaylist("Pop"));
        assertEquals(0, db.renamePlaylist("Rock", pop));
        assertEquals(1, db.renamePlaylist("Ballad", pop));

        assertTrue(db.addSong(pop, song("http://chiasenhac.vn/a.html", "A")) != -1);
        db.addSong(pop, song("http://chiasenhac.vn/b.html", "B"));
        // The same URL cannot be added twice to one playlist (-1), but the same song may still go
        // into another playlist.
        assertEquals(-1, db.addSong(pop, song("http://chiasenhac.vn/a.html", "A")));
        db.addSong(rock, song("http://chiasenhac.vn/a.html", "A"));
        assertEquals(Arrays.asList("A", "B"), titles(db.getSongs(pop)));

        ArrayList<Playlist> playlists = db.getPlaylists();
        // The renamed playlist, created first, is listed first with its 2 songs; Rock follows with
        // 1.
        assertEquals("Ballad", playlists.get(0).getName());
        assertEquals(2, playlists.get(0).getSongCount());
        assertEquals(1, playlists.get(1).getSongCount());

        // A newly built song with the same URL matches the stored one; 1 row is removed, and
        // Rock's copy of A stays.
        assertEquals(1, db.removeSong(pop, song("http://chiasenhac.vn/a.html", "A")));
        assertEquals(Arrays.asList("B"), titles(db.getSongs(pop)));
        assertEquals(Arrays.asList("A"), titles(db.getSongs(rock)));

        // deleteSongs empties the playlist and returns 1 for the remaining B; after deletePlaylist
        // only Rock is left, matched by its id.
        assertEquals(1, db.deleteSongs(pop));
        db.deletePlaylist(pop);
        assertEquals(1, db.getPlaylists().size());
        assertEquals(rock, db.getPlaylists().get(0).getId());
    }

    @Test
    public void lyricsAndKeywordsAreSavedFoundAndCleared() {
        // A second lyric under the same key replaces the first; once deleted, findLyric returns ""
        // rather than null.
        db.addDownload("Mua Tren Pho Cu--Ca Si", "old");
        db.addDownload("Mua Tren Pho Cu--Ca Si", "Mưa rơi");
        assertEquals("Mưa rơi", db.findLyric("Mua Tren Pho Cu--Ca Si"));
        assertEquals(1, db.deleteLyric("Mua Tren Pho Cu--Ca Si"));
        assertEquals("", db.findLyric("Mua Tren Pho Cu--Ca Si"));

        // Saving "son tung" again keeps a single copy, and it is still listed ahead of "my tam".
        db.saveKeyword("son tung");
        db.saveKeyword("my tam");
        db.saveKeyword("son tung");
        assertEquals(Arrays.asList("son tung", "my tam"), db.getKeywords());
        db.clearSearchHistory();
        assertTrue(db.getKeywords().isEmpty());
    }
}
