/*
 * Builds a MessagingStyle message from text, a timestamp and a plain CharSequence sender, where
 * PersonMessageFactory takes a Person instead.
 */
package unnamed;

import android.app.Notification;

public abstract class TextMessageFactory
{
    public static Notification.MessagingStyle.Message createMessage(CharSequence text, long timestamp, CharSequence sender)
    {
        return new Notification.MessagingStyle.Message(text,timestamp,sender);
    }
}
