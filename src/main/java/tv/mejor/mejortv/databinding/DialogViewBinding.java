/*
 * Binds the dialog_view layout, a LinearLayout root with one TextView, so callers reach the text
 * view through a field instead of a lookup. inflate builds the view tree and hands it to bind,
 * which throws a NullPointerException naming dialog_text_view if that view is absent.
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

public final class DialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTextView;

  private DialogViewBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTextView) {
    this.rootView = rootView;
    this.dialogTextView = dialogTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent stays false lets the inflater size the root for that
    // parent without adding it. The explicit addView below then attaches it once.
    View root = inflater.inflate(R.layout.dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_text_view;
      TextView dialogTextView = rootView.findViewById(id);
      if (dialogTextView == null) {
        break missingId;
      }

      // Reached only once dialogTextView is non-null; the root must be a LinearLayout or the cast
      // fails.
      return new DialogViewBinding((LinearLayout) rootView, dialogTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
