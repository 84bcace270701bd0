/*
 * Holder for one album's title, artist, year, quality, page link, image link and tooltip text.
 * Every field starts as an empty string rather than null, and release sets them all back to empty
 * so the object can be reused.
 */
package m.tri.readnumber.data;

public class Album {

    private String title = "";
    private String artist = "";
    private String year = "";
    private String quality = "";
    /**
     * Sent as the "ID" extra when the album detail screen opens from the home grid.
     */
    private String link = "";
    /**
     * Sent as the "link_anh" extra to the album detail screen.
     */
    private String imageLink = "";
    // the tooltip of the album's cell
    private String lyric = "";

    public Album() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    /**
     * Resets all seven fields, lyric included, to "".
     */
    public void release() {
        this.title = "";
        this.artist = "";
        this.year = "";
        this.quality = "";
        this.link = "";
        this.imageLink = "";
        this.lyric = "";
    }
}
