package g6;

import java.util.Iterator;

import t6.m_2;

/**
 * Stand-in for the realtime database's children of a snapshot, as an iterable of snapshots.
 */
public final class a_2 implements Iterable<b_2> {
    public final b_2 snapshot;
    public final Iterator<m_2> nodes;

    public a_2(b_2 snapshot, Iterator<m_2> nodes) {
        this.snapshot = snapshot;
        this.nodes = nodes;
    }

    @Override
    public Iterator<b_2> iterator() {
        return new a_2$a(this);
    }
}
