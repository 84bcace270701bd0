/*
 * Parcelable factory behind Baihat.CREATOR. It rebuilds a Baihat through its Parcel constructor
 * and makes Baihat arrays of a given size.
 */
package m.tri.readnumber.data;

import android.os.Parcel;
import android.os.Parcelable;

final class BaihatCreator implements Parcelable.Creator<Baihat> {

    BaihatCreator() {

    }

    public Baihat createFromParcel(Parcel in) {
        return new Baihat(in);
    }

    public Baihat[] newArray(int size) {
        return new Baihat[size];
    }

}
