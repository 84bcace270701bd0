/*
 * Creator behind Folder.CREATOR. createFromParcel builds a Folder through its Parcel constructor,
 * and newArray returns a Folder array of the requested size with null slots.
 */
package m.tri.readnumber.offline.offline_folder;

import android.os.Parcel;
import android.os.Parcelable;

final class FolderCreator implements Parcelable.Creator {

    FolderCreator() {

    }

    public Folder createFolder(Parcel in) {
        return new Folder(in);
    }

    public Object createFromParcel(Parcel in) {
        return createFolder(in);
    }

    public Folder[] newFolderArray(int size) {
        return new Folder[size];
    }

    public Object[] newArray(int size) {
        return newFolderArray(size);
    }

}
