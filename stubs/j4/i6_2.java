package j4;

/**
 * Stand-in for the generated null-check helpers.
 */
public final class i6_2 {
    private i6_2() {
    }

    /** Fails when the named parameter is null. */
    public static void e(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter " + name + " is null");
        }
    }

    /** Null-safe equality. */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
