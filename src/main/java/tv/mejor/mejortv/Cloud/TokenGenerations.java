/*
 * Requests the messaging token asynchronously and stores it in its own SharedPreferences file,
 * apart from the app settings. getToken reads that file. Until the success listener has run,
 * getToken returns the previous token or null.
 */
package tv.mejor.mejortv.Cloud;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The Firebase Cloud Messaging token, kept in settings for the developer dialog. Without a
 * Firebase project the request fails; its trace is printed and the app goes on.
 */
public class TokenGenerations {

    private static final String PREFERENCES_NAME = "cloud_messaging";
    private static final String KEY_PUSH_TOKEN = "push_token";

    public static void getTokensCloudMessage() {
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(token -> FirebaseApp.getInstance().getApplicationContext()
                            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                            .edit().putString(KEY_PUSH_TOKEN, token).apply())
                    .addOnFailureListener(e -> e.printStackTrace());
        } catch (Exception e) {
            // Catches failures thrown while making the request, such as Firebase not being set up.
            // Failures after the request go to the failure listener instead.
            e.printStackTrace();
        }
    }

    /** The saved token, or null before one arrived. */
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_PUSH_TOKEN, null);
    }
}
