/*
 * Parcelable.Creator for Nearable: rebuilds one through its Parcel constructor and allocates typed
 * arrays.
 */
package app.beacon;

import android.os.Parcel;
import android.os.Parcelable;

public final class NearableCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel parcel) {
        return new Nearable(parcel);
    }

    public Object[] newArray(int i) {
        return new Nearable[i];
    }
}
