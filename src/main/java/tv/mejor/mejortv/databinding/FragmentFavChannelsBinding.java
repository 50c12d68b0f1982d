/*
 * Binds the fragment_fav_channels layout, a RelativeLayout root with a channel RecyclerView and a
 * TextView. inflate creates the tree and delegates to bind. bind checks the list first and the
 * text view second, throwing a NullPointerException that names the first missing id. Otherwise it
 * returns a binding that exposes both views.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class FragmentFavChannelsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewChannelList;

  @NonNull
  public final TextView textViewFavoriteChannelsText;

  private FragmentFavChannelsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewChannelList,
      @NonNull TextView textViewFavoriteChannelsText) {
    this.rootView = rootView;
    this.recyclerViewChannelList = recyclerViewChannelList;
    this.textViewFavoriteChannelsText = textViewFavoriteChannelsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only when attachToParent is true is the root added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_fav_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavChannelsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // FragmentAllChannelsBinding uses this same id, so both layouts carry a view named
      // recycler_view_channel_list. Each binding resolves it only within its own root.
      id = R.id.recycler_view_channel_list;
      RecyclerView recyclerViewChannelList = rootView.findViewById(id);
      if (recyclerViewChannelList == null) {
        break missingId;
      }

      id = R.id.text_view_favorite_channels_text;
      TextView textViewFavoriteChannelsText = rootView.findViewById(id);
      if (textViewFavoriteChannelsText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentFavChannelsBinding((RelativeLayout) rootView, recyclerViewChannelList,
          textViewFavoriteChannelsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
