package r4;

/**
 * Stand-in for the task library's task type, which state.StateSource hands out.
 */
public abstract class i_2 {
}
