/*
 * Turns ad events into AppMetrica events. Each public method picks an event name and passes
 * key/value pairs to report. report adds the premium flag, drops null values, writes enums by
 * name, and sends only when ConfigurationApp enables AppMetrica.
 */
package tv.mejor.mejortv.Analystic.YandexAppMetrica;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

import tv.mejor.mejortv.Configuration.ConfigurationApp;

/**
 * Ad statistics reported to AppMetrica. The first argument tells whether the user holds a
 * subscription. Null arguments (no slot or channel yet) are left out of the attributes.
 */
public class AdvertasingStatistic {

    /**
     * These names go into show_type exactly as written, e.g. "PreRoll".
     */
    public enum AdvertShowType {PreRoll, PostRoll, ExitRoll, PauseRoll}

    public enum AdvertBlockType {Interstitial}

    public enum AdvertBadSlot {Timeout}

    public static void sendShowAds(boolean isPremium, AdvertShowType advertShowType, AdvertBlockType advertBlockType,
                                   String eventId, String channelName, String channelId) {
        report("ad_show", isPremium, "show_type", advertShowType, "block_type", advertBlockType, "event_id", eventId,
                "channel_name", channelName, "channel_id", channelId);
    }

    public static void sendMoreDetails(boolean isPremium, String eventId) {
        report("ad_click", isPremium, "event_id", eventId);
    }

    public static void sendBadRecivied(boolean isPremium, String eventId) {
        report("ad_load_failed", isPremium, "event_id", eventId);
    }

    public static void sendRecivied(boolean isPremium, String eventId) {
        report("ad_loaded", isPremium, "event_id", eventId);
    }

    /** A slot found a loaded ad. */
    public static void sendSlotAds(boolean isPremium, AdvertShowType advertShowType, String channelName, String channelId) {
        // Same as the five-argument form with found set to true.
        sendSlotAds(isPremium, advertShowType, channelName, channelId, true);
    }

    public static void sendSlotAds(boolean isPremium, AdvertShowType advertShowType, String channelName, String channelId,
                                   boolean found) {
        report("ad_slot", isPremium, "show_type", advertShowType, "channel_name", channelName, "channel_id", channelId,
                "found", found);
    }

    /** A slot skipped for advertBadSlot. */
    public static void sendSlotAdsBad(boolean isPremium, AdvertShowType advertShowType, String channelName, String channelId,
                                      AdvertBadSlot advertBadSlot, boolean found) {
        report("ad_slot_bad", isPremium, "show_type", advertShowType, "channel_name", channelName, "channel_id", channelId,
                "reason", advertBadSlot, "found", found);
    }

    /** keyValues alternate key and value; enums go by name. */
    private static void report(String eventName, boolean isPremium, Object... keyValues) {
        // With reporting off, no map is built and nothing is sent.
        if (!ConfigurationApp.enableYandexMetricaConfiguration) {
            return;
        }
        Map<String, Object> attributes = new HashMap<>();
        // premium is always present; every other key appears only when its value is non-null.
        attributes.put("premium", isPremium);
        // Stepping by two reads pairs, and a trailing key without a value is ignored. For example
        // ("event_id", "a1", "channel_id", null) gives {premium, event_id=a1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            if (value != null) {
                // Keys must be Strings, or the cast throws ClassCastException.
                attributes.put((String) keyValues[i], value instanceof Enum ? ((Enum<?>) value).name() : value);
            }
        }
        YandexMetrica.reportEvent(eventName, attributes);
    }
}
