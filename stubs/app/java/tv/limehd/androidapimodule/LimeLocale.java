package tv.limehd.androidapimodule;

import java.util.Locale;

/**
 * Stand-in for LimeLocale of the API client library, which cannot be had. Gives the locale tag
 * that LimeApiClient sends as Accept-Language.
 */
public class LimeLocale {

    /**
     * BCP 47 tag of the locale, such as "en-US". A null locale gives the default locale's tag.
     */
    public static String getLocaleTag(Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale.toLanguageTag();
    }
}
