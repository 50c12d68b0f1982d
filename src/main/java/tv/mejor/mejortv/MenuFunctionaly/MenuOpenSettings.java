/*
 * Starts whichever activity class the caller passes, through an explicit intent from the given
 * activity, with no extras or flags.
 */
package tv.mejor.mejortv.MenuFunctionaly;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the settings screen.
 */
public class MenuOpenSettings {

    public static void openSettingsApp(Activity activity, Class<?> settingsActivity) {
        activity.startActivity(new Intent(activity, settingsActivity));
    }
}
