package a0;

/**
 * Stand-in for the generated source type that dynamite.CursorHolder is given.
 */
public class v_2 {
}
