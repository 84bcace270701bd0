/*
 * Read-only row of the playlists table holding its id, name and song count, as built by
 * PlaylistDatabase.getPlaylists.
 */
package m.tri.readnumber.data;

public class Playlist {

    private long id;
    private String name = "";
    /**
     * Counted when the query runs; it does not follow later changes to the playlist.
     */
    private int songCount = 0;

    public Playlist(long id, String name, int songCount) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSongCount() {
        return songCount;
    }
}
