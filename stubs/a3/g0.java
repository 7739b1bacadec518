package a3;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Stand-in for the generated reply reader.
 */
public final class g0 {
    private g0() {
    }

    /** Reads the reply's binder as a wrapper (null for none) and recycles the reply. */
    public static b4.a_2 a(Parcel reply) {
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder == null ? null : new b4.a_2(binder);
    }
}
