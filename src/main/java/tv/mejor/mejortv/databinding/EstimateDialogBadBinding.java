/*
 * Binds the estimate_dialog_bad layout, a LinearLayout root with cancel and send buttons and two
 * text inputs, one for an email and one for a message. Both inflate overloads end in bind, which
 * finds the four views by id in a fixed order. It stops at the first one missing and reports its
 * resource name in a NullPointerException, so only a complete set produces a binding.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class EstimateDialogBadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonEstimateCancel;

  @NonNull
  public final Button buttonEstimateSend;

  /**
   * The binding only holds references to the text inputs, so reading or validating their contents
   * is left to callers.
   */
  @NonNull
  public final EditText editTextEstimateEmail;

  @NonNull
  public final EditText editTextEstimateText;

  private EstimateDialogBadBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonEstimateCancel, @NonNull Button buttonEstimateSend,
      @NonNull EditText editTextEstimateEmail, @NonNull EditText editTextEstimateText) {
    this.rootView = rootView;
    this.buttonEstimateCancel = buttonEstimateCancel;
    this.buttonEstimateSend = buttonEstimateSend;
    this.editTextEstimateEmail = editTextEstimateEmail;
    this.editTextEstimateText = editTextEstimateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EstimateDialogBadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstimateDialogBadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached afterwards only if attachToParent is true, so the
    // one-argument overload returns a view with no parent.
    View root = inflater.inflate(R.layout.estimate_dialog_bad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstimateDialogBadBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookup order is cancel, send, email, text. If both edit texts are missing, id still holds
    // edit_text_estimate_email when the block is left, so only that one is named.
    missingId: {
      id = R.id.button_estimate_cancel;
      Button buttonEstimateCancel = rootView.findViewById(id);
      if (buttonEstimateCancel == null) {
        break missingId;
      }

      id = R.id.button_estimate_send;
      Button buttonEstimateSend = rootView.findViewById(id);
      if (buttonEstimateSend == null) {
        break missingId;
      }

      id = R.id.edit_text_estimate_email;
      EditText editTextEstimateEmail = rootView.findViewById(id);
      if (editTextEstimateEmail == null) {
        break missingId;
      }

      id = R.id.edit_text_estimate_text;
      EditText editTextEstimateText = rootView.findViewById(id);
      if (editTextEstimateText == null) {
        break missingId;
      }

      // All four locals are non-null here because each null check above exits the block before
      // this return.
      return new EstimateDialogBadBinding((LinearLayout) rootView, buttonEstimateCancel,
          buttonEstimateSend, editTextEstimateEmail, editTextEstimateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
