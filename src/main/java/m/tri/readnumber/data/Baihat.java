/*
 * Playlist plus current-song record: a source list with a current index, a start position and an
 * auto-play flag, followed by the link lists, page data and flags of the current song. It is
 * Parcelable and writes and reads its fields in one fixed order. clearUrls empties the four link
 * lists and resets the chosen index; clear also drops the sources and rewinds to the first entry.
 */
package m.tri.readnumber.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Baihat implements Parcelable {

    /**
     * setSources stores the caller's list itself, so the home screen's list and this playlist
     * share one object.
     */
    private ArrayList<Sourse> sources = new ArrayList<>();
    /**
     * Position in sources of the song to play. The setter does not check it against the list size.
     */
    private int currentIndex = 0;
    /**
     * Start position handed to playback; the home song click sets it to 0.
     */
    private int startPosition = 0;
    private boolean autoPlay = false;
    // the stream or download links of the current song, with their qualities, sizes and extensions
    private ArrayList<String> urls = new ArrayList<>();
    private ArrayList<String> qualities = new ArrayList<>();
    private ArrayList<String> sizes = new ArrayList<>();
    private ArrayList<String> extensions = new ArrayList<>();
    /**
     * Reset to 0 by clearUrls, together with urls, qualities, sizes and extensions.
     */
    private int selectedIndex = 0;
    // the download page of the current song
    private String link = "";
    private String infoUrl = "";
    private String image = "";
    private String lyric = "";
    private String listenCount = "";
    private String type = "";
    private boolean favorite = false;
    // picked on the batch download screen (Select_Download starts with every song picked)
    private boolean checked = true;

    public Baihat() {

    }

    /**
     * Field initialisers run before this body, so the lists that readFromParcel fills already
     * exist.
     */
    public Baihat(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android looks up this static CREATOR to rebuild a Baihat from a Parcel.
     */
    public static final Creator<Baihat> CREATOR = new BaihatCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match readFromParcel exactly, and booleans travel as the ints 1 or 0. A
        // new field has to be added at the same place in both methods.
        dest.writeTypedList(sources);
        dest.writeInt(currentIndex);
        dest.writeInt(startPosition);
        dest.writeInt(autoPlay ? 1 : 0);
        dest.writeStringList(urls);
        dest.writeStringList(qualities);
        dest.writeStringList(sizes);
        dest.writeStringList(extensions);
        dest.writeInt(selectedIndex);
        dest.writeString(link);
        dest.writeString(infoUrl);
        dest.writeString(image);
        dest.writeString(lyric);
        dest.writeString(listenCount);
        dest.writeString(type);
        dest.writeInt(favorite ? 1 : 0);
        dest.writeInt(checked ? 1 : 0);
    }

    private void readFromParcel(Parcel in) {
        // Fills the freshly created lists; each source is rebuilt through Sourse.CREATOR.
        in.readTypedList(sources, Sourse.CREATOR);
        currentIndex = in.readInt();
        startPosition = in.readInt();
        // Any value other than 1 reads back as false.
        autoPlay = in.readInt() == 1;
        in.readStringList(urls);
        in.readStringList(qualities);
        in.readStringList(sizes);
        in.readStringList(extensions);
        selectedIndex = in.readInt();
        link = in.readString();
        infoUrl = in.readString();
        image = in.readString();
        lyric = in.readString();
        listenCount = in.readString();
        type = in.readString();
        favorite = in.readInt() == 1;
        checked = in.readInt() == 1;
    }

    public ArrayList<Sourse> getSources() {
        return sources;
    }

    public void setSources(ArrayList<Sourse> sources) {
        this.sources = sources;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public ArrayList<String> getQualities() {
        return qualities;
    }

    public void setQualities(ArrayList<String> qualities) {
        this.qualities = qualities;
    }

    public ArrayList<String> getSizes() {
        return sizes;
    }

    public void setSizes(ArrayList<String> sizes) {
        this.sizes = sizes;
    }

    public void setExtensions(ArrayList<String> extensions) {
        this.extensions = extensions;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public String getListenCount() {
        return listenCount;
    }

    public void setListenCount(String listenCount) {
        this.listenCount = listenCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void clearUrls() {
        urls.clear();
        qualities.clear();
        sizes.clear();
        extensions.clear();
        selectedIndex = 0;
    }

    public void clear() {
        // A new list replaces sources instead of clearing the old one, so a list shared through
        // setSources keeps its entries.
        sources = new ArrayList<>();
        // Unlike sources, the four link lists are emptied in place.
        clearUrls();
        currentIndex = 0;
    }
}
