/*
 * Binds the dialog_dev layout to typed fields for its two buttons, its RecyclerView and its
 * version TextView; the layout's root must be a ScrollView. inflate creates the tree and hands it
 * to bind. bind finds the four views in order and throws a NullPointerException naming the first
 * ID that is absent.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class DialogDevBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the root only after all lookups, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonDialogDevClearParameters;

  @NonNull
  public final Button buttonDialogDevUpdateParameters;

  @NonNull
  public final RecyclerView recyclerViewDialogDev;

  @NonNull
  public final TextView textViewAppVersion;

  private DialogDevBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonDialogDevClearParameters,
      @NonNull Button buttonDialogDevUpdateParameters,
      @NonNull RecyclerView recyclerViewDialogDev, @NonNull TextView textViewAppVersion) {
    this.rootView = rootView;
    this.buttonDialogDevClearParameters = buttonDialogDevClearParameters;
    this.buttonDialogDevUpdateParameters = buttonDialogDevUpdateParameters;
    this.recyclerViewDialogDev = recyclerViewDialogDev;
    this.textViewAppVersion = textViewAppVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so root is the layout root, and parent only lends layout params.
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static DialogDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDevBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the missing view's ID in id for the message
    // below, and later lookups are skipped.
    missingId: {
      id = R.id.button_dialog_dev_clear_parameters;
      Button buttonDialogDevClearParameters = rootView.findViewById(id);
      if (buttonDialogDevClearParameters == null) {
        break missingId;
      }

      id = R.id.button_dialog_dev_update_parameters;
      Button buttonDialogDevUpdateParameters = rootView.findViewById(id);
      if (buttonDialogDevUpdateParameters == null) {
        break missingId;
      }

      id = R.id.recycler_view_dialog_dev;
      RecyclerView recyclerViewDialogDev = rootView.findViewById(id);
      if (recyclerViewDialogDev == null) {
        break missingId;
      }

      id = R.id.text_view_app_version;
      TextView textViewAppVersion = rootView.findViewById(id);
      if (textViewAppVersion == null) {
        break missingId;
      }

      return new DialogDevBinding((ScrollView) rootView, buttonDialogDevClearParameters,
          buttonDialogDevUpdateParameters, recyclerViewDialogDev, textViewAppVersion);
    }
    // Example: if both buttons are found but recycler_view_dialog_dev is absent, the message ends
    // in id/recycler_view_dialog_dev.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
