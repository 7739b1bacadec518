package b8;

/**
 * Stand-in for the generated no-argument function type.
 */
public interface a_2 {
    Object a();
}
