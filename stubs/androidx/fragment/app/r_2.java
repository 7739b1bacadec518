package androidx.fragment.app;

/**
 * Stand-in for the ad network's full-screen content callback; q() reports the ad dismissed.
 */
public abstract class r_2 {
    public void m() {
    }

    public void o() {
    }

    public void q() {
    }
}
