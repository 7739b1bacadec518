package m8;

import reflect.BoundReference;

/**
 * Stand-in for the generated bound property reference whose getter is the receiver's simple class
 * name.
 */
public final class e$a extends BoundReference {
    public e$a(Object receiver) {
        super(receiver);
    }
}
