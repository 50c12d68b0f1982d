/*
 * Binds the dialog_error layout to typed fields for one Button and seven TextViews; the root must
 * be a LinearLayout. Either inflate overload inflates the layout without letting the inflater
 * attach it, adds it to the parent if asked, and passes the root to bind. bind searches the eight
 * IDs in a fixed order, button first, and builds the binding only when all are found. The first
 * absent ID ends the search and is reported by name in a NullPointerException.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class DialogErrorBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting the view passed in, not by an ID lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDialogErrorOk;

  @NonNull
  public final TextView textViewDialogErrorCurlLabel;

  @NonNull
  public final TextView textViewDialogErrorCurlRequest;

  @NonNull
  public final TextView textViewDialogErrorLabel;

  @NonNull
  public final TextView textViewDialogErrorLabelError;

  @NonNull
  public final TextView textViewDialogErrorMessageError;

  @NonNull
  public final TextView textViewDialogErrorUrlLabel;

  @NonNull
  public final TextView textViewDialogErrorUrlRequest;

  /**
   * Private: only bind constructs it, after every argument has been checked for null.
   */
  private DialogErrorBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDialogErrorOk, @NonNull TextView textViewDialogErrorCurlLabel,
      @NonNull TextView textViewDialogErrorCurlRequest, @NonNull TextView textViewDialogErrorLabel,
      @NonNull TextView textViewDialogErrorLabelError,
      @NonNull TextView textViewDialogErrorMessageError,
      @NonNull TextView textViewDialogErrorUrlLabel,
      @NonNull TextView textViewDialogErrorUrlRequest) {
    this.rootView = rootView;
    this.buttonDialogErrorOk = buttonDialogErrorOk;
    this.textViewDialogErrorCurlLabel = textViewDialogErrorCurlLabel;
    this.textViewDialogErrorCurlRequest = textViewDialogErrorCurlRequest;
    this.textViewDialogErrorLabel = textViewDialogErrorLabel;
    this.textViewDialogErrorLabelError = textViewDialogErrorLabelError;
    this.textViewDialogErrorMessageError = textViewDialogErrorMessageError;
    this.textViewDialogErrorUrlLabel = textViewDialogErrorUrlLabel;
    this.textViewDialogErrorUrlRequest = textViewDialogErrorUrlRequest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout_ attributes are not
   * applied until the caller adds it to a container.
   */
  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned View is the dialog's own root. parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_error, parent, false);
    // Requires a non-null parent. Passing true with a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before the search. After any break, id identifies the missing view, and
    // the remaining lookups do not run.
    missingId: {
      id = R.id.button_dialog_error_ok;
      Button buttonDialogErrorOk = rootView.findViewById(id);
      if (buttonDialogErrorOk == null) {
        break missingId;
      }

      id = R.id.text_view_dialog_error_curl_label;
      TextView textViewDialogErrorCurlLabel = rootView.findViewById(id);
      if (textViewDialogErrorCurlLabel == null) {
        break missingId;
      }

      id = R.id.text_view_dialog_error_curl_request;
      TextView textViewDialogErrorCurlRequest = rootView.findViewById(id);
      if (textViewDialogErrorCurlRequest == null) {
        break missingId;
      }

      id = R.id.text_view_dialog_error_label;
      TextView textViewDialogErrorLabel = rootView.findViewById(id);
      if (textViewDialogErrorLabel == null) {
        break missingId;
      }

      id = R.id.text_view_dialog_error_label_error;
      TextView textViewDialogErrorLabelError = rootView.findViewById(id);
      if (textViewDialogErrorLabelError == null) {
        break missingId;
      }

      id = R.id.text_view_dialog_error_message_error;
      TextView textViewDialogErrorMessageError = rootView.findViewById(id);
      if (textViewDialogErrorMessageError == null) {
        break missingId;
      }

      id = R.id.text_view_dialog_error_url_label;
      TextView textViewDialogErrorUrlLabel = rootView.findViewById(id);
      if (textViewDialogErrorUrlLabel == null) {
        break missingId;
      }

      id = R.id.text_view_dialog_error_url_request;
      TextView textViewDialogErrorUrlRequest = rootView.findViewById(id);
      if (textViewDialogErrorUrlRequest == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only here, after all lookups. A root of
      // another type passes every lookup and then fails with ClassCastException.
      return new DialogErrorBinding((LinearLayout) rootView, buttonDialogErrorOk,
          textViewDialogErrorCurlLabel, textViewDialogErrorCurlRequest, textViewDialogErrorLabel,
          textViewDialogErrorLabelError, textViewDialogErrorMessageError,
          textViewDialogErrorUrlLabel, textViewDialogErrorUrlRequest);
    }
    // Example: if every view before text_view_dialog_error_url_label exists but that one is
    // absent, the message ends in id/text_view_dialog_error_url_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
