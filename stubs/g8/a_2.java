package g8;

/**
 * Stand-in for the generated callable type.
 */
public interface a_2 {
}
