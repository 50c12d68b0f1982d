/*
 * Resolves the zone id used for program requests: a value stored under time_zone through
 * StaticMethods.settings takes precedence over the device default.
 */
package tv.mejor.mejortv.TimeZones;

import android.content.Context;

import java.util.TimeZone;

import tv.mejor.mejortv.Classes.StaticMethods;

/**
 * The device's time zone and the one saved for program requests.
 */
public class Times {
    private static final String KEY_TIME_ZONE = "time_zone";

    /**
     * The device's zone id, such as Europe/Madrid.
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static void setTimeZone(Context context, String timeZone) {
        StaticMethods.settings(context).edit().putString(KEY_TIME_ZONE, timeZone).apply();
    }

    /**
     * The saved zone id, or the device's when none is saved.
     */
    public static String getTimeZone(Context context) {
        // The device zone is read on each call, so with nothing saved the result follows device
        // changes; once an id is saved, it always wins.
        return StaticMethods.settings(context).getString(KEY_TIME_ZONE, getTimeZone());
    }
}
