package tv.mejor.mejortv.Application;

import android.app.Application;

/**
 * The app's Application: holds what outlives one screen.
 */
public class LimeApplication extends Application {
    private final ControllerChannels controllerChannels = new ControllerChannels();

    public ControllerChannels getControllerChannels() {
        return controllerChannels;
    }
}
