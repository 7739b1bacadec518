package o7;

import java.io.File;

/**
 * Stand-in for the file storage's reference to a file URL.
 */
public final class h_2 {
    public final String url;

    public h_2(String url) {
        this.url = url;
    }

    /** Downloads the file into the local file. */
    public p_2 b(File destination) {
        return new p_2(url, destination);
    }
}
