package g8;

/**
 * Stand-in for the generated declaration container type.
 */
public interface c_2 {
}
