/*
 * Creates a named CursorWindow whose maximum size, in bytes, the caller chooses.
 */
package unnamed;

import android.database.CursorWindow;

public abstract class CursorWindowFactory {
    public static CursorWindow newCursorWindow(String name, long maxSize) {
        return new CursorWindow(name, maxSize);
    }
}
