// Stand-in for AppMetrica's YandexMetricaConfig (com.yandex.android:mobmetricalib is not served here).
package com.yandex.metrica;

public final class YandexMetricaConfig {
    /**
     * The API key is dropped here; AppMetrica's builder keeps it in the config.
     */
    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static final class Builder {
        public YandexMetricaConfig build() {
            return new YandexMetricaConfig();
        }
    }
}
