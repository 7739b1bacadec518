package t6;

/**
 * Stand-in for the realtime database's child key: its name (s).
 */
public final class b_2 {
    public final String s;

    public b_2(String name) {
        this.s = name;
    }
}
