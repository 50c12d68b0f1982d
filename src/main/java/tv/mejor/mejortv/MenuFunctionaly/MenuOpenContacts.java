/*
 * Starts whichever activity class the caller passes, through an explicit intent from the given
 * activity, with no extras or flags.
 */
package tv.mejor.mejortv.MenuFunctionaly;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the contacts screen.
 */
public class MenuOpenContacts {

    public static void openContactsApp(Activity activity, Class<?> contactsActivity) {
        activity.startActivity(new Intent(activity, contactsActivity));
    }
}
