/*
 * Binds the fragment_all_channels layout, a RelativeLayout root holding one RecyclerView for the
 * channel list. inflate feeds the new tree to bind. bind fails with a NullPointerException naming
 * recycler_view_channel_list if the list is absent, and otherwise returns a binding that exposes
 * it.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class FragmentAllChannelsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewChannelList;

  private FragmentAllChannelsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewChannelList) {
    this.rootView = rootView;
    this.recyclerViewChannelList = recyclerViewChannelList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the root is added to it explicitly
    // after inflation.
    View root = inflater.inflate(R.layout.fragment_all_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllChannelsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // FragmentFavChannelsBinding looks up this same id. findViewById searches only under this
      // rootView, so the two lookups do not interfere.
      id = R.id.recycler_view_channel_list;
      RecyclerView recyclerViewChannelList = rootView.findViewById(id);
      if (recyclerViewChannelList == null) {
        break missingId;
      }

      return new FragmentAllChannelsBinding((RelativeLayout) rootView, recyclerViewChannelList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
