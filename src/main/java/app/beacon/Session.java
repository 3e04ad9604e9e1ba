/*
 * Groups a Region, a ConnectionMode and an untyped request list so that they cross a Parcel
 * together as one object.
 */
package app.beacon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A region with its connection mode and requests. Written in the order SessionCreator reads.
 */
public class Session implements Parcelable {

    public static final Parcelable.Creator<Session> CREATOR = new SessionCreator();

    public final Region region;
    public final ConnectionMode connectionMode;
    public final ArrayList requests;

    public Session(Region region, ConnectionMode connectionMode, ArrayList requests) {
        this.region = region;
        this.connectionMode = connectionMode;
        this.requests = requests;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The region goes nested through its own writeToParcel.
        parcel.writeParcelable(region, flags);
        // The mode travels as its ordinal, so reordering the ConnectionMode constants changes what
        // parcels read back; connectionMode must not be null here.
        parcel.writeInt(connectionMode.ordinal());
        // The list is untyped, so each element must be a type that Parcel.writeList can write.
        parcel.writeList(requests);
    }
}
