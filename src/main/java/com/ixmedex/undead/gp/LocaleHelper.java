/*
 * Reads the language and country codes of the default locale through two private helpers.
 */
package com.ixmedex.undead.gp;

import java.util.Locale;

public class LocaleHelper {

    private static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    private static String getCurrentCountry() {
        return Locale.getDefault().getCountry();
    }
}
