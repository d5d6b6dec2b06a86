/*
 * Throws an IllegalArgumentException with no message for every argument, null included, so it
 * never returns normally.
 */
package unnamed;

public abstract class UnclosableResourceHandler
{
    public static void rejectUnclosable(Object resource)
    {
        throw new IllegalArgumentException();
    }
}
