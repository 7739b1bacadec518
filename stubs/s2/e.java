package s2;

/**
 * Stand-in for the ad network's ad request and its builder; the stand-in ads read nothing from it.
 */
public final class e {
    public e(a_2 builder) {
    }

    public static final class a_2 {
    }
}
