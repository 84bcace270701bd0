/*
 * Opens DetailAlbumActivity with an "online" intent whose ID is the album page URL built from
 * Catalogue.slug of the album name. It waits until the TabMusicAlbum fragment stops loading, then
 * compares its songs, in order, with the catalogue's album and checks the action bar title.
 */
package m.tri.readnumber.f_album;

import static m.tri.readnumber.f_music.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;
import site.Catalogue;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class AlbumPageTest {
    ChiasenhacSite site;

    @Before
    public void startSite() {
        site = ChiasenhacSite.start();
    }

    @After
    public void stopSite() throws Exception {
        // Loads still running are finished before the site is stopped.
        BackgroundLoads.finish();
        ChiasenhacSite.stop();
    }

    @Test
    public void albumPageListsItsSongs() throws Exception {
        // The catalogue's albums are keyed by the slug of their name.
        Catalogue.Album album = site.catalogue.albums.get(Catalogue.slug("Phố Cũ"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailAlbumActivity.class)
                .putExtra("type", "online").putExtra("ID", "http://chiasenhac.vn/nghe-album/" + Catalogue.slug(album.name) + ".html")
                .putExtra("title", album.name);
        DetailAlbumActivity activity = Robolectric.buildActivity(DetailAlbumActivity.class, intent).setup().get();
        // The song tab sits in the container with id R.id.downloading.
        final TabMusicAlbum tab = (TabMusicAlbum) activity.getSupportFragmentManager().findFragmentById(R.id.downloading);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !tab.loading;
            }
        });
        // Each song is reduced to "title - artist", so both fields and the order are checked in
        // one comparison.
        List<String> expected = new ArrayList<>(), shown = new ArrayList<>();
        for (Catalogue.Song s : album.songs) expected.add(s.title + " - " + s.artist);
        for (Sourse s : tab.sources) shown.add(s.getTitle() + " - " + s.getArtist());
        assertEquals(expected, shown);
        assertEquals(album.name, activity.getSupportActionBar().getTitle());
    }
}
