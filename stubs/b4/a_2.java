package b4;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the generated object wrapper: a binder handed over a transaction.
 */
public class a_2 implements IInterface {
    public final IBinder binder;

    public a_2(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
