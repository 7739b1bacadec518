package o7;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for the file storage's download to a local file. It runs on the main looper after the
 * listeners are added: it copies the URL's bytes into the file, reports progress to the f
 * listeners, then success to b or failure to c.
 */
public final class p_2 extends b_2 {
    public p_2(String url, File destination) {
        new Handler(Looper.getMainLooper()).post(() -> run(url, destination));
    }

    private void run(String url, File destination) {
        long done = 0;
        try {
            URLConnection connection = new URL(url).openConnection();
            p = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, read);
                    done += read;
                    for (f_2 listener : f.listeners) {
                        listener.a(new a_2(this, done));
                    }
                }
            }
        } catch (IOException e) {
            for (r4.e listener : c.listeners) {
                listener.d(e);
            }
            return;
        }
        for (r4.f_2 listener : b.listeners) {
            listener.c(new a_2(this, done));
        }
    }
}
