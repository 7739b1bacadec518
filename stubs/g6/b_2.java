package g6;

import t6.i_2;

/**
 * Stand-in for the realtime database's snapshot: the node read (a) at a reference (b).
 */
public final class b_2 {
    public final i_2 a;
    public final DatabaseReference b;

    public b_2(DatabaseReference reference, i_2 node) {
        this.b = reference;
        this.a = node;
    }

    /** Does the node exist. */
    public boolean b() {
        return a.s.value != null;
    }

    /** The snapshot of a child path. */
    public b_2 a(String path) {
        return new b_2(b.b(path), i_2.f(a.s.child(path)));
    }

    /** The node's value as the type, or null where there is none. */
    @SuppressWarnings("unchecked")
    public <T> T c(Class<T> type) {
        Object value = a.s.value;
        if (value == null) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        if (type == String.class) {
            return (T) value.toString();
        }
        return type.cast(value);
    }
}
