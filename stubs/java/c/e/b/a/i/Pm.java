package c.e.b.a.i;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for a Play services internal binder proxy, under the short name the app's UiHelper
 * calls: t() starts a request parcel with the interface token, b() sends it and checks the reply.
 */
public class Pm {
    public final IBinder remote;
    public final String descriptor;

    public Pm(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel t() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public void b(int code, Parcel request) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, request, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            request.recycle();
            reply.recycle();
        }
    }
}
