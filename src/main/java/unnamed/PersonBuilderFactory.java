/*
 * Returns a new, empty Person.Builder for callers to configure.
 */
package unnamed;

import android.app.Person;

public abstract class PersonBuilderFactory
{
    public static Person.Builder createPersonBuilder()
    {
        return new Person.Builder();
    }
}
