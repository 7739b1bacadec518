package g6;

/**
 * Stand-in for the realtime database's value listener: a(snapshot) with the answer, b(error) when
 * the read fails.
 */
public interface p_2 {
    void a(b_2 snapshot);

    void b(c_2 error);
}
