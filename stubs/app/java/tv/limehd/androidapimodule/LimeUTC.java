package tv.limehd.androidapimodule;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for LimeUTC of the API client library, which cannot be had. Turns a time zone into the
 * offset that the API takes as tz.
 */
public class LimeUTC {

    /**
     * The offset now of a zone id such as "Europe/Madrid" or "GMT+01:00", as "+HH:MM" or "-HH:MM".
     * An unknown zone gives "+00:00", as TimeZone does.
     */
    public static String getTimeZoneFromUtcOnHourFormat(String timeZone) {
        int minutes = TimeZone.getTimeZone(timeZone).getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "%c%02d:%02d", minutes < 0 ? '-' : '+', Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }
}
