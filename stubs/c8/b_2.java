package c8;

/**
 * Stand-in for the generated class-based declaration container: a() is its Java class.
 */
public interface b_2 extends g8.c_2 {
    Class<?> a();
}
