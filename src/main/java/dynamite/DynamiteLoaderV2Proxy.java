/*
 * Stub for the IDynamiteLoaderV2 interface that builds parcels the same way as
 * DynamiteLoaderProxy: wrapper, module name, int, then context wrapper. Both methods write
 * identical parcels and differ only in the code given to G, 2 versus 3, so the code alone selects
 * the remote operation.
 */
package dynamite;

import a3.g0;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderV2Proxy extends i4.a_2 {
    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    public final b4.a_2 loadModuleV2(b4.a_2 wrapper, String moduleName, int value, b4.a_2 contextWrapper) throws RemoteException {
        Parcel parcel = a0();
        i4.c_2.c(parcel, wrapper);
        parcel.writeString(moduleName);
        parcel.writeInt(value);
        i4.c_2.c(parcel, contextWrapper);
        return g0.a(G(2, parcel));
    }

    public final b4.a_2 loadModuleWithContextV2(b4.a_2 wrapper, String moduleName, int value, b4.a_2 contextWrapper) throws RemoteException {
        Parcel parcel = a0();
        i4.c_2.c(parcel, wrapper);
        parcel.writeString(moduleName);
        parcel.writeInt(value);
        i4.c_2.c(parcel, contextWrapper);
        return g0.a(G(3, parcel));
    }
}
