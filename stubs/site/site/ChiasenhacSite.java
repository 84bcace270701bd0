// Stand-in for the chiasenhac.vn site (chiasenhac.vn, search.chiasenhac.vn and the data*.chiasenhac.com media hosts),
// which is out of reach here. It runs on the JDK's HTTP server on a loopback port and is reached as the JVM's HTTP
// proxy (http.proxyHost/http.proxyPort), so each request arrives with its full chiasenhac URL and the app's URLs stay
// as they are. Every page is rendered from the catalogue in stubs/site/catalogue.txt, in the markup the app's parsers
// read. Run it alone with `main` (optional args: port, catalogue file); tests call start() and stop().
// The app's HTTPS requests (login, member and favourites pages, the update record) come through the JVM's HTTPS proxy
// (https.proxyHost/https.proxyPort): a tunnel that answers each CONNECT and pipes it to the site's TLS side, whose
// certificate for chiasenhac.vn is made on the first start (the JDK's keytool) and is what the JVM's HTTPS trusts.
// As on a site whose member area is HTTPS only, the session cookie counts only over HTTPS, logins are taken only
// over HTTPS, and the update record is served only there.
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import site.Catalogue.Album;
import site.Catalogue.Member;
import site.Catalogue.Song;

public class ChiasenhacSite implements HttpHandler {
    public static final String HOME = "http://chiasenhac.vn/";
    public static final String SEARCH = "http://search.chiasenhac.vn/search.php";
    public static final String DATA = "http://data.chiasenhac.com/";
    static final String COOKIE = "phpbb2mysql_sid";
    static final int PAGE = 4;

    private static ChiasenhacSite running;
    private static SSLContext tls;

    public final Catalogue catalogue;
    /** The newest app version the update record offers (tests may change it). */
    public String appVersion = "3.6.0";
    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ServerSocket tunnel;
    private final Map<String, String> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** What one request brings: its path, query and form fields, and the member whose session cookie comes with it. */
    static class Req {
        String path;
        boolean post;
        boolean secure;
        Map<String, String> p = new HashMap<>();
        String sid;
        Member member;
    }

    public ChiasenhacSite(int port, Path catalogueFile) throws IOException {
        catalogue = Catalogue.load(catalogueFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        tlsServer.createContext("/", this);
        tlsServer.start();
        tunnel = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getLoopbackAddress());
        daemon(this::tunnel);
    }

    public static void main(String[] args) throws IOException {
        ChiasenhacSite site = new ChiasenhacSite(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/site/catalogue.txt"));
        System.out.println("chiasenhac stand-in: use HTTP proxy " + site.host() + ":" + site.port() + " and HTTPS proxy "
                + site.host() + ":" + site.tunnel.getLocalPort());
    }

    /** Starts a fresh site (catalogue as on file, nobody logged in) and points the JVM's HTTP proxy at it. */
    public static synchronized ChiasenhacSite start() {
        stop();
        try {
            running = new ChiasenhacSite(0, Paths.get(System.getProperty("site.catalogue", "stubs/site/catalogue.txt")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("http.proxyHost", running.host());
        System.setProperty("http.proxyPort", String.valueOf(running.port()));
        System.setProperty("https.proxyHost", running.host());
        System.setProperty("https.proxyPort", String.valueOf(running.tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return running;
    }

    public static synchronized void stop() {
        if (running == null) return;
        running.server.stop(0);
        running.tlsServer.stop(0);
        try {
            running.tunnel.close();
        } catch (IOException ignored) {
        }
        running = null;
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    public String host() {
        return server.getAddress().getAddress().getHostAddress();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    // ---------------------------------------------------------------- routing

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Req r = request(ex);
            String host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost()
                    : ex.getRequestHeaders().containsKey("Host") ? ex.getRequestHeaders().getFirst("Host") : "chiasenhac.vn";
            if (host.startsWith("data")) {
                data(ex, r.path);
                return;
            }
            if (r.path.equals("/app/CSN.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", appApk());
                return;
            }
            if (host.startsWith("search.") && "suggest".equals(r.p.get("mode"))) {
                send(ex, 200, "text/plain; charset=UTF-8", suggest(r));
                return;
            }
            String html = host.startsWith("search.") ? (r.path.equals("/search.php") ? search(r) : null) : page(ex, r);
            if (html == null) send(ex, 404, "text/html; charset=UTF-8", layout(r, "Không tìm thấy", "<p>Không tìm thấy trang.</p>"));
            else send(ex, ex.getResponseHeaders().containsKey("Location") ? 302 : 200, "text/html; charset=UTF-8", html);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/html; charset=UTF-8", "<html><body>" + esc(String.valueOf(e)) + "</body></html>");
        }
    }

    private String page(HttpExchange ex, Req r) {
        String path = r.path;
        Matcher m;
        if (path.equals("/") || path.equals("/index.html")) return home(r);
        if (path.equals("/login.php") && r.p.containsKey("mode")) return socialLogin(ex, r);
        if (path.equals("/login.php")) return login(ex, r);
        if (path.equals("/app/update.json")) return r.secure ? appUpdate() : null;
        if (path.equals("/member.php") && "password".equals(r.p.get("mode"))) return changePassword(r);
        if ((m = match("/mp3/favourite/(?:page(\\d+)\\.html)?", path)) != null)
            return favourites(r, m.group(1) == null ? 1 : Integer.parseInt(m.group(1)));
        if ((m = match("/mp3/favourite/[^/]*~(\\d+)_(add|remove)\\.html", path)) != null)
            return toggleFavourite(r, m.group(1), m.group(2).equals("add"));
        if ((m = match("/nghe-album/([a-z0-9-]+)\\.html", path)) != null) return albumPage(r, catalogue.albums.get(m.group(1)));
        if ((m = match("/(.+/)[^/]*~(\\d+)_download\\.html", path)) != null) return downloadPage(r, catalogue.song(m.group(2)));
        if ((m = match("/(.+/)[^/]*~(\\d+)\\.html", path)) != null) return songPage(r, catalogue.song(m.group(2)));
        if ((m = match("/(.+/)album(\\d*)\\.html", path)) != null)
            return albumList(r, m.group(1), m.group(2).isEmpty() ? 1 : Integer.parseInt(m.group(2)));
        if ((m = match("/(.+/)(new|down)?(\\d+)\\.html", path)) != null)
            return list(r, m.group(1), m.group(2) == null ? "" : m.group(2), Integer.parseInt(m.group(3)));
        if ((m = match("/(.+/)", path)) != null) return list(r, m.group(1), null, 1);
        return null;
    }

    /** Media hosts: covers and thumbnails under /data/cover/, songs and clips under /downloads/{id}/{quality}/. */
    private void data(HttpExchange ex, String path) throws IOException {
        Matcher m;
        if ((m = match("/data/cover/(\\w+?)(_prv)?\\.jpg", path)) != null) {
            for (Song s : catalogue.songs) {
                if ((m.group(1) + ".jpg").equals(s.cover)) {
                    send(ex, 200, "image/jpeg", cover(s));
                    return;
                }
            }
        } else if ((m = match("/downloads/(\\d+)/(\\d+)/.+", path)) != null) {
            Song s = catalogue.song(m.group(1));
            int q = Integer.parseInt(m.group(2));
            if (s != null && q < s.qualities.size()) {
                // Every quality and type gets the same silent MP3 frames, so a clip sent as
                // video/mp4 holds no MP4 data, and a flac or m4a link gets MP3 bytes; only the
                // length grows with the quality index, e.g. index 1 gives 32 frames, 13344 bytes.
                media(ex, s.clip ? "video/mp4" : "audio/mpeg", silentMp3(mediaLength(q) / 417));
                return;
            }
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- pages

    /** Home: hot songs of four regions (hotman1 blocks), hot videos, artist lists (csd), new albums, search form. */
    String home(Req r) {
        StringBuilder b = new StringBuilder();
        String[] regions = {"mp3/vietnam/", "mp3/korea/", "mp3/chinese/", "mp3/us-uk/"};
        for (int i = 0; i < regions.length; i++) {
            b.append("<div class=\"hotman1\">");
            if (i == 0) b.append(videoSection(catalogue.under("hd/video/", ""), 0, 4));
            b.append("<div class=\"h-main4\"><h2>").append(esc(catalogue.categories.get(regions[i])))
                    .append("</h2><div class=\"h-center\">");
            List<Song> hot = catalogue.under(regions[i], "");
            for (int j = 0; j < hot.size() && j < 8; j++) b.append(hotSong(hot.get(j), j));
            b.append("</div></div></div>");
        }
        String[][] artistTabs = {{"mp3/vietnam/"}, {"mp3/us-uk/"}, {"mp3/korea/", "mp3/chinese/"}};
        for (String[] tab : artistTabs) {
            b.append("<div class=\"csd\">");
            java.util.Set<String> seen = new java.util.LinkedHashSet<>();
            for (String region : tab) for (Song s : catalogue.under(region, "")) seen.add(s.artist);
            for (String artist : seen)
                b.append("<div class=\"artist-txt\"><a href=\"").append(searchUrl("artist", artist)).append("\">")
                        .append(esc(artist)).append("</a></div>");
            b.append("</div>");
        }
        List<Album> albums = catalogue.albumsUnder("mp3/");
        b.append(albumTable(albums.subList(0, Math.min(PAGE, albums.size())), true));
        return layout(r, "Chia Sẻ Nhạc", b.toString());
    }

    /** A category's album table page: {prefix}album.html, {prefix}album2.html, ... */
    String albumList(Req r, String prefix, int page) {
        List<Album> all = catalogue.albumsUnder(prefix);
        List<Album> shown = all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE));
        return layout(r, "Album", albumTable(shown, true));
    }

    /** A category's list page (music categories: songList). Video categories: page 1 ({prefix}) holds the three sections
     *  (most listened, new, most downloaded); {prefix}{''|new|down}{n}.html holds page n of one of them,
     *  two clips a page so that the few clips of the catalogue fill more than one page. */
    String list(Req r, String prefix, String sort, int page) {
        List<Song> all = catalogue.under(prefix, "");
        if (all.isEmpty()) return null;
        if (!all.get(0).clip) return songList(r, prefix, sort, page);
        StringBuilder b = new StringBuilder("<table><tr><td>");
        for (String s : sort == null ? new String[]{"", "new", "down"} : new String[]{sort})
            b.append(videoSection(catalogue.under(prefix, s), (page - 1) * 2, 2));
        return layout(r, catalogue.categories.get(prefix), b.append("</td></tr></table>").toString());
    }

    /** An album's page: the playlist table. */
    String albumPage(Req r, Album a) {
        if (a == null) return null;
        StringBuilder b = new StringBuilder("<div class=\"plt-text\"><a href=\"" + HOME + a.category + "\">"
                + esc(catalogue.categories.get(a.category)) + "</a> » <a href=\"" + albumUrl(a) + "\">" + esc(a.name)
                + "</a></div><div id=\"playlist\"><table><tr><th>#</th><th>Bài hát</th></tr>");
        int i = 1;
        for (Song s : a.songs)
            b.append("<tr title=\"").append(esc(tip(s))).append("\"><td>").append(i++).append("</td><td><a href=\"")
                    .append(url(s)).append("\" class=\"play\">▶</a> <a href=\"").append(url(s)).append("\">")
                    .append(esc(s.title)).append("</a> - ").append(esc(s.artist)).append("</td></tr>");
        return layout(r, a.name, b.append("</table></div>").toString());
    }

    /** A song's or clip's page: its info, lyric, listen count, favourite link and the link to its download page. */
    String songPage(Req r, Song s) {
        if (s == null) return null;
        boolean favourite = r.member != null && r.member.favourites.contains(s.id);
        StringBuilder b = new StringBuilder(pathLinks(s));
        b.append("<div id=\"fulllyric\"><p><span class=\"genmed\">Ca sĩ: <a href=\"").append(searchUrl("artist", s.artist))
                .append("\">").append(esc(s.artist)).append("</a></span></p>")
                .append("<p>Bài hát: <a href=\"").append(SEARCH).append("?s=").append(enc(s.title)).append("\">")
                .append(esc(s.title)).append("</a></p>")
                .append("<p>Sáng tác: <a href=\"").append(searchUrl("composer", s.composer)).append("\">")
                .append(esc(s.composer)).append("</a></p>");
        if (s.album != null)
            b.append("<p>Album: <a href=\"").append(searchUrl("album", s.album)).append("\">").append(esc(s.album)).append("</a></p>");
        b.append("<p>Năm phát hành: ").append(s.year).append("</p>")
                .append("<p class=\"genmed\"><span style=\"font-size: 15px\"><b>Lời bài hát: ").append(esc(s.title))
                .append("</b></span><br>").append(esc(s.lyric).replace("\n", "<br>")).append("</p></div>")
                .append("<div class=\"datelast\"><img src=\"").append(HOME).append("images/date.gif\" title=\"")
                .append(s.year).append("\"> ").append(s.year).append(" <img src=\"").append(HOME)
                .append("images/listen.gif\" title=\"").append(s.listens).append(" listen\"> ").append(s.listens)
                .append(" <a href=\"").append(favouriteUrl(s, favourite ? "_remove" : "_add")).append("\">")
                .append(favourite ? "Bỏ yêu thích" : "Yêu thích").append("</a> <a href=\"").append(downloadPageUrl(s))
                .append("\">Download</a></div>");
        String head = s.cover == null ? "" : "<link rel=\"image_src\" href=\"" + coverUrl(s) + "\">";
        return layout(r, s.title + " - " + s.artist, head, b.toString());
    }

    /** A song's download page: one link per quality on the data host, low to high. */
    String downloadPage(Req r, Song s) {
        if (s == null) return null;
        StringBuilder b = new StringBuilder(pathLinks(s)).append("<div id=\"downloadlink\"><b>Link Download:</b><br>");
        for (int i = 0; i < s.qualities.size(); i++)
            b.append("<a href=\"").append(mediaUrl(s, i)).append("\">").append(esc(s.qualities.get(i))).append(' ')
                    .append(ext(s.qualities.get(i)).toUpperCase()).append("</a><br>");
        b.append("<a href=\"").append(url(s)).append("\">Quay lại</a></div>");
        return layout(r, s.title + " - Download", b.toString());
    }

    /** search.php?s=...[&mode=artist|composer|album][&page=n]: songs and clips, or albums with mode=album. */
    String search(Req r) {
        String q = Catalogue.fold(r.p.getOrDefault("s", "")), mode = r.p.getOrDefault("mode", "");
        int page = Integer.parseInt(r.p.getOrDefault("page", "1"));
        StringBuilder b = new StringBuilder();
        int total;
        if (mode.equals("album")) {
            List<Album> found = new java.util.ArrayList<>();
            for (Album a : catalogue.albums.values()) if (Catalogue.fold(a.name).contains(q)) found.add(a);
            total = found.size();
            b.append(albumTable(found.subList(Math.min(total, (page - 1) * PAGE), Math.min(total, page * PAGE)), false));
        } else {
            List<Song> found = new java.util.ArrayList<>();
            for (Song s : catalogue.songs) {
                String field = mode.equals("artist") ? s.artist : mode.equals("composer") ? s.composer : s.title;
                if (Catalogue.fold(field).contains(q) || mode.isEmpty() && hasWords(s.title + " " + s.artist, q)) found.add(s);
            }
            total = found.size();
            b.append(songTable(found, (page - 1) * PAGE, page * PAGE));
        }
        b.append("<div class=\"padding\"><ul>");
        if (page * PAGE < total)
            b.append("<li><a href=\"").append(SEARCH).append("?s=").append(enc(r.p.getOrDefault("s", "")))
                    .append(mode.isEmpty() ? "" : "&amp;mode=" + mode).append("&amp;page=").append(page + 1).append("\">Trang sau</a></li>");
        return layout(r, "Tìm kiếm", b.append("</ul></div>").toString());
    }

    /** The default search, as the site's: every word of the query (a local file's "title,artist") a word of the title or artist. */
    static boolean hasWords(String text, String q) {
        List<String> words = java.util.Arrays.asList(Catalogue.fold(text).split("[^a-z0-9]+"));
        for (String word : q.split("[^a-z0-9]+"))
            if (!word.isEmpty() && !words.contains(word)) return false;
        return true;
    }

    /** search.php?mode=suggest&s=...: the song titles holding the words typed, one a line (plain text). */
    String suggest(Req r) {
        String q = Catalogue.fold(r.p.getOrDefault("s", ""));
        StringBuilder b = new StringBuilder();
        for (Song s : catalogue.songs)
            if (Catalogue.fold(s.title).contains(q) && b.indexOf(s.title + "\n") < 0) b.append(s.title).append('\n');
        return b.toString();
    }

    /** Songs from..to of a list, one table row each: the search results' and the music categories' table. */
    String songTable(List<Song> found, int from, int to) {
        StringBuilder b = new StringBuilder("<table class=\"tbtable\"><tr><th>STT</th><th>Bài hát</th><th>Thời lượng</th><th></th>"
                + "<th>Thể loại</th><th>Download</th></tr>");
        for (int i = from; i < Math.min(found.size(), to); i++) {
            Song s = found.get(i);
            b.append("<tr title=\"").append(esc(tip(s))).append("\"><td>").append(i + 1)
                    .append("</td><td><div class=\"tenbh\"><p><a href=\"").append(url(s)).append("\">").append(esc(s.title))
                    .append("</a></p><p>").append(esc(s.artist)).append("</p></div></td><td>").append(s.duration)
                    .append(" <span>").append(esc(s.best())).append("</span></td><td><a href=\"").append(url(s))
                    .append("\">Nghe</a></td><td><p>").append(esc(catalogue.topCategory(s))).append("</p><p>")
                    .append(esc(s.composer)).append("</p></td><td><p>").append(s.downloads).append("</p></td></tr>");
        }
        return b.append("</table>").toString();
    }

    /** A music category: {prefix} is its hot list (the home page's hot block, then the same songs as table rows);
     *  {prefix}{''|new|down}{n}.html is page n of its songs, most listened, newest or most downloaded first. */
    String songList(Req r, String prefix, String sort, int page) {
        if (sort != null) return layout(r, catalogue.categories.get(prefix), songTable(catalogue.under(prefix, sort), (page - 1) * PAGE, page * PAGE));
        List<Song> hot = catalogue.under(prefix, "");
        StringBuilder b = new StringBuilder("<div class=\"hotman1\"><div class=\"h-main4\"><div class=\"h-center\">");
        for (int j = 0; j < hot.size() && j < 8; j++) b.append(hotSong(hot.get(j), j));
        b.append("</div></div></div>").append(songTable(hot, 0, 8));
        return layout(r, catalogue.categories.get(prefix), b.toString());
    }

    /** login.php: GET shows the login state, ?logout=true ends the session, POST username/password (over HTTPS) starts one. */
    String login(HttpExchange ex, Req r) {
        if ("true".equals(r.p.get("logout"))) {
            sessions.remove(r.sid);
            r.member = null;
        }
        String message = "";
        if (r.post) {
            Member m = r.secure ? catalogue.members.get(r.p.getOrDefault("username", "")) : null;
            if (m != null && m.password.equals(r.p.get("password"))) {
                r.sid = String.format("%032x", new java.math.BigInteger(128, random));
                sessions.put(r.sid, m.name);
                r.member = m;
                ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + r.sid + "; path=/");
            } else {
                r.member = null;
                message = "<p class=\"error\">Sai tên truy cập hoặc mật khẩu.</p>";
            }
        }
        String body = r.member != null ? "<p>Xin chào <b>" + esc(r.member.name) + "</b>.</p>"
                : message + "<form method=\"post\" action=\"login.php\"><input name=\"username\"><input type=\"password\" "
                + "name=\"password\"><input type=\"submit\" name=\"login\" value=\"Đăng Nhập\"></form>";
        return layout(r, "Đăng nhập", body);
    }

    /** login.php?mode=google|yahoo: sends the visitor on to the service's sign-in page, which comes back here with
     *  &code=...; the stand-in takes the code for a member's name: that member gets a session and goes home, any other
     *  code goes back to login.php (its e-mail already has an account). */
    String socialLogin(HttpExchange ex, Req r) {
        String mode = r.p.get("mode"), code = r.p.get("code"), to = HOME + "login.php";
        if (code == null) to = "https://accounts." + mode + ".com/signin?redirect_uri=" + enc(HOME + "login.php?mode=" + mode);
        else if (catalogue.members.containsKey(code)) {
            r.sid = String.format("%032x", new java.math.BigInteger(128, random));
            sessions.put(r.sid, code);
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + r.sid + "; path=/");
            to = HOME;
        }
        ex.getResponseHeaders().add("Location", to);
        return "";
    }

    /** The app's update record (firebase.update.UpdateChecker): newest version, mandatory or not, the APK's link. */
    String appUpdate() {
        return "{\"version\":\"" + appVersion + "\",\"force\":0,\"link\":\"https://chiasenhac.vn/app/CSN.apk\"}";
    }

    /** The APK the update record links to: a small zip naming the version it stands for. */
    byte[] appApk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write(appVersion.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** member.php?mode=password: the logged-in member's name and the change-password form; POST changes it. */
    String changePassword(Req r) {
        if (r.member == null) return layout(r, "Đăng nhập", "<p>Bạn cần đăng nhập.</p>");
        String message = "";
        if (r.post) {
            String pass = r.p.getOrDefault("password_new", "");
            if (!pass.isEmpty() && pass.equals(r.p.get("password_confirm"))) {
                r.member.password = pass;
                return layout(r, "Đổi mật khẩu", "<div class=\"pad1\"><span class=\"genmed\">Mật khẩu của <b>"
                        + esc(r.member.name) + "</b> đã được thay đổi.</span></div>");
            }
            message = "<p class=\"error\">Mật khẩu xác nhận không khớp.</p>";
        }
        return layout(r, "Đổi mật khẩu", "<div class=\"pad1\"><span class=\"genmed\">Tên truy cập: <b>" + esc(r.member.name)
                + "</b></span>" + message + "<form method=\"post\" action=\"member.php?mode=password\">"
                + "<input type=\"password\" id=\"password_new\" name=\"password_new\">"
                + "<input type=\"password\" id=\"password_confirm\" name=\"password_confirm\">"
                + "<input type=\"submit\" name=\"submit\" value=\"Thay đổi mật khẩu\"></form></div>");
    }

    /** mp3/favourite/[page{n}.html]: the logged-in member's favourites, ten a page. */
    String favourites(Req r, int page) {
        if (r.member == null) return layout(r, "Đăng nhập", "<p>Bạn cần đăng nhập.</p>");
        List<String> ids = r.member.favourites;
        StringBuilder b = new StringBuilder("<table><tr><td>Bài hát yêu thích của <b>" + esc(r.member.name)
                + "</b></td></tr></table><table class=\"tbtable\"><tr><th>STT</th><th></th><th>Bài hát</th><th>Download</th></tr>");
        for (int i = (page - 1) * 10; i < Math.min(ids.size(), page * 10); i++) {
            Song s = catalogue.song(ids.get(i));
            b.append("<tr title=\"").append(esc(tip(s))).append("\"><td><span class=\"gen\">")
                    .append(s.clip ? "<a href=\"" + HOME + "hd/video/\">Video</a>" : String.valueOf(i + 1))
                    .append("</span></td><td><a href=\"").append(favouriteUrl(s, "_remove")).append("\">Xóa</a></td>")
                    .append("<td><span class=\"musictitle\"><a href=\"").append(url(s)).append("\">").append(esc(s.title))
                    .append("</a></span> - <span class=\"gen\">").append(esc(s.artist)).append("</span><div>")
                    .append(s.duration).append(' ').append(esc(s.best())).append("</div></td><td><span>")
                    .append(s.downloads).append("</span></td></tr>");
        }
        b.append("</table><div class=\"padding\">");
        for (int p = 1; (p - 1) * 10 < ids.size(); p++)
            b.append(" <a href=\"").append(HOME).append("mp3/favourite/page").append(p).append(".html\">").append(p).append("</a>");
        return layout(r, "Yêu thích", b.append("</div>").toString());
    }

    /** mp3/favourite/{song}_add.html and _remove.html: adds or removes a favourite of the logged-in member. */
    String toggleFavourite(Req r, String id, boolean add) {
        if (r.member == null) return layout(r, "Đăng nhập", "<p>Bạn cần đăng nhập.</p>");
        if (catalogue.song(id) == null) return null;
        r.member.favourites.remove(id);
        if (add) r.member.favourites.add(id);
        return layout(r, "Yêu thích", "<p>" + (add ? "Đã thêm vào" : "Đã xóa khỏi") + " danh sách yêu thích.</p>");
    }

    // ---------------------------------------------------------------- markup pieces

    /** Every page: the login box and the search form around the body. */
    String layout(Req r, String title, String body) {
        return layout(r, title, "", body);
    }

    String layout(Req r, String title, String head, String body) {
        String login = r.member != null
                ? "<a href=\"login.php?logout=true\">Thoát</a> | <a href=\"member.php?mode=password\">" + esc(r.member.name) + "</a>"
                : "<a href=\"login.php\">Đăng nhập</a> | <a href=\"register.php\">Đăng ký</a>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>" + head + "</head><body>"
                + "<div class=\"b-login\">" + login + "</div><form name=\"song_list\" method=\"get\" action=\"" + SEARCH
                + "?s=\"><input name=\"s\"><input type=\"submit\" value=\"Tìm\"></form>" + body + "</body></html>";
    }

    String hotSong(Song s, int i) {
        return "<div class=\"list-r list-" + (i % 2 + 1) + "\" title=\"" + esc(tip(s)) + "\"><div class=\"texte1x\">"
                + (s.cover == null ? "" : "<img src=\"" + coverUrl(s) + "\">") + "</div><div class=\"text2 text2x\"><a href=\""
                + url(s) + "\">" + esc(s.title) + "</a><p>" + esc(s.artist) + "</p></div><div class=\"texte2 texte2x\"><p>"
                + s.downloads + "</p><p>" + esc(s.best()) + "</p></div></div>";
    }

    String videoSection(List<Song> clips, int from, int count) {
        StringBuilder b = new StringBuilder("<div class=\"h-main3\"><div class=\"h-center\">");
        for (int i = from; i < Math.min(clips.size(), from + count); i++) {
            Song s = clips.get(i);
            b.append("<div class=\"list-l list-").append(i % 2 + 1).append("\" title=\"").append(esc(tip(s)))
                    .append("\"><div class=\"img-l\"><div class=\"gensmall\"><a href=\"").append(url(s)).append("\"><img src=\"")
                    .append(coverUrl(s)).append("\"></a><div>").append(s.duration).append("</div></div></div>")
                    .append("<div class=\"ma-text\"><div class=\"ext\"><span>").append(esc(s.best())).append("</span> ")
                    .append(s.downloads).append("</div><div class=\"info\"><a href=\"").append(url(s)).append("\">")
                    .append(esc(s.title)).append("</a><p>").append(esc(s.artist)).append("</p></div></div></div>");
        }
        return b.append("</div></div>").toString();
    }

    /** Albums two to a row: a row of covers, then a row of names, years, artists and qualities. */
    String albumTable(List<Album> albums, boolean header) {
        StringBuilder b = new StringBuilder("<table class=\"tbtable\">");
        if (header) b.append("<tr><th colspan=\"2\">Album mới</th></tr>");
        for (int i = 0; i < albums.size(); i += 2) {
            List<Album> row = albums.subList(i, Math.min(albums.size(), i + 2));
            b.append("<tr>");
            for (Album a : row)
                b.append("<td title=\"").append(esc(a.name + " - " + a.artist)).append("\"><span><a href=\"").append(albumUrl(a))
                        .append("\"><img src=\"").append(a.cover == null ? "" : DATA + "data/cover/" + a.cover).append("\"></a></span></td>");
            b.append("</tr><tr>");
            for (Album a : row)
                b.append("<td><span><a href=\"").append(albumUrl(a)).append("\">").append(esc(a.name)).append("</a></span> ")
                        .append(a.year).append("<br>").append(esc(a.artist)).append("<br><span style=\"color:#c00\">")
                        .append(esc(a.quality)).append("</span></td>");
            b.append("</tr>");
        }
        return b.append("</table>").toString();
    }

    /** Top category » category » song, as at the top of song and download pages. */
    String pathLinks(Song s) {
        String[] p = s.category.split("/");
        String top = p[0] + "/" + p[1] + "/";
        return "<div class=\"plt-text\"><a href=\"" + HOME + top + "\">" + esc(catalogue.categories.get(top)) + "</a> » <a href=\""
                + HOME + s.category + "\">" + esc(catalogue.categories.get(s.category)) + "</a> » <a href=\"" + url(s)
                + "\" title=\"" + esc(s.title) + "\">" + esc(s.title) + "</a></div>";
    }

    // ---------------------------------------------------------------- URLs

    static String url(Song s) {
        return HOME + s.category + Catalogue.slug(s.title) + "~" + s.id + ".html";
    }

    static String downloadPageUrl(Song s) {
        return url(s).replace(".html", "_download.html");
    }

    static String favouriteUrl(Song s, String action) {
        return HOME + "mp3/favourite/" + Catalogue.slug(s.title) + "~" + s.id + action + ".html";
    }

    static String albumUrl(Album a) {
        return HOME + "nghe-album/" + Catalogue.slug(a.name) + ".html";
    }

    static String coverUrl(Song s) {
        return s.cover == null ? "" : DATA + "data/cover/" + s.cover;
    }

    static String searchUrl(String mode, String value) {
        return SEARCH + "?mode=" + mode + "&amp;s=" + enc(value);
    }

    /** A file on the data host, named as the site names them: "Title - Artist [320kbps_MP3].mp3". */
    static String mediaUrl(Song s, int quality) {
        String q = s.qualities.get(quality), name = Catalogue.ascii(s.title + " - " + s.artist).replaceAll("[^A-Za-z0-9 -]", "");
        return DATA + "downloads/" + s.id + "/" + quality + "/" + (name + " [" + q + "_" + ext(q).toUpperCase() + "]." + ext(q))
                .replace(" ", "%20");
    }

    static String ext(String quality) {
        return quality.equals("Lossless") ? "flac" : quality.equals("500kbps") ? "m4a" : quality.endsWith("kbps") ? "mp3" : "mp4";
    }

    /** The tooltip the site puts on list rows: the first line of the lyric. */
    static String tip(Song s) {
        return s.lyric.split("\n")[0];
    }

    // ---------------------------------------------------------------- bytes

    /** The size of a media file of the quality at this index (low to high) on a download page. */
    public static int mediaLength(int quality) {
        return (16 << quality) * 417;
    }

    /** Silent MPEG-1 layer III frames (128 kbps, 44.1 kHz, 417 bytes each): real audio a player can decode. */
    static byte[] silentMp3(int frames) {
        byte[] b = new byte[frames * 417];
        for (int i = 0; i < frames; i++) {
            b[i * 417] = (byte) 0xFF;
            b[i * 417 + 1] = (byte) 0xFB;
            b[i * 417 + 2] = (byte) 0x90;
            b[i * 417 + 3] = (byte) 0xC4;
        }
        return b;
    }

    /** A small JPEG cover, coloured after the song. */
    static byte[] cover(Song s) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((s.id.hashCode() % 360) / 360f, 0.6f, 0.8f));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(24, 24, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** Media answer whole, or the asked byte range (players stream with Range requests). */
    static void media(HttpExchange ex, String type, byte[] body) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        // A Range this pattern cannot read, such as a suffix range "bytes=-500" or a list of
        // ranges, or one starting past the end, gets the whole file with 200, where an HTTP server
        // keeping the range rules would send the part or a 416.
        if (m == null || !m.matches() || Integer.parseInt(m.group(1)) >= body.length) {
            send(ex, 200, type, body);
            return;
        }
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? body.length - 1 : Math.min(body.length - 1, Integer.parseInt(m.group(2)));
        ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        send(ex, 206, type, java.util.Arrays.copyOfRange(body, from, to + 1));
    }

    // ---------------------------------------------------------------- plumbing

    /** The HTTPS proxy: each CONNECT, whatever host it names, is answered and piped to the TLS side. */
    private void tunnel() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                daemon(() -> connect(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void connect(Socket client) {
        try (Socket c = client; Socket site = new Socket(InetAddress.getLoopbackAddress(), tlsServer.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            // The CONNECT request and its headers are read byte by byte up to the blank line (the
            // last four bytes CR LF CR LF) and dropped with the host they name; a real HTTPS proxy
            // would open a connection to that host instead of the loopback TLS side.
            for (int last = 0, b = 0; last != 0x0D0A0D0A; last = last << 8 | b) if ((b = in.read()) < 0) return;
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = daemon(() -> pipe(in, site));
            pipe(site.getInputStream(), c);
            up.join();
        } catch (IOException | InterruptedException ignored) {
        }
    }

    static void pipe(InputStream in, Socket to) {
        try {
            in.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "chiasenhac-tunnel");
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** The TLS side's key and certificate for chiasenhac.vn, made once with the JDK's keytool, and a context that
     *  serves them and trusts them alone. */
    static synchronized SSLContext tls() throws IOException {
        if (tls != null) return tls;
        try {
            Path store = Files.createTempDirectory("chiasenhac").resolve("site.p12");
            store.toFile().deleteOnExit();
            store.getParent().toFile().deleteOnExit();
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "site", "-keyalg", "EC", "-dname", "CN=chiasenhac.vn", "-ext", "SAN=dns:chiasenhac.vn",
                    "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", "chiasenhac")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                keys.load(in, "chiasenhac".toCharArray());
            }
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("site", keys.getCertificate("site"));
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, "chiasenhac".toCharArray());
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tm.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(km.getKeyManagers(), tm.getTrustManagers(), null);
            return tls = context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    Req request(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        r.post = ex.getRequestMethod().equals("POST");
        r.secure = ex instanceof HttpsExchange;
        params(ex.getRequestURI().getRawQuery(), r.p);
        if (r.post) params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r.p);
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList()))
            for (String c : header.split(";\\s*"))
                if (c.startsWith(COOKIE + "=")) r.sid = c.substring(COOKIE.length() + 1);
        String name = r.sid == null ? null : sessions.get(r.sid);
        r.member = name == null || !r.secure ? null : catalogue.members.get(name);
        return r;
    }

    static void params(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, String html) throws IOException {
        send(ex, code, type, html.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }
}
