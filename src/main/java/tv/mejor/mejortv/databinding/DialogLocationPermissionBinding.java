/*
 * Wraps the dialog_location_permission layout, a CardView root holding two buttons, in a
 * ViewBinding whose fields expose those views directly. Both inflate overloads end in bind. bind
 * looks each button up by id under the root and builds the binding only if all of them are found.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class DialogLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonLocationAllow;

  @NonNull
  public final Button buttonLocationDisallow;

  private DialogLocationPermissionBinding(@NonNull CardView rootView,
      @NonNull Button buttonLocationAllow, @NonNull Button buttonLocationDisallow) {
    this.rootView = rootView;
    this.buttonLocationAllow = buttonLocationAllow;
    this.buttonLocationDisallow = buttonLocationDisallow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only supplies layout params.
    // Attaching is done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationPermissionBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Leaving this block early skips the constructor and falls through to the error path, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.button_location_allow;
      Button buttonLocationAllow = rootView.findViewById(id);
      if (buttonLocationAllow == null) {
        break missingId;
      }

      id = R.id.button_location_disallow;
      Button buttonLocationDisallow = rootView.findViewById(id);
      if (buttonLocationDisallow == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type raises
      // ClassCastException here.
      return new DialogLocationPermissionBinding((CardView) rootView, buttonLocationAllow,
          buttonLocationDisallow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
