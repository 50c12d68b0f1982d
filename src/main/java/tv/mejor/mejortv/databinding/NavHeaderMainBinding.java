/*
 * Inflates or wraps the nav_header_main layout and exposes its icon image and version text view as
 * final fields next to the RelativeLayout root. Both inflate overloads funnel into bind, which
 * finds the two views by id and builds the binding, or throws naming the first id that is absent.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView applicationIcon;

  @NonNull
  public final TextView versionNameText;

  private NavHeaderMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView applicationIcon, @NonNull TextView versionNameText) {
    this.rootView = rootView;
    this.applicationIcon = applicationIcon;
    this.versionNameText = versionNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching happens below; attachToParent
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookup order is application_icon then version_name_text, so when both are missing the
    // message names application_icon.
    missingId: {
      id = R.id.application_icon;
      ImageView applicationIcon = rootView.findViewById(id);
      if (applicationIcon == null) {
        break missingId;
      }

      id = R.id.version_name_text;
      TextView versionNameText = rootView.findViewById(id);
      if (versionNameText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the bound view is not a RelativeLayout.
      return new NavHeaderMainBinding((RelativeLayout) rootView, applicationIcon, versionNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
