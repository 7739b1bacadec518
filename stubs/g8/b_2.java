package g8;

/**
 * Stand-in for the generated class type, a declaration container.
 */
public interface b_2 extends c_2 {
}
