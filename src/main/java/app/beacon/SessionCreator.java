/*
 * Parcelable.Creator for Session that reads a Region, a ConnectionMode ordinal and a request list,
 * in that order, which must match how the Session was written.
 */
package app.beacon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SessionCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel parcel) {
        ClassLoader classLoader = SessionCreator.class.getClassLoader();
        Region region = (Region) parcel.readParcelable(classLoader);
        // An ordinal outside ConnectionMode.values() throws ArrayIndexOutOfBoundsException.
        ConnectionMode connectionMode = ConnectionMode.values()[parcel.readInt()];
        ArrayList requests = parcel.readArrayList(classLoader);
        return new Session(region, connectionMode, requests);
    }

    public Object[] newArray(int i) {
        return new Session[i];
    }
}
