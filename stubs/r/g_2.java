package r;

/**
 * Stand-in for the generated level helper: c(level) turns a 1-based level into its 0-based
 * ordinal; 0 is no level and fails.
 */
public final class g_2 {
    private g_2() {
    }

    public static int c(int level) {
        if (level == 0) {
            throw null;
        }
        return level - 1;
    }
}
