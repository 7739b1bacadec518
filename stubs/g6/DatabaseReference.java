package g6;

/**
 * Stand-in for the realtime database's reference: a path in the server's tree.
 */
public final class DatabaseReference {
    public final Database database;
    public final String path;

    public DatabaseReference(Database database, String path) {
        this.database = database;
        this.path = path;
    }

    /** The reference of a child path. */
    public DatabaseReference b(String child) {
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    /** The last name of the path. */
    public String c() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Reads the node once; the listener answers on the main looper. */
    public void addListenerForSingleValueEvent(p_2 listener) {
        database.read(this, listener);
    }
}
