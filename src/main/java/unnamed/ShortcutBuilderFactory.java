/*
 * Starts a ShortcutInfo.Builder for the given context and shortcut id through one static call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public abstract class ShortcutBuilderFactory
{
    public static ShortcutInfo.Builder createShortcutBuilder(Context context,String id)
    {
        return new ShortcutInfo.Builder(context,id);
    }
}
