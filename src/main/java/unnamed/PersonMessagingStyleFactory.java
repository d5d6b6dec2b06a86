/*
 * Creates a Notification.MessagingStyle whose user is the given Person, through one static call.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;

public abstract class PersonMessagingStyleFactory
{
    public static Notification.MessagingStyle createMessagingStyle(Person person)
    {
        return new Notification.MessagingStyle(person);
    }
}
