/*
 * Returns an id generated once and reused afterwards, for as long as the app's data is kept.
 */
package tv.mejor.mejortv.Classes;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id sent with every request: a random id made once and kept in settings.
 */
public class Ua {
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * synchronized, so two threads on first launch cannot each make and save a different id. apply
     * makes the new id readable at once to the next caller.
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences settings = StaticMethods.settings(context);
        String deviceId = settings.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            settings.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
