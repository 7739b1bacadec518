package androidx.fragment.app;

/**
 * Stand-in for the fragment library's small callback type that y_2$h implements.
 */
public interface c0_2 {
    void g();
}
