/*
 * Holds one mutable Cursor reference; both constructors leave it null.
 */
package dynamite;

import a0.v_2;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder() {
        super();
    }

    public CursorHolder(v_2 source) {}
}
