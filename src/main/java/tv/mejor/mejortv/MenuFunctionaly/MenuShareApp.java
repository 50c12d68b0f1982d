/*
 * Sends the given text as a plain-text ACTION_SEND intent wrapped in a chooser titled with
 * share_title, so the user picks the receiving app.
 */
package tv.mejor.mejortv.MenuFunctionaly;

import android.app.Activity;
import android.content.Intent;

import tv.mejor.mejortv.R;

/**
 * Shares a text through the system chooser.
 */
public class MenuShareApp {

    public static void shareApp(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title)));
    }
}
