package r4;

/**
 * Stand-in for the task library's failure listener.
 */
public interface e {
    void d(Exception exception);
}
