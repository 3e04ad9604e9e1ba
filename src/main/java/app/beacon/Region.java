/*
 * A Parcelable area carrying only its identifier; writeToParcel writes that one string and CREATOR
 * reads it back, so any field added must be written and read in the same order in both.
 */
package app.beacon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The area a scan is made for, known by its identifier.
 */
public class Region implements Parcelable {

    public static final Parcelable.Creator<Region> CREATOR = new Parcelable.Creator<Region>() {
        public Region createFromParcel(Parcel parcel) {
            // Reads the single string that writeToParcel wrote.
            return new Region(parcel.readString());
        }

        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    public final String identifier;

    public Region(String identifier) {
        this.identifier = identifier;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(identifier);
    }

    public String toString() {
        // The identifier is the only field given to ToStringHelper.
        return new ToStringHelper("Region", null).add("identifier", identifier).toString();
    }
}
