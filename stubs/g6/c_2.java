package g6;

/**
 * Stand-in for the realtime database's error.
 */
public final class c_2 {
    public final String message;

    public c_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
