package g6;

import java.util.Iterator;

import t6.i_2;
import t6.m_2;

/**
 * Stand-in for the realtime database's iterator over a snapshot's children: each child as a
 * snapshot at the child reference.
 */
public final class a_2$a implements Iterator<b_2> {
    public final a_2 children;

    public a_2$a(a_2 children) {
        this.children = children;
    }

    @Override
    public boolean hasNext() {
        return children.nodes.hasNext();
    }

    @Override
    public b_2 next() {
        m_2 node = children.nodes.next();
        return new b_2(children.snapshot.b.b(node.a.s), i_2.f(node.b));
    }
}
