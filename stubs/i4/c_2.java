package i4;

import android.os.IInterface;
import android.os.Parcel;

/**
 * Stand-in for the generated parcel helper.
 */
public final class c_2 {
    private c_2() {
    }

    /** Writes the interface's binder, or null. */
    public static void c(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
