/*
 * Shows a five-star rating dialog and routes the result. A high rating leads to the store listing;
 * a low one leads to a second dialog whose text goes out by email through MenuSendEmail.
 * showDialog builds both dialogs from a view binding, and each dialog closes itself before the
 * next step starts.
 */
package tv.mejor.mejortv.MenuFunctionaly;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import tv.mejor.mejortv.R;
import tv.mejor.mejortv.databinding.EstimateDialogBadBinding;
import tv.mejor.mejortv.databinding.EstimateDialogBinding;

/**
 * The rating dialog (estimate_dialog) and its follow-ups.
 */
public class MenuRateApp {

    /**
     * A tap on a star marks it and the stars before it. Send with four or five stars opens this
     * app's store page, with one to three the feedback dialog (estimate_dialog_bad); without a
     * star it does nothing. Cancel closes.
     */
    public static void rateApp(Activity activity) {
        EstimateDialogBinding binding = EstimateDialogBinding.inflate(activity.getLayoutInflater());
        Dialog dialog = showDialog(activity, binding.getRoot());
        ImageView[] stars = {binding.imageViewStarOne, binding.imageViewStarTwo, binding.imageViewStarThree,
                binding.imageViewStarFour, binding.imageViewStarFive};
        // A one-element array lets the star and send lambdas share and change the rating, which a
        // plain local variable could not do because lambdas need it effectively final.
        int[] rating = {0};
        for (int i = 0; i < stars.length; i++) {
            // Copied on each pass so that each listener keeps its own star number rather than the
            // loop variable.
            int value = i + 1;
            stars[i].setOnClickListener(v -> {
                rating[0] = value;
                for (int j = 0; j < stars.length; j++) {
                    // Redraws all five stars on every tap, so lowering the rating also clears
                    // stars. Tapping the third star gives value 3, which turns stars 0 to 2 on and
                    // stars 3 and 4 off.
                    stars[j].setImageResource(j < value ? R.drawable.star_on : R.drawable.star_off);
                }
            });
        }
        binding.buttonEstimateSend.setOnClickListener(v -> {
            if (rating[0] == 0)
                return;
            // Dismissed first, so the rating dialog is not left behind the store page or the
            // feedback dialog.
            dialog.dismiss();
            if (rating[0] >= 4) {
                openStorePage(activity);
            } else {
                openBadEstimate(activity);
            }
        });
        binding.buttonEstimateCancel.setOnClickListener(v -> dialog.dismiss());
    }

    /** The store app's page of this package, or the store's web page without a store app. */
    private static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // The fallback appends the package name directly to the store_web_url string, so that
            // string has to end where the id goes.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.store_web_url) + packageName)));
        }
    }

    /** Send emails the feedback text and the given email address to support. */
    private static void openBadEstimate(Activity activity) {
        EstimateDialogBadBinding binding = EstimateDialogBadBinding.inflate(activity.getLayoutInflater());
        Dialog dialog = showDialog(activity, binding.getRoot());
        binding.buttonEstimateSend.setOnClickListener(v -> {
            dialog.dismiss();
            // The two fields are joined by a blank line; if both are left empty, the body is just
            // the two line breaks.
            String text = binding.editTextEstimateText.getText() + "\n\n" + binding.editTextEstimateEmail.getText();
            MenuSendEmail.startEmail(activity, MenuSendEmail.emailIntent(activity, text));
        });
        binding.buttonEstimateCancel.setOnClickListener(v -> dialog.dismiss());
    }

    private static Dialog showDialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity);
        // Has to come before setContentView, because Android rejects window features requested
        // after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
