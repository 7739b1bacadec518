package o7;

/**
 * Stand-in for the file storage's progress listener; it is given a b_2.a_2 snapshot.
 */
public interface f_2 {
    void a(Object snapshot);
}
