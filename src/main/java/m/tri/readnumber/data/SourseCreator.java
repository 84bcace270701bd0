/*
 * Parcelable creator that rebuilds a Sourse from a Parcel through its Parcel constructor and
 * allocates empty Sourse arrays of the requested size.
 */
package m.tri.readnumber.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SourseCreator implements Parcelable.Creator<Sourse> {

    SourseCreator() {

    }

    public Sourse createFromParcel(Parcel in) {
        return new Sourse(in);
    }

    public Sourse[] newArray(int size) {
        return new Sourse[size];
    }

}
