// Stand-in for AppMetrica's YandexMetrica (com.yandex.android:mobmetricalib is not served here).
// Nothing leaves the device: reported events are kept in memory, in order, whether or not
// activate ran, for tests to read.
package com.yandex.metrica;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class YandexMetrica {

    /** One reported event with a read-only copy of its attributes. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> attributes;

        Event(String name, Map<String, Object> attributes) {
            this.name = name;
            this.attributes = Collections.unmodifiableMap(attributes == null ? new HashMap<>() : new HashMap<>(attributes));
        }
    }

    private static final List<Event> events = new CopyOnWriteArrayList<>();

    /**
     * Does nothing here, unlike AppMetrica's activate, which starts the library with the config.
     */
    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        events.add(new Event(eventName, attributes));
    }

    /** The events reported so far, oldest first; read-only. */
    public static List<Event> getReportedEvents() {
        return Collections.unmodifiableList(events);
    }
}
