/*
 * Client-side stub for the IDynamiteLoader Binder interface named in the constructor. Each method
 * takes a parcel from a0 and writes its arguments in a fixed order. It then hands the parcel to G
 * with a per-method code (8, 7, 2 or 4) and converts the reply with g0.a. The remote side reads
 * fields in the same sequence, so reordering or adding writes breaks the call.
 */
package dynamite;

import a3.g0;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderProxy extends i4.a_2 {
    public DynamiteLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    public final b4.a_2 loadModuleWithContext(b4.a_2 wrapper, String moduleName, int value, b4.a_2 contextWrapper) throws RemoteException {
        Parcel parcel = a0();
        i4.c_2.c(parcel, wrapper);
        parcel.writeString(moduleName);
        parcel.writeInt(value);
        i4.c_2.c(parcel, contextWrapper);
        return g0.a(G(8, parcel));
    }

    public final b4.a_2 loadModuleWithFlags(b4.a_2 wrapper, String moduleName, boolean flag, long value) throws RemoteException {
        Parcel parcel = a0();
        i4.c_2.c(parcel, wrapper);
        parcel.writeString(moduleName);
        // The boolean travels as an int, 1 for true and 0 for false.
        parcel.writeInt(flag ? 1 : 0);
        parcel.writeLong(value);
        return g0.a(G(7, parcel));
    }

    public final b4.a_2 loadModule(b4.a_2 wrapper, String moduleName, int value) throws RemoteException {
        Parcel parcel = a0();
        i4.c_2.c(parcel, wrapper);
        parcel.writeString(moduleName);
        parcel.writeInt(value);
        return g0.a(G(2, parcel));
    }

    public final b4.a_2 createModule(b4.a_2 wrapper, String moduleName, int value) throws RemoteException {
        Parcel parcel = a0();
        i4.c_2.c(parcel, wrapper);
        parcel.writeString(moduleName);
        parcel.writeInt(value);
        return g0.a(G(4, parcel));
    }
}
