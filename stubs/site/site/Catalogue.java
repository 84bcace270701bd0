// Stand-in for chiasenhac.vn's database: the songs, clips, albums, categories and members of the stand-in site,
// read from stubs/site/catalogue.txt (the format is described at the top of that file).
package site;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class Catalogue {

    public static class Song {
        public String id, category, title, artist, composer, album, year, duration, cover, lyric;
        public boolean clip;
        public List<String> qualities;
        public long listens, downloads;

        public String best() {
            return qualities.get(qualities.size() - 1);
        }
    }

    public static class Album {
        public String name, artist, year, quality, cover, category;
        public List<Song> songs = new ArrayList<>();
    }

    public static class Member {
        public String name, password;
        public List<String> favourites = new ArrayList<>();
    }

    public final Map<String, String> categories = new LinkedHashMap<>();
    public final List<Song> songs = new ArrayList<>();
    public final Map<String, Album> albums = new LinkedHashMap<>();
    public final Map<String, Member> members = new LinkedHashMap<>();

    public static Catalogue load(Path file) throws IOException {
        Catalogue c = new Catalogue();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) if (f[i].equals("-")) f[i] = null;
            if (f[0].equals("category")) {
                c.categories.put(f[1], f[2]);
            } else if (f[0].equals("member")) {
                Member m = new Member();
                m.name = f[1];
                m.password = f[2];
                if (f[3] != null) m.favourites.addAll(Arrays.asList(f[3].split(",")));
                c.members.put(m.name, m);
            } else {
                Song s = new Song();
                s.clip = f[0].equals("clip");
                s.id = f[1]; s.category = f[2]; s.title = f[3]; s.artist = f[4]; s.composer = f[5]; s.album = f[6];
                s.year = f[7]; s.qualities = Arrays.asList(f[8].split(",")); s.duration = f[9];
                s.listens = Long.parseLong(f[10]); s.downloads = Long.parseLong(f[11]); s.cover = f[12];
                s.lyric = f[13].replace("\\n", "\n");
                c.songs.add(s);
                if (s.album != null) c.addToAlbum(s);
            }
        }
        return c;
    }

    private void addToAlbum(Song s) {
        Album a = albums.get(slug(s.album));
        if (a == null) {
            a = new Album();
            a.name = s.album; a.artist = s.artist; a.quality = s.best(); a.category = s.category; a.year = s.year;
            albums.put(slug(s.album), a);
        }
        if (a.cover == null) a.cover = s.cover;
        if (s.year.compareTo(a.year) > 0) a.year = s.year;
        a.songs.add(s);
    }

    public Song song(String id) {
        return songs.stream().filter(s -> s.id.equals(id)).findFirst().orElse(null);
    }

    /** Songs and clips under a category prefix, in the order of a list tab: "" most listened, "new", "down". */
    public List<Song> under(String prefix, String sort) {
        Comparator<Song> order = sort.equals("new") ? Comparator.comparing((Song s) -> s.year).thenComparing(s -> s.id)
                : sort.equals("down") ? Comparator.comparingLong(s -> s.downloads) : Comparator.comparingLong(s -> s.listens);
        return songs.stream().filter(s -> s.category.startsWith(prefix)).sorted(order.reversed()).collect(Collectors.toList());
    }

    /** Albums under a category prefix, newest first. */
    public List<Album> albumsUnder(String prefix) {
        return albums.values().stream().filter(a -> a.category.startsWith(prefix))
                .sorted(Comparator.comparing((Album a) -> a.year).reversed()).collect(Collectors.toList());
    }

    /** The name of a song's top category ("Việt Nam", "Video Clip", ...): the first two segments of its path. */
    public String topCategory(Song s) {
        String[] p = s.category.split("/");
        return categories.get(p[0] + "/" + p[1] + "/");
    }

    /** Lower case without Vietnamese accents, for searching. */
    public static String fold(String s) {
        return ascii(s).toLowerCase(Locale.ROOT);
    }

    public static String ascii(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'D');
    }

    public static String slug(String s) {
        return fold(s).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }
}
