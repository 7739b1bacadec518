package g6;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

import t6.i_2;
import t6.n_2;

/**
 * Stand-in for the realtime database client: it answers reads from a JSON tree in a local file,
 * named by the system property "anatomy.server" (default stubs/server/database.json). Answers come
 * on the main looper. A missing file leaves reads unanswered, as the real client stays silent while
 * offline; a file that is not a JSON object answers with an error.
 */
public final class Database {
    public static final String SERVER_PROPERTY = "anatomy.server";
    public static final String DEFAULT_SERVER = "stubs/server/database.json";

    public static Database getInstance() {
        return new Database();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    void read(DatabaseReference reference, p_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            File file = new File(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER));
            if (!file.isFile()) {
                return;
            }
            JSONObject tree;
            try {
                tree = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                listener.b(new c_2(e.getMessage()));
                return;
            }
            listener.a(new b_2(reference, i_2.f(new n_2(tree).child(reference.path))));
        });
    }
}
