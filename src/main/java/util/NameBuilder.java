package util;

public final class NameBuilder {
    private NameBuilder() {
    }

    /** Joins the two strings. */
    public static String build(String first, String second) {
        return first + second;
    }
}
