package androidx.fragment.app;

import java.util.Objects;

public final class y_2$h implements c0_2 {
    public final m_2 val$s;

    /**
     * A null target is accepted here and throws only when g runs.
     */
    public y_2$h(m_2 target) {
        val$s = target;
    }

    // Only asserts that the captured value is non-null.
    @Override
    public final void g() {
        Objects.requireNonNull(val$s);
    }
}
