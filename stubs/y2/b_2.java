package y2;

/**
 * Stand-in for the ad network's initialisation listener: a() runs once it has initialised.
 */
public interface b_2 {
    void a();
}
