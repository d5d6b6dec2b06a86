/*
 * Creates a Notification.MessagingStyle named by a display string, where
 * PersonMessagingStyleFactory takes a Person.
 */
package unnamed;

import android.app.Notification;

public abstract class TextMessagingStyleFactory
{
    public static Notification.MessagingStyle createMessagingStyle(CharSequence userDisplayName)
    {
        return new Notification.MessagingStyle(userDisplayName);
    }
}
