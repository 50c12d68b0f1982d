/*
 * Binds the dialog_dev_item layout to typed fields for its root and its two TextViews; the root
 * must be a LinearLayout. inflate builds the tree and passes it to bind. bind checks both TextView
 * IDs in order and throws a NullPointerException naming the first one that is absent.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class DialogDevItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind assigns it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout linearLayoutDialogDevItemRoot;

  @NonNull
  public final TextView textViewDialogDevItemInformation;

  @NonNull
  public final TextView textViewDialogDevItemText;

  private DialogDevItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutDialogDevItemRoot,
      @NonNull TextView textViewDialogDevItemInformation,
      @NonNull TextView textViewDialogDevItemText) {
    this.rootView = rootView;
    this.linearLayoutDialogDevItemRoot = linearLayoutDialogDevItemRoot;
    this.textViewDialogDevItemInformation = textViewDialogDevItemInformation;
    this.textViewDialogDevItemText = textViewDialogDevItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDevItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The inflater itself never attaches, so
   * the returned root is the item layout, not the parent.
   */
  @NonNull
  public static DialogDevItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_dev_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDevItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before any missing-view check. It sets no id because no break can follow it.
      LinearLayout linearLayoutDialogDevItemRoot = (LinearLayout) rootView;

      id = R.id.text_view_dialog_dev_item_information;
      TextView textViewDialogDevItemInformation = rootView.findViewById(id);
      if (textViewDialogDevItemInformation == null) {
        break missingId;
      }

      id = R.id.text_view_dialog_dev_item_text;
      TextView textViewDialogDevItemText = rootView.findViewById(id);
      if (textViewDialogDevItemText == null) {
        break missingId;
      }

      return new DialogDevItemBinding((LinearLayout) rootView, linearLayoutDialogDevItemRoot,
          textViewDialogDevItemInformation, textViewDialogDevItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
