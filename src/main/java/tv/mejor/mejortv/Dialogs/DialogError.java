/*
 * Fills a fresh dialog_error layout with four strings from the caller and shows it as a full-width
 * dialog without a title.
 */
package tv.mejor.mejortv.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import tv.mejor.mejortv.databinding.DialogErrorBinding;

/**
 * A request error for developers (dialog_error): the error as title, the message, the URL and the
 * curl text of the request. OK closes it.
 */
public class DialogError {

    private Activity activity;

    public DialogError(Activity activity) {
        this.activity = activity;
    }

    /**
     * The strings are shown as given; note that curl comes before url in the parameters.
     */
    public void openDialogError(String error, String message, String curl, String url) {
        Dialog dialog = new Dialog(activity);
        DialogErrorBinding binding = DialogErrorBinding.inflate(activity.getLayoutInflater());
        binding.textViewDialogErrorLabel.setText(error);
        binding.textViewDialogErrorMessageError.setText(message);
        binding.textViewDialogErrorUrlRequest.setText(url);
        binding.textViewDialogErrorCurlRequest.setText(curl);
        binding.buttonDialogErrorOk.setOnClickListener(v -> dialog.dismiss());
        // Must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.show();
        // Set after show, so the window is full width with a wrapped height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
