package t6;

import java.util.Iterator;

/**
 * Stand-in for the realtime database's indexed node: a node (s) whose children iterate in key
 * order.
 */
public final class i_2 implements Iterable<m_2> {
    public final n_2 s;

    public i_2(n_2 node) {
        this.s = node;
    }

    public static i_2 f(n_2 node) {
        return new i_2(node);
    }

    @Override
    public Iterator<m_2> iterator() {
        return s.children().iterator();
    }
}
