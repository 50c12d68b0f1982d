/*
 * Central store for app settings and cached per-channel data, plus time helpers for the server's
 * program times. Settings live in one SharedPreferences file that AdsManager and Ua also use.
 * Per-channel keys are a prefix plus the channel id, kept in a second file. Objects such as the
 * channel list and program lists are stored as Java serialization in Base64 text, and reading them
 * back turns any failure into null or an empty list. All time helpers go through parseTimeProgram,
 * and each one treats its -1 result as an unreadable time.
 */
package tv.mejor.mejortv.Classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import tv.mejor.mejortv.Configuration.ConfigurationApp;
import tv.mejor.mejortv.Data.Channel;
import tv.mejor.mejortv.Data.ChannelHash;
import tv.mejor.mejortv.Data.ImageChannelProgram;
import tv.mejor.mejortv.Data.TvChannelProgram;
import tv.limehd.androidapimodule.LimeApiClient;
import tv.limehd.androidapimodule.LimeLocale;
import tv.mejor.mejortv.R;

/**
 * Settings kept in SharedPreferences, and the time rules on the server time format
 * yyyy-MM-dd'T'HH:mm:ssXXX. Per-channel values (last program lists, load and error times) are the
 * "stored pages" and live in their own file, which cleanPages clears.
 */
public class StaticMethods {
    /**
     * Name of the settings file. AdsManager and Ua write to it through settings().
     */
    private static final String SETTINGS = "settings";
    /**
     * A separate file for per-channel data, so clearing it leaves the settings untouched.
     */
    private static final String PAGES = "pages";

    private static final String KEY_ROOT_API = "root_api";
    private static final String KEY_X_TEST_IP = "x_test_ip";
    private static final String KEY_CLICK_DEVELOPER = "click_developer";
    private static final String KEY_SESSION = "session_id";
    private static final String KEY_DEFAULT_CHANNEL_GROUP = "default_channel_group_id";
    private static final String KEY_STREAM_ENDPOINT = "stream_endpoint";
    private static final String KEY_ARCHIVE_ENDPOINT = "archive_endpoint";
    private static final String KEY_CHANNEL_HASH = "channel_hash";
    private static final String KEY_FAVORITE_LIST = "favorite_list";
    /**
     * This key and the ones below get the channel id appended, which gives each channel its own
     * key; for channel id 42 the load-time key is time_epg_42.
     */
    private static final String KEY_TIME_EPG = "time_epg_";
    private static final String KEY_TIME_EPG_ERROR = "time_epg_error_";
    private static final String KEY_TIME_IMAGE_ERROR = "time_image_error_";
    private static final String KEY_LAST_PROGRAMS = "last_programs_";
    private static final String KEY_LAST_IMAGES = "last_images_";

    public static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences pages(Context context) {
        return context.getSharedPreferences(PAGES, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key, String defaultValue) {
        return settings(context).getString(key, defaultValue);
    }

    private static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after this
        // already sees the new value.
        settings(context).edit().putString(key, value).apply();
    }

    /**
     * An API client for the saved root API and X-Test-IP, built as MainActivity builds its own.
     */
    public static LimeApiClient createLimeApiClient(Context context) {
        // Uses the application context, so the client holds no reference to an activity.
        Context app = context.getApplicationContext();
        LimeApiClient client = new LimeApiClient(app, Ua.getDeviceId(app), getRootApi(app), "https",
                app.getPackageName(), "YOUR_API_KEY", LimeLocale.getLocaleTag(Locale.getDefault()), app.getCacheDir());
        client.setXTestIp(getXTestIp(app));
        return client;
    }

    public static String getRootApi(Context context) {
        // The fallback comes from resources, so the app has a root API even before one is saved.
        return getString(context, KEY_ROOT_API, context.getString(R.string.root_api_default));
    }

    /**
     * host[:port] of the API server.
     */
    public static void saveRootApi(Context context, String rootApi) {
        putString(context, KEY_ROOT_API, rootApi);
    }

    public static String getXTestIp(Context context) {
        return getString(context, KEY_X_TEST_IP, context.getString(R.string.x_test_ip_default));
    }

    public static void saveXTestIp(Context context, String xTestIp) {
        putString(context, KEY_X_TEST_IP, xTestIp);
    }

    /**
     * Developer taps so far, 0 when never saved. 10 or more means developer mode.
     */
    public static int getClickDeveloper(Context context) {
        return settings(context).getInt(KEY_CLICK_DEVELOPER, 0);
    }

    public static void setClickDeveloper(Context context, int count) {
        settings(context).edit().putInt(KEY_CLICK_DEVELOPER, count).apply();
    }

    /**
     * Null until a session id is saved.
     */
    public static String getSession(Context context) {
        return getString(context, KEY_SESSION, null);
    }

    public static void setSession(Context context, String session) {
        putString(context, KEY_SESSION, session);
    }

    public static String getDefaultChannelGroup(Context context) {
        return getString(context, KEY_DEFAULT_CHANNEL_GROUP, null);
    }

    public static void saveDefaultChannelGroup(Context context, String groupId) {
        putString(context, KEY_DEFAULT_CHANNEL_GROUP, groupId);
    }

    public static String getStreamEndpoint(Context context) {
        return getString(context, KEY_STREAM_ENDPOINT, null);
    }

    public static void saveStreamEndpoint(Context context, String endpoint) {
        putString(context, KEY_STREAM_ENDPOINT, endpoint);
    }

    public static String getArchiveStreamEndPoint(Context context) {
        return getString(context, KEY_ARCHIVE_ENDPOINT, null);
    }

    public static void saveArchiveStreamEndPoint(Context context, String endpoint) {
        putString(context, KEY_ARCHIVE_ENDPOINT, endpoint);
    }

    /**
     * Keys of the player's switches for getPlayerSetting and savePlayerSetting.
     */
    public static final String KEY_PLAYER_RATIO = "player_ratio";
    public static final String KEY_PLAYER_BRIGHTNESS = "player_brightness";
    public static final String KEY_PLAYER_QUALITY = "player_quality";
    public static final String KEY_PLAYER_SOUND = "player_sound";
    private static final String KEY_PLAYER_SLEEP_TIMER = "player_sleep_timer";

    /**
     * A player switch as the user set it, or defaultValue (the paired ConfigurationApp
     * DEFAULT_VALUE_) when never set.
     */
    public static boolean getPlayerSetting(Context context, String key, boolean defaultValue) {
        // key should be one of the public KEY_PLAYER_ constants. getBoolean throws
        // ClassCastException if the key holds a value that is not a boolean.
        return settings(context).getBoolean(key, defaultValue);
    }

    public static void savePlayerSetting(Context context, String key, boolean value) {
        settings(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Minutes of playback before the player pauses, ConfigurationApp.DEFAULT_VALUE_SLEEP_TIMER
     * when never set.
     */
    public static int getPlayerSleepTimer(Context context) {
        return settings(context).getInt(KEY_PLAYER_SLEEP_TIMER, ConfigurationApp.DEFAULT_VALUE_SLEEP_TIMER);
    }

    public static void savePlayerSleepTimer(Context context, int minutes) {
        settings(context).edit().putInt(KEY_PLAYER_SLEEP_TIMER, minutes).apply();
    }

    public static void saveChannelHash(Context context, ChannelHash channelHash) {
        // serialize returns null when writing fails, and putString with null removes the key, so
        // after a failed save loadingChannelHash returns null.
        putString(context, KEY_CHANNEL_HASH, serialize(channelHash));
    }

    /**
     * The saved channel list with the favourite flags of the saved favourites, or null when none
     * is saved or it cannot be read.
     */
    public static ChannelHash loadingChannelHash(Context context) {
        Object object = deserialize(getString(context, KEY_CHANNEL_HASH, null));
        // instanceof is false for null, so a missing key, a failed decode and an object of another
        // class all return null here.
        if (!(object instanceof ChannelHash)) {
            return null;
        }
        ChannelHash channelHash = (ChannelHash) object;
        // Every channel's flag is reset from the saved id list, overriding any flag stored inside
        // the serialized hash.
        markFavorites(channelHash, new HashSet<>(getFavoriteList(context)));
        return channelHash;
    }

    /**
     * The favourite channel ids in their saved order.
     */
    public static List<String> getFavoriteList(Context context) {
        List<String> ids = new ArrayList<>();
        try {
            // The "[]" default gives an empty list when nothing is saved.
            JSONArray array = new JSONArray(getString(context, KEY_FAVORITE_LIST, "[]"));
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getString(i));
            }
        } catch (JSONException e) {
            // If the saved text is not a JSON array the list stays empty; ids added before an
            // error are kept.
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * Saves orderedIds as the favourites, in that order.
     */
    public static void refreshFavoriteList(Context context, List<String> orderedIds) {
        putString(context, KEY_FAVORITE_LIST, new JSONArray(orderedIds).toString());
    }

    public static void delFavoriteList(Context context, String channelId) {
        List<String> ids = getFavoriteList(context);
        // remove(Object) drops only the first match. An id that is not in the list leaves it
        // unchanged, but the list is still rewritten.
        ids.remove(channelId);
        refreshFavoriteList(context, ids);
    }

    /**
     * Keeps only the favourites still in the new list, in their order, marks them favourite in
     * channelHash and saves channelHash again.
     */
    public static void refreshFavAfterPlaylistChange(Context context, ChannelHash channelHash) {
        List<String> kept = new ArrayList<>();
        for (String id : getFavoriteList(context)) {
            // A null result means the channel is not in the new list, so its id is dropped.
            if (channelHash.getChannelFromChannelId(id) != null) {
                kept.add(id);
            }
        }
        refreshFavoriteList(context, kept);
        markFavorites(channelHash, new HashSet<>(kept));
        // The hash is saved after the flags are marked, so its stored copy carries the new flags
        // too.
        saveChannelHash(context, channelHash);
    }

    private static void markFavorites(ChannelHash channelHash, HashSet<String> favorites) {
        // Walks the channels by index and looks each one up by its id; an id with no channel is
        // skipped.
        for (int i = 0; i < channelHash.getChannelSize(); i++) {
            Channel channel = channelHash.getChannelFromChannelId(channelHash.getId(i));
            if (channel != null) {
                // Sets the flag both ways: a channel that is not in favorites gets false, so stale
                // flags are cleared.
                channel.setFavorite(favorites.contains(channel.getChannelId()));
            }
        }
    }

    /**
     * Clears the stored pages: the last program lists and the load and error times per channel.
     */
    public static void cleanPages(Context context) {
        pages(context).edit().clear().apply();
    }

    public static void saveTimeEpgError(Context context, String channelId) {
        pages(context).edit().putLong(KEY_TIME_EPG_ERROR + channelId, System.currentTimeMillis()).apply();
    }

    public static void saveTimeImageError(Context context, String channelId) {
        pages(context).edit().putLong(KEY_TIME_IMAGE_ERROR + channelId, System.currentTimeMillis()).apply();
    }

    public static long loadTimeImageError(Context context, String channelId) {
        return pages(context).getLong(KEY_TIME_IMAGE_ERROR + channelId, 0);
    }

    /**
     * Keeps a channel's last downloaded program list and records its load time.
     */
    public static void saveLastTvChannelPrograms(Context context, String channelId, List<TvChannelProgram> programs) {
        // The list and its load time go into one apply, so they are replaced together.
        pages(context).edit()
                .putString(KEY_LAST_PROGRAMS + channelId, serialize(new ArrayList<>(programs)))
                .putLong(KEY_TIME_EPG + channelId, System.currentTimeMillis())
                .apply();
    }

    /**
     * The saved program list of this channel, empty when none.
     */
    @SuppressWarnings("unchecked")
    public static List<TvChannelProgram> loadingLastTvChannelPrograms(Context context, String channelId) {
        Object object = deserialize(pages(context).getString(KEY_LAST_PROGRAMS + channelId, null));
        // The cast is unchecked. A stored list with another element type passes here and fails
        // only when an element is used.
        return object instanceof List ? (List<TvChannelProgram>) object : new ArrayList<>();
    }

    /**
     * The saved image list of this channel, empty when none.
     */
    @SuppressWarnings("unchecked")
    public static List<ImageChannelProgram> loadingLastImageChannelProgram(Context context, String channelId) {
        Object object = deserialize(pages(context).getString(KEY_LAST_IMAGES + channelId, null));
        return object instanceof List ? (List<ImageChannelProgram>) object : new ArrayList<>();
    }

    private static String serialize(Serializable object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the object stream, which flushes its buffered bytes into the
        // array before toByteArray reads it below.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null when the object, or something it holds, cannot be serialized.
            return null;
        }
        // NO_WRAP keeps the Base64 on one line, and deserialize decodes with the same flag.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static Object deserialize(String text) {
        if (text == null) {
            return null;
        }
        // Any failure ends in the catch and gives null: bad Base64, a truncated stream, or a
        // stored class that no longer matches.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Milliseconds since the epoch of a time in the server format, or -1 when it cannot be read.
     * The offset is +HH:MM or -HH:MM.
     */
    public static long parseTimeProgram(String time) {
        if (time == null) {
            return -1;
        }
        // Trimming first keeps surrounding spaces from shifting the fixed positions checked below.
        String text = time.trim();
        int length = text.length();
        // Turns an offset such as +03:00 into +0300, which the Z pattern reads. For text of length
        // n, the colon is at n-3 and the sign at n-6. Text ending in 10:30:00+03:00 is joined as
        // 10:30:00+0300.
        if (length > 6 && text.charAt(length - 3) == ':'
                && (text.charAt(length - 6) == '+' || text.charAt(length - 6) == '-')) {
            text = text.substring(0, length - 3) + text.substring(length - 2);
        }
        // A new formatter on each call, because a SimpleDateFormat cannot be shared between
        // threads. Locale.US keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        // Non-lenient, so out-of-range fields such as hour 25 fail instead of rolling over.
        format.setLenient(false);
        try {
            // parse(String) need not use the whole text, so characters after a valid time are
            // ignored.
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * "HH:mm - HH:mm" in the device's time zone, or "" when a time cannot be read.
     */
    public static String getTimeTeleprogramm(String start, String stop) {
        long startMls = parseTimeProgram(start);
        long stopMls = parseTimeProgram(stop);
        // If either time cannot be read, the result is empty text rather than a half-filled range.
        if (startMls < 0 || stopMls < 0) {
            return "";
        }
        // No time zone is set on the formatter, so the device's default zone applies.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        return format.format(new Date(startMls)) + " - " + format.format(new Date(stopMls));
    }

    /**
     * The elapsed fraction of the program, 0 before start and 1 from stop on.
     */
    public static float getPercentProgramm(String start, String stop) {
        long startMls = parseTimeProgram(start);
        long stopMls = parseTimeProgram(stop);
        // Covers unreadable times and programs of zero or negative length, which would otherwise
        // divide by zero or invert the fraction.
        if (startMls < 0 || stopMls <= startMls) {
            return 0f;
        }
        // Example: start 10:00, stop 11:00 and now 10:15 give 900000 / 3600000 = 0.25.
        float percent = (float) (System.currentTimeMillis() - startMls) / (stopMls - startMls);
        // Clamped, so before start the result is 0 and from stop on it is 1.
        return Math.max(0f, Math.min(1f, percent));
    }

    /**
     * Seconds from start to stop, 0 when a time cannot be read.
     */
    public static int getDurationVideo(String start, String stop) {
        long startMls = parseTimeProgram(start);
        long stopMls = parseTimeProgram(stop);
        if (startMls < 0 || stopMls < 0) {
            return 0;
        }
        // Negative when stop is before start. Integer division drops leftover milliseconds, so
        // 90500 ms gives 90.
        return (int) ((stopMls - startMls) / 1000);
    }

    /**
     * True when the program is over: stop <= now.
     */
    public static boolean itIsLowestTimeProgram(String stop) {
        long stopMls = parseTimeProgram(stop);
        // An unreadable stop (-1) counts as not over.
        return stopMls >= 0 && stopMls <= System.currentTimeMillis();
    }

    /**
     * True when the program airs now: start <= now < stop.
     */
    public static boolean itIsCurrentTimeProgram(String start, String stop) {
        long startMls = parseTimeProgram(start);
        long stopMls = parseTimeProgram(stop);
        long now = System.currentTimeMillis();
        // At the exact stop instant this is false while itIsLowestTimeProgram is true, so the two
        // are never true together.
        return startMls >= 0 && stopMls >= 0 && startMls <= now && now < stopMls;
    }
}
