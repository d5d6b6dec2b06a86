/*
 * Returns a new media notification style that keeps the system decoration around custom content
 * views.
 */
package unnamed;

import android.app.Notification;

public abstract class DecoratedMediaCustomViewStyleFactory {
    public static Notification.DecoratedMediaCustomViewStyle newStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }
}
