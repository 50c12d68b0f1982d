/*
 * Gives typed access to the lime_search_view layout: a FrameLayout root also exposed as
 * frameLayoutViewSearch, a text input, a close image, and two RelativeLayout containers under
 * open-search ids. inflate builds the tree and passes it to bind. bind resolves the close image
 * and the input, casts the root, then resolves the two containers, and throws naming the first id
 * missing. An instance is created only after all four lookups pass.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class LimeSearchViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView buttonCloseSearch;

  @NonNull
  public final EditText editTextInputSearchText;

  @NonNull
  public final FrameLayout frameLayoutViewSearch;

  /**
   * Declared as a RelativeLayout; bind casts whatever is found under R.id.image_button_open_search
   * to that type, so a view of another class there throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout imageButtonOpenSearch;

  @NonNull
  public final RelativeLayout relativeLayoutOpenSearch;

  private LimeSearchViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView buttonCloseSearch, @NonNull EditText editTextInputSearchText,
      @NonNull FrameLayout frameLayoutViewSearch, @NonNull RelativeLayout imageButtonOpenSearch,
      @NonNull RelativeLayout relativeLayoutOpenSearch) {
    this.rootView = rootView;
    this.buttonCloseSearch = buttonCloseSearch;
    this.editTextInputSearchText = editTextInputSearchText;
    this.frameLayoutViewSearch = frameLayoutViewSearch;
    this.imageButtonOpenSearch = imageButtonOpenSearch;
    this.relativeLayoutOpenSearch = relativeLayoutOpenSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LimeSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LimeSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root and not the parent; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.lime_search_view, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimeSearchViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The close image is checked first, so if several views are missing, button_close_search is
      // the one reported.
      id = R.id.button_close_search;
      ImageView buttonCloseSearch = rootView.findViewById(id);
      if (buttonCloseSearch == null) {
        break missingId;
      }

      id = R.id.edit_text_input_search_text;
      EditText editTextInputSearchText = rootView.findViewById(id);
      if (editTextInputSearchText == null) {
        break missingId;
      }

      // The root serves as frameLayoutViewSearch; this cast runs after two lookups, so a root that
      // is not a FrameLayout throws ClassCastException only if the close image and the input were
      // found.
      FrameLayout frameLayoutViewSearch = (FrameLayout) rootView;

      id = R.id.image_button_open_search;
      RelativeLayout imageButtonOpenSearch = rootView.findViewById(id);
      if (imageButtonOpenSearch == null) {
        break missingId;
      }

      id = R.id.relative_layout_open_search;
      RelativeLayout relativeLayoutOpenSearch = rootView.findViewById(id);
      if (relativeLayoutOpenSearch == null) {
        break missingId;
      }

      // The root and frameLayoutViewSearch are the same object passed twice.
      return new LimeSearchViewBinding((FrameLayout) rootView, buttonCloseSearch,
          editTextInputSearchText, frameLayoutViewSearch, imageButtonOpenSearch,
          relativeLayoutOpenSearch);
    }
    // For example, if only relative_layout_open_search is missing, id still holds it after the
    // break, and the message ends in ":id/relative_layout_open_search".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
