/*
 * Binds the fragment_channels layout, a LinearLayout root holding an app bar, a navigation
 * ImageView, a LimeSearchView, an inner LinearLayout, a TabLayout and a ViewPager. Both inflate
 * overloads build the tree and call bind. bind looks the six views up in field order and throws a
 * NullPointerException naming the first id not found, so a binding exists only when every view is
 * present. Callers then use the public fields directly; the class keeps no other state.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import tv.mejor.mejortv.CustomView.LimeSearchView;
import tv.mejor.mejortv.R;

public final class FragmentChannelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutFragmentChannels;

  @NonNull
  public final ImageView imageViewNavigationMain;

  /**
   * Typed as LimeSearchView, so the element with this id must be that class or a subclass. Any
   * other view type fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final LimeSearchView limeSearchView;

  /**
   * findViewById also matches the view it is called on, so if the root itself carries this id,
   * this field and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout linearLayoutFragmentChannelsRoot;

  @NonNull
  public final TabLayout tabLayoutFragmentChannels;

  @NonNull
  public final ViewPager viewPagerFragmentChannels;

  private FragmentChannelsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayoutFragmentChannels,
      @NonNull ImageView imageViewNavigationMain, @NonNull LimeSearchView limeSearchView,
      @NonNull LinearLayout linearLayoutFragmentChannelsRoot,
      @NonNull TabLayout tabLayoutFragmentChannels,
      @NonNull ViewPager viewPagerFragmentChannels) {
    this.rootView = rootView;
    this.appBarLayoutFragmentChannels = appBarLayoutFragmentChannels;
    this.imageViewNavigationMain = imageViewNavigationMain;
    this.limeSearchView = limeSearchView;
    this.linearLayoutFragmentChannelsRoot = linearLayoutFragmentChannelsRoot;
    this.tabLayoutFragmentChannels = tabLayoutFragmentChannels;
    this.viewPagerFragmentChannels = viewPagerFragmentChannels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root afterwards keeps the parent's layout
    // params while letting bind run on the same root in both cases.
    View root = inflater.inflate(R.layout.fragment_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.app_bar_layout_fragment_channels;
      AppBarLayout appBarLayoutFragmentChannels = rootView.findViewById(id);
      if (appBarLayoutFragmentChannels == null) {
        break missingId;
      }

      id = R.id.image_view_navigation_main;
      ImageView imageViewNavigationMain = rootView.findViewById(id);
      if (imageViewNavigationMain == null) {
        break missingId;
      }

      // For example, if lime_search_view is missing, the app bar and navigation image have already
      // been found, but the block exits here and the message names lime_search_view.
      id = R.id.lime_search_view;
      LimeSearchView limeSearchView = rootView.findViewById(id);
      if (limeSearchView == null) {
        break missingId;
      }

      id = R.id.linear_layout_fragment_channels_root;
      LinearLayout linearLayoutFragmentChannelsRoot = rootView.findViewById(id);
      if (linearLayoutFragmentChannelsRoot == null) {
        break missingId;
      }

      id = R.id.tab_layout_fragment_channels;
      TabLayout tabLayoutFragmentChannels = rootView.findViewById(id);
      if (tabLayoutFragmentChannels == null) {
        break missingId;
      }

      id = R.id.view_pager_fragment_channels;
      ViewPager viewPagerFragmentChannels = rootView.findViewById(id);
      if (viewPagerFragmentChannels == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; each of the six children was checked non-null above.
      return new FragmentChannelsBinding((LinearLayout) rootView, appBarLayoutFragmentChannels,
          imageViewNavigationMain, limeSearchView, linearLayoutFragmentChannelsRoot,
          tabLayoutFragmentChannels, viewPagerFragmentChannels);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
