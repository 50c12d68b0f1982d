/*
 * Gives typed access to the fragment_player_pager layout: a LinearLayout root that holds a
 * TabLayout and a ViewPager. inflate builds the tree and passes it to bind; bind looks up the tab
 * layout first and then the pager, and throws on the first one missing, so an instance has both.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import tv.mejor.mejortv.R;

public final class FragmentPlayerPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayoutFragmentPlayerPager;

  @NonNull
  public final ViewPager viewpager;

  private FragmentPlayerPagerBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayoutFragmentPlayerPager, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.tabLayoutFragmentPlayerPager = tabLayoutFragmentPlayerPager;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root; a given parent only
    // supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_player_pager, parent, false);
    // A null parent together with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerPagerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both views are missing, the message
      // names the tab layout.
      id = R.id.tab_layout_fragment_player_pager;
      TabLayout tabLayoutFragmentPlayerPager = rootView.findViewById(id);
      if (tabLayoutFragmentPlayerPager == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a root that is not a LinearLayout fails
      // with ClassCastException only once both children have been found.
      return new FragmentPlayerPagerBinding((LinearLayout) rootView, tabLayoutFragmentPlayerPager,
          viewpager);
    }
    // For example, if the tab layout is found and the pager is not, id holds R.id.viewpager and
    // the message ends in ":id/viewpager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
