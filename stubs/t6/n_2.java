package t6;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONObject;

/**
 * Stand-in for the realtime database's tree node: one JSON value (an object, text, number or
 * boolean), or null where the tree has nothing.
 */
public final class n_2 {
    public final Object value;

    public n_2(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** Child count. */
    public int r() {
        return value instanceof JSONObject ? ((JSONObject) value).length() : 0;
    }

    /** The node at a slash-separated path below this one. */
    public n_2 child(String path) {
        Object node = value;
        for (String name : path.split("/")) {
            if (name.isEmpty()) {
                continue;
            }
            node = node instanceof JSONObject ? ((JSONObject) node).opt(name) : null;
        }
        return new n_2(node);
    }

    /** The children, ordered by key as the database orders them. */
    public List<m_2> children() {
        List<m_2> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            TreeSet<String> names = new TreeSet<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                names.add(keys.next());
            }
            for (String name : names) {
                children.add(new m_2(new b_2(name), new n_2(object.opt(name))));
            }
        }
        return children;
    }
}
