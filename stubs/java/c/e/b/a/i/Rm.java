package c.e.b.a.i;

import android.os.IInterface;
import android.os.Parcel;

/**
 * Stand-in for a Play services internal parcel helper, under the short name the app's UiHelper
 * calls: writes an interface's binder, or null.
 */
public class Rm {

    public static void a(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
