/*
 * Builds a LocaleList from an array of locales, keeping the array's order.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListFactory {
    public static LocaleList newLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }
}
