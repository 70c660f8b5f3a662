/*
 * Reads the advertising id and the limit-tracking flag with raw binder calls. Each call writes the
 * interface token and its arguments, runs a blocking transact with its code, rethrows any remote
 * exception, then reads one reply value. A null binder skips the call and answers with an empty id
 * and true.
 */
package ads.id;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Reads the advertising id from Play services' identifier service (an outside service) through
 * its binder. Without a binder it answers as a stand-in: no id, and tracking limited.
 */
final class ReplyHandler {

    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private final IBinder binder;

    ReplyHandler(IBinder binder) {
        this.binder = binder;
    }

    String getId() throws RemoteException {
        if (binder == null) {
            return "";
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels are recycled in finally, also when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    boolean isLimitAdTrackingEnabled(boolean defaultValue) throws RemoteException {
        if (binder == null) {
            return true;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The default travels as an int, 1 or 0, and any nonzero reply int means true.
            data.writeInt(defaultValue ? 1 : 0);
            binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
