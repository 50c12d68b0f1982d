/*
 * Binds the main screen layout, whose root is a DrawerLayout, to typed fields for the side
 * navigation view and two text links. Inflate loads the layout and passes its root to bind. Bind
 * takes the root itself as the drawer field, then looks up the rest by id in a fixed order. The
 * first id that finds nothing stops binding with a NullPointerException naming that id.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.CustomView.LimeNavigationView;
import tv.mejor.mejortv.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /** Кастомная менюшка. Выезжает с боку. */
  @NonNull
  public final DrawerLayout drawerLayoutActivityMainRoot;

  /**
   * Side navigation of the app's own view class. In bind, the view found under its id is assigned
   * to this type, so a view of another class with that id throws ClassCastException.
   */
  @NonNull
  public final LimeNavigationView limeNavigationViewNavigation;

  @NonNull
  public final TextView textViewPersonalPolicy;

  @NonNull
  public final TextView textViewTermOfUse;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayoutActivityMainRoot,
      @NonNull LimeNavigationView limeNavigationViewNavigation,
      @NonNull TextView textViewPersonalPolicy, @NonNull TextView textViewTermOfUse) {
    this.rootView = rootView;
    this.drawerLayoutActivityMainRoot = drawerLayoutActivityMainRoot;
    this.limeNavigationViewNavigation = limeNavigationViewNavigation;
    this.textViewPersonalPolicy = textViewPersonalPolicy;
    this.textViewTermOfUse = textViewTermOfUse;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. The parent, if any, only supplies layout params, and
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the error below names the one that failed.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a DrawerLayout throws
      // ClassCastException rather than the missing-view error.
      DrawerLayout drawerLayoutActivityMainRoot = (DrawerLayout) rootView;

      id = R.id.lime_navigation_view_navigation;
      LimeNavigationView limeNavigationViewNavigation = rootView.findViewById(id);
      if (limeNavigationViewNavigation == null) {
        break missingId;
      }

      id = R.id.textViewPersonalPolicy;
      TextView textViewPersonalPolicy = rootView.findViewById(id);
      if (textViewPersonalPolicy == null) {
        break missingId;
      }

      id = R.id.textViewTermOfUse;
      TextView textViewTermOfUse = rootView.findViewById(id);
      if (textViewTermOfUse == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayoutActivityMainRoot,
          limeNavigationViewNavigation, textViewPersonalPolicy, textViewTermOfUse);
    }
    // Resource name of the id whose lookup returned null, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
