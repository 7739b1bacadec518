package c8;

/**
 * Stand-in for the generated reflection factory that reflect.Reflection falls back to.
 */
public class j_2 {
}
