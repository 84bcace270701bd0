/*
 * Tests LyricFetcher against the ChiasenhacSite test site and against a local server that returns
 * one page. The song page gives the lyric, with line breaks as <br>, and the matching download
 * page link. A page with no download link still gives its lyric, with an empty link.
 */
package app.tri.readnumber.select_download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import m.tri.readnumber.data.Baihat;
import site.ChiasenhacSite;

@RunWith(RobolectricTestRunner.class)
public class LyricFetcherTest {

    @Before
    public void startSite() {
        ChiasenhacSite.start();
    }

    @After
    public void stopSite() {
        ChiasenhacSite.stop();
    }

    @Test
    public void songPageGivesLyricAndDownloadPage() {
        Baihat song = new LyricFetcher().fetchLyric(RuntimeEnvironment.getApplication(),
                "http://chiasenhac.vn/mp3/vietnam/v-pop/mua-tren-pho-cu~1001.html");
        assertEquals("http://chiasenhac.vn/mp3/vietnam/v-pop/mua-tren-pho-cu~1001_download.html", song.getLink());
        // Line breaks inside the lyric come out as <br> tags, while the last line has no trailing
        // break.
        assertTrue(song.getLyric().contains("Mưa rơi trên phố cũ<br>"));
        assertTrue(song.getLyric().endsWith("Một mình ta với đêm"));
        // the heading block above the lyric is dropped
        assertFalse(song.getLyric().contains("Lời bài hát"));
    }

    @Test
    public void lyricIsKeptWhenThePageHasNoDownloadLink() throws Exception {
        HttpServer page = serve("<div id=\"fulllyric\"><p class=\"genmed\">Mưa rơi</p></div><div class=\"datelast\">2016</div>");
        // The fetch returns the finished song, so the page has been read before the server is
        // stopped on the next line.
        Baihat song = new LyricFetcher().fetchLyric(RuntimeEnvironment.getApplication(), "http://chiasenhac.vn/a~1.html");
        page.stop(0);
        assertEquals("Mưa rơi", song.getLyric());
        assertEquals("", song.getLink());
    }

    /** Serves one page at every address, as the JVM's HTTP proxy in place of the stand-in site. */
    public static HttpServer serve(String html) throws IOException {
        // Port 0 lets the system choose a free loopback port, and a backlog of 0 uses the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // The length header counts UTF-8 bytes, not characters, since the Vietnamese text has
            // multi-byte letters; "ư" alone takes two bytes.
            byte[] body = html.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // Requests are sent here by pointing the proxy port at this server; the property stays set
        // after the server stops.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
