package o7;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the file storage's listener list of one kind on a task.
 */
public final class ListenerQueue<L> {
    public final List<L> listeners = new ArrayList<>();

    /** Adds a listener; the activity scope is not tracked here. */
    public void a(Activity activity, L listener) {
        listeners.add(listener);
    }
}
