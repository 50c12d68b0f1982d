/*
 * Reports favourite adds and removals to AppMetrica as favourite_add and favourite_del, each with
 * the channel name, the channel id and the name of the screen. Nothing is sent unless
 * ConfigurationApp enables it.
 */
package tv.mejor.mejortv.Analystic.YandexAppMetrica;

import android.content.Context;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

import tv.mejor.mejortv.Configuration.ConfigurationApp;

/**
 * Favourite statistics reported to AppMetrica, with the screen the change was made on.
 */
public class ApplicationStatistic {

    public enum Screen {Favourite, AllChannels}

    public static void sendAddFavourite(Context context, String channelName, String channelId, Screen screen) {
        report("favourite_add", channelName, channelId, screen);
    }

    public static void sendDelFavourite(Context context, String channelName, String channelId, Screen screen) {
        report("favourite_del", channelName, channelId, screen);
    }

    /**
     * Both events share this path. screen must be non-null because its name() is read, while the
     * name and id go in as given.
     */
    private static void report(String eventName, String channelName, String channelId, Screen screen) {
        if (!ConfigurationApp.enableYandexMetricaConfiguration) {
            return;
        }
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("channel_name", channelName);
        attributes.put("channel_id", channelId);
        attributes.put("screen", screen.name());
        YandexMetrica.reportEvent(eventName, attributes);
    }
}
