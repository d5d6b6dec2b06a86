/*
 * Returns a new, empty builder for notification bubble metadata.
 */
package unnamed;

import android.app.Notification;

public abstract class BubbleMetadataFactory {
    public static Notification.BubbleMetadata.Builder newBuilder() {
        return new Notification.BubbleMetadata.Builder();
    }
}
