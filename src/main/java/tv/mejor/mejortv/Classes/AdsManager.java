/*
 * Maps AdsControll's fields to fixed keys in the shared settings file from StaticMethods.settings.
 * It also keeps two more values there: the time the last ad closed and the adv flag.
 * getAdsSettings and saveAdsSettings must use the same key for each field, or a saved flag would
 * read back as its default. Every write goes through apply, which updates the in-memory
 * preferences at once and writes the file later.
 */
package tv.mejor.mejortv.Classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persists the ad settings under the server's keys, the time the last ad closed and the adv flag.
 */
public class AdsManager {
    private static final String KEY_INTERVAL = "ad_min_timeout_mls";
    private static final String KEY_ADS_TIME = "ads_time";
    private static final String KEY_ADV = "adv";

    /**
     * The saved settings, or AdsControll's defaults (all slots off, 60 s) when none are saved.
     */
    public static AdsControll getAdsSettings(Context context) {
        SharedPreferences settings = StaticMethods.settings(context);
        AdsControll adsControll = new AdsControll();
        // Passing the field's own initial value as the default keeps the 60000 ms fallback in one
        // place, AdsControll.
        adsControll.intervalMls = settings.getLong(KEY_INTERVAL, adsControll.intervalMls);
        adsControll.showStartApp = settings.getBoolean("is_ad_start", false);
        adsControll.showFirstStartChannel = settings.getBoolean("is_ad_first_start", false);
        adsControll.showInOnline = settings.getBoolean("is_ad_onl_start", false);
        adsControll.showInArchive = settings.getBoolean("is_ad_arh_start", false);
        adsControll.showOutFullScreenOnline = settings.getBoolean("is_ad_onl_full_out", false);
        adsControll.showOutFullScreenArchive = settings.getBoolean("is_ad_arh_full_out", false);
        adsControll.showOutPlayerOnline = settings.getBoolean("is_ad_onl_out", false);
        adsControll.showOutPlayerArchive = settings.getBoolean("is_ad_arh_out", false);
        adsControll.showResumeAfterPause = settings.getBoolean("is_ad_arh_pause_out", false);
        return adsControll;
    }

    public static void saveAdsSettings(Context context, AdsControll adsControll) {
        // All ten values go into one editor and one apply, so they are replaced together rather
        // than key by key.
        StaticMethods.settings(context).edit()
                .putLong(KEY_INTERVAL, adsControll.intervalMls)
                .putBoolean("is_ad_start", adsControll.showStartApp)
                .putBoolean("is_ad_first_start", adsControll.showFirstStartChannel)
                .putBoolean("is_ad_onl_start", adsControll.showInOnline)
                .putBoolean("is_ad_arh_start", adsControll.showInArchive)
                .putBoolean("is_ad_onl_full_out", adsControll.showOutFullScreenOnline)
                .putBoolean("is_ad_arh_full_out", adsControll.showOutFullScreenArchive)
                .putBoolean("is_ad_onl_out", adsControll.showOutPlayerOnline)
                .putBoolean("is_ad_arh_out", adsControll.showOutPlayerArchive)
                .putBoolean("is_ad_arh_pause_out", adsControll.showResumeAfterPause)
                .apply();
    }

    /**
     * Time (ms) the last ad closed, 0 when none.
     */
    public static long getAdsTime(Context context) {
        // A result of 0 is the epoch, so the current time minus it exceeds any interval in
        // milliseconds.
        return StaticMethods.settings(context).getLong(KEY_ADS_TIME, 0);
    }

    public static void setAdsTime(Context context, long time) {
        // Overwrites the previous time. The value is stored unchanged, so it must be in
        // milliseconds like intervalMls.
        StaticMethods.settings(context).edit().putLong(KEY_ADS_TIME, time).apply();
    }

    public static void setAdv(boolean isAdv, Context context) {
        // The flag comes first and the context second, unlike in the other methods of this class.
        StaticMethods.settings(context).edit().putBoolean(KEY_ADV, isAdv).apply();
    }
}
