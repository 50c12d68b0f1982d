/*
 * Builds the support email intent and starts it, both from the menu and from MenuRateApp's
 * feedback dialog. sendEmail either starts that intent or shows a long Toast, depending on the
 * connectivity flag the caller passes; it does not check the network itself. emailIntent and
 * startEmail are package-private so that the rating code reuses the same address and subject.
 */
package tv.mejor.mejortv.MenuFunctionaly;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.Toast;

import tv.mejor.mejortv.R;
import tv.mejor.mejortv.databinding.DialogViewBinding;

/**
 * Email to the support address (R.string.support_email).
 */
public class MenuSendEmail {

    /**
     * Opens an email to support. appContext is the application context, so the intent gets
     * FLAG_ACTIVITY_NEW_TASK. Without a network the dialog_view message is shown instead, as a
     * Toast with that view: an application context has no window for a Dialog.
     */
    public static void sendEmail(Context appContext, boolean isNetworkConnected) {
        if (isNetworkConnected) {
            // The menu path sends an empty body; only the low-rating path in MenuRateApp fills in
            // text.
            Intent intent = emailIntent(appContext, "");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startEmail(appContext, intent);
        } else {
            DialogViewBinding binding = DialogViewBinding.inflate(LayoutInflater.from(appContext));
            binding.dialogTextView.setText(R.string.email_no_network);
            binding.getRoot().setBackgroundColor(Color.WHITE);
            Toast toast = new Toast(appContext);
            toast.setView(binding.getRoot());
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /** An ACTION_SENDTO intent to support with the feedback subject and this text. */
    static Intent emailIntent(Context context, String text) {
        // The support address becomes the mailto URI, so only apps that handle mailto answer this
        // ACTION_SENDTO.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.support_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /** Starts the email intent; without an email app only the failure is logged. */
    static void startEmail(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
