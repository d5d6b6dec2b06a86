/*
 * Returns a new notification style that keeps the system decoration around custom views.
 */
package unnamed;

import android.app.Notification;

public abstract class DecoratedCustomViewStyleFactory {
    public static Notification.DecoratedCustomViewStyle newStyle() {
        return new Notification.DecoratedCustomViewStyle();
    }
}
