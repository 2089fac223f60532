/*
 * Declares one lookup that turns a base name, type number and locale into an int.
 */
package io.neun;

import java.util.Locale;

public interface LocalizedResolver {

    int resolve(ResourceProvider resourceProvider, String baseName, int nType, Locale locale);
}
