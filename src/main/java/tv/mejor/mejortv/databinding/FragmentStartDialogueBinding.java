/*
 * Gives typed access to the fragment_start_dialogue layout: a RelativeLayout root with an OK
 * button and a title text view. inflate builds the tree and passes it to bind, which resolves the
 * button and then the title, and throws naming the first missing id, so an instance always has
 * both views.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class FragmentStartDialogueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView gradientTitleTextview;

  private FragmentStartDialogueBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonOk, @NonNull TextView gradientTitleTextview) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.gradientTitleTextview = gradientTitleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root and not the parent;
    // attaching happens below.
    View root = inflater.inflate(R.layout.fragment_start_dialogue, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartDialogueBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The button is checked first, so if both views are missing, the message names button_ok.
      id = R.id.button_ok;
      Button buttonOk = rootView.findViewById(id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.gradient_title_textview;
      TextView gradientTitleTextview = rootView.findViewById(id);
      if (gradientTitleTextview == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentStartDialogueBinding((RelativeLayout) rootView, buttonOk,
          gradientTitleTextview);
    }
    // If the button is found and the title is not, id is R.id.gradient_title_textview and the
    // message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
