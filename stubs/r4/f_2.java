package r4;

/**
 * Stand-in for the task library's success listener.
 */
public interface f_2 {
    void c(Object result);
}
