package t6;

/**
 * Stand-in for the realtime database's named node: key (a) and node (b).
 */
public final class m_2 {
    public final b_2 a;
    public final n_2 b;

    public m_2(b_2 key, n_2 node) {
        this.a = key;
        this.b = node;
    }
}
