/*
 * Creates a notification action builder from an icon, a title and the PendingIntent sent when the
 * action is chosen.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public abstract class NotificationActionFactory {
    public static Notification.Action.Builder newBuilder(Icon icon, CharSequence title, PendingIntent intent) {
        return new Notification.Action.Builder(icon, title, intent);
    }
}
