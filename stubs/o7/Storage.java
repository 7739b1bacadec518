package o7;

/**
 * Stand-in for the file storage client: file URLs (here file: URLs into stubs/server/files/) are
 * read directly.
 */
public final class Storage {
    public static Storage getInstance() {
        return new Storage();
    }

    /** The reference of a file URL. */
    public h_2 b(String url) {
        return new h_2(url);
    }
}
