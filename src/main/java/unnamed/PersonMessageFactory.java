/*
 * Builds a MessagingStyle message from text, a timestamp and a Person sender, all passed unchanged
 * to the constructor.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;

public abstract class PersonMessageFactory
{
    public static Notification.MessagingStyle.Message createMessage(CharSequence text, long timestamp, Person sender)
    {
        return new Notification.MessagingStyle.Message(text,timestamp,sender);
    }
}
