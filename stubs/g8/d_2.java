package g8;

/**
 * Stand-in for the generated property type, a callable.
 */
public interface d_2 extends a_2 {
}
