/*
 * One instance exists per process, so the ControllerChannels it holds is shared by every screen
 * that reaches it through getControllerChannels. onCreate also starts AppMetrica before any
 * Activity is created.
 */
package tv.mejor.mejortv.Application;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import tv.mejor.mejortv.Configuration.ConfigurationApp;

/**
 * The app's Application: holds what outlives one screen.
 */
public class LimeApplication extends Application {
    /**
     * Created with the Application and lives as long as the process.
     */
    private ControllerChannels controllerChannels = new ControllerChannels();

    /**
     * Activates AppMetrica when the configuration enables it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (ConfigurationApp.enableYandexMetricaConfiguration) {
            YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(ConfigurationApp.yandexMetricaConfiguration).build());
        }
    }

    public ControllerChannels getControllerChannels() {
        return controllerChannels;
    }
}
