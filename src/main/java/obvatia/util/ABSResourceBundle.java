/*
 * Passes straight through to ResourceBundle.getBundle, with its lookup and exception behaviour.
 */
package obvatia.util;

import java.util.Locale;
import java.util.ResourceBundle;

public class ABSResourceBundle {

    public static ResourceBundle getBundle(String baseName, Locale locale) {
        return ResourceBundle.getBundle(baseName, locale);
    }
}
