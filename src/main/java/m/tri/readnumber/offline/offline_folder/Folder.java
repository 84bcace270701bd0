/*
 * Holds one scanned folder: its display name, its path and how many music files sit directly
 * inside it. It can be written to and read from a Parcel, so it can travel in Bundles and Intents.
 * CREATOR hands the work to FolderCreator, which calls the Parcel constructor.
 */
package m.tri.readnumber.offline.offline_folder;

import android.os.Parcel;
import android.os.Parcelable;

public class Folder implements Parcelable {

    private String name = "";
    private String path = "";
    private int count = 0;

    public Folder() {

    }

    public Folder(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new FolderCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields go out as name, path, count, and readFromParcel must read them back in that
        // same order or the values land in the wrong fields.
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(count);
    }

    private void readFromParcel(Parcel in) {
        name = in.readString();
        path = in.readString();
        count = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Sets both strings to null but leaves count as it is; ListFolder.onDestroyView calls this on
     * every item before it drops the list.
     */
    public void clear()
    {
        this.name = null;
        this.path = null;
    }
}
