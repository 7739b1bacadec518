package androidx.fragment.app;

/**
 * Stand-in for the fragment library's target type that y_2$h captures.
 */
public class m_2 {
}
