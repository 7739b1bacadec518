package j8;

/**
 * Stand-in for the generated class-name helper.
 */
public final class m_2 {
    private m_2() {
    }

    /** The simple name of the value's class. */
    public static String c(Object value) {
        return value.getClass().getSimpleName();
    }
}
