/*
 * Gives typed access to the layout_item_player_channel row: a LinearLayout root also exposed as
 * linearLayoutItemPlayerChannelRoot, icon and preview images, and a RelativeLayout channel view.
 * inflate builds the row and passes it to bind. bind resolves the icon and the preview, casts the
 * root, then resolves the channel view, and throws naming the first id missing. An instance exists
 * only after all three lookups pass.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class LayoutItemPlayerChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewChannelIcon;

  @NonNull
  public final ImageView imageViewChannelPreview;

  @NonNull
  public final LinearLayout linearLayoutItemPlayerChannelRoot;

  @NonNull
  public final RelativeLayout relativeLayoutChannelView;

  private LayoutItemPlayerChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewChannelIcon, @NonNull ImageView imageViewChannelPreview,
      @NonNull LinearLayout linearLayoutItemPlayerChannelRoot,
      @NonNull RelativeLayout relativeLayoutChannelView) {
    this.rootView = rootView;
    this.imageViewChannelIcon = imageViewChannelIcon;
    this.imageViewChannelPreview = imageViewChannelPreview;
    this.linearLayoutItemPlayerChannelRoot = linearLayoutItemPlayerChannelRoot;
    this.relativeLayoutChannelView = relativeLayoutChannelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPlayerChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPlayerChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the row root is returned; a given parent only supplies
    // layout params, and the attach is done below.
    View root = inflater.inflate(R.layout.layout_item_player_channel, parent, false);
    // With a null parent, passing true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPlayerChannelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The icon is checked first, so if several views are missing, the message names
      // image_view_channel_icon.
      id = R.id.image_view_channel_icon;
      ImageView imageViewChannelIcon = rootView.findViewById(id);
      if (imageViewChannelIcon == null) {
        break missingId;
      }

      id = R.id.image_view_channel_preview;
      ImageView imageViewChannelPreview = rootView.findViewById(id);
      if (imageViewChannelPreview == null) {
        break missingId;
      }

      // The root cast sits between the lookups: a root that is not a LinearLayout throws
      // ClassCastException only after the icon and the preview are found, and before the channel
      // view is looked up.
      LinearLayout linearLayoutItemPlayerChannelRoot = (LinearLayout) rootView;

      id = R.id.relative_layout_channel_view;
      RelativeLayout relativeLayoutChannelView = rootView.findViewById(id);
      if (relativeLayoutChannelView == null) {
        break missingId;
      }

      // The root and linearLayoutItemPlayerChannelRoot are the same object passed twice.
      return new LayoutItemPlayerChannelBinding((LinearLayout) rootView, imageViewChannelIcon,
          imageViewChannelPreview, linearLayoutItemPlayerChannelRoot, relativeLayoutChannelView);
    }
    // For example, with the images present and the channel view missing, id is
    // R.id.relative_layout_channel_view, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
