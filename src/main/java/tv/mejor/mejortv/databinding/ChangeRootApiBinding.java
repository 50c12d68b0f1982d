/*
 * Binds the layout for choosing the API endpoint: two text fields, one for the API and one for
 * X-Ip, a spinner of API variants and a label. Inflate loads the layout and passes its root to
 * bind. Bind checks each required child by id in field order. Unlike the other bindings, there is
 * no public field for the root, and it is cast only once every lookup has succeeded.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class ChangeRootApiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** Поле c  Api. */
  @NonNull
  public final EditText editTextApi;

  /** Поле с X-Ip. */
  @NonNull
  public final EditText editTextXIp;

  /** Выбор вариантов api. */
  @NonNull
  public final AppCompatSpinner spinnerApiVariants;

  /** Поле заголовка. */
  @NonNull
  public final TextView textViewRootApiLabel;

  private ChangeRootApiBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextApi,
      @NonNull EditText editTextXIp, @NonNull AppCompatSpinner spinnerApiVariants,
      @NonNull TextView textViewRootApiLabel) {
    this.rootView = rootView;
    this.editTextApi = editTextApi;
    this.editTextXIp = editTextXIp;
    this.spinnerApiVariants = spinnerApiVariants;
    this.textViewRootApiLabel = textViewRootApiLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeRootApiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeRootApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. attachToParent set to true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.change_root_api, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeRootApiBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup so the exception names the view that was absent.
    int id;
    missingId: {
      id = R.id.edit_text_api;
      EditText editTextApi = rootView.findViewById(id);
      if (editTextApi == null) {
        break missingId;
      }

      id = R.id.edit_text_x_ip;
      EditText editTextXIp = rootView.findViewById(id);
      if (editTextXIp == null) {
        break missingId;
      }

      // The view found under this id is assigned to AppCompatSpinner, so a plain Spinner or
      // another class under that id throws ClassCastException.
      id = R.id.spinner_api_variants;
      AppCompatSpinner spinnerApiVariants = rootView.findViewById(id);
      if (spinnerApiVariants == null) {
        break missingId;
      }

      id = R.id.text_view_root_api_label;
      TextView textViewRootApiLabel = rootView.findViewById(id);
      if (textViewRootApiLabel == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A missing child is therefore
      // reported before a wrong root type.
      return new ChangeRootApiBinding((LinearLayout) rootView, editTextApi, editTextXIp,
          spinnerApiVariants, textViewRootApiLabel);
    }
    // Reached only after a null lookup. It converts that id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
