package s2;

/**
 * Stand-in for the ad network's banner listener. The stand-in banner calls e() when loaded and N()
 * on a click; the others are part of the type and never fail here.
 */
public abstract class c_2 {
    /** Closed. */
    public void b() {
    }

    /** Clicked. */
    public void N() {
    }

    /** Failed to load. */
    public void c(i_2 error) {
    }

    /** Loaded. */
    public void e() {
    }

    /** Opened. */
    public void f() {
    }
}
