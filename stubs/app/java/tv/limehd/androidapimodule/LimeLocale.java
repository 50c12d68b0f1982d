package tv.limehd.androidapimodule;

import java.util.Locale;

/**
 * Stand-in for LimeLocale of the API client library, which cannot be had. Gives the locale tag
 * that LimeApiClient sends as Accept-Language.
 */
public class LimeLocale {

    /**
     * BCP 47 tag of the locale, such as "en-US".
     */
    public static String getLocaleTag(Locale locale) {
        return locale.toLanguageTag();
    }
}
