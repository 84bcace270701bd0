/*
 * One song or video entry: text details such as title, artist, duration, quality, image and stream
 * URL, plus the entry's display and play state in a list. It is Parcelable with a fixed field
 * order, and it is the row type PlaylistDatabase saves and reads. reset clears only the display
 * and play state; release empties the text fields and leaves the states and dateAdded as they are.
 */
package m.tri.readnumber.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class Sourse implements Parcelable {

    /**
     * Text fields start as "", so getters return non-null values until a setter or a parcel read
     * puts in something else.
     */
    private String title = "";
    private String artist = "";
    private String author = "";
    private String album = "";
    private String type = "";
    private String duration = "";
    private String quality = "";
    private String downloadCount = "";
    private String lyric = "";
    private String imageUrl = "";
    /**
     * PlaylistDatabase uses this as the song's identity: it is the key for history deletes and,
     * together with the playlist id, the unique key for playlist songs.
     */
    private String url = "";
    // 0 = details shown, 8 = hidden, 10 = picked for a playlist
    private int displayState = View.GONE;
    // -1 = the song now playing
    private int playState = 0;
    /**
     * Carried through parcels along with the rest, but not stored by PlaylistDatabase.
     */
    private int dateAdded = 0;

    public Sourse() {

    }

    public Sourse(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Baihat's readTypedList uses this CREATOR to rebuild its sources.
     */
    public static final Creator<Sourse> CREATOR = new SourseCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match readFromParcel field for field; a new field goes in at the same
        // place in both methods.
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(author);
        dest.writeString(album);
        dest.writeString(type);
        dest.writeString(duration);
        dest.writeString(quality);
        dest.writeString(downloadCount);
        dest.writeString(lyric);
        dest.writeString(imageUrl);
        dest.writeString(url);
        dest.writeInt(displayState);
        dest.writeInt(playState);
        dest.writeInt(dateAdded);
    }

    private void readFromParcel(Parcel in) {
        title = in.readString();
        artist = in.readString();
        author = in.readString();
        album = in.readString();
        type = in.readString();
        duration = in.readString();
        quality = in.readString();
        downloadCount = in.readString();
        lyric = in.readString();
        imageUrl = in.readString();
        url = in.readString();
        displayState = in.readInt();
        playState = in.readInt();
        dateAdded = in.readInt();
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDisplayState() {
        return displayState;
    }

    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public int getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(int dateAdded) {
        this.dateAdded = dateAdded;
    }

    /**
     * Restores the initial values of displayState (View.GONE) and playState (0) and leaves the
     * text untouched.
     */
    public void reset() {
        this.displayState = View.GONE;
        this.playState = 0;
    }

    /**
     * Clears the eleven text fields; displayState, playState and dateAdded keep their values.
     */
    public void release() {
        this.title = "";
        this.artist = "";
        this.author = "";
        this.album = "";
        this.type = "";
        this.duration = "";
        this.quality = "";
        this.downloadCount = "";
        this.lyric = "";
        this.imageUrl = "";
        this.url = "";
    }
}
