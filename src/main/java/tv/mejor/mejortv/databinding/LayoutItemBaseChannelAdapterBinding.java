/*
 * Gives typed access to the views of one row from layout_item_base_channel_adapter: channel name,
 * time and EPG text, icon and preview images, a line image and container, a text block, a star
 * container and a star button. inflate builds the row and passes it to bind, which resolves twelve
 * ids in a fixed order and throws naming the first one missing. The row's root is kept in
 * rootLayout and returned by getRoot, while the public rootView field holds a separate lookup by
 * id. An instance is built only after all twelve lookups pass.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class LayoutItemBaseChannelAdapterBinding implements ViewBinding {
  /**
   * The root that getRoot returns; this is not the public rootView field below.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView channelEpg;

  @NonNull
  public final RelativeLayout channelIconContainer;

  @NonNull
  public final ImageView channelImageLine;

  @NonNull
  public final LinearLayout channelLinearLine;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView channelTime;

  @NonNull
  public final RelativeLayout containerStar;

  @NonNull
  public final ImageView imageViewChannelIcon;

  @NonNull
  public final ImageView imageViewChannelPreview;

  @NonNull
  public final LinearLayout layoutText;

  /**
   * The view found under R.id.rootView; findViewById also checks the view it is called on, so this
   * is a descendant or, if the row root carries that id, the root itself.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView starImageButton;

  private LayoutItemBaseChannelAdapterBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView channelEpg, @NonNull RelativeLayout channelIconContainer,
      @NonNull ImageView channelImageLine, @NonNull LinearLayout channelLinearLine,
      @NonNull TextView channelName, @NonNull TextView channelTime,
      @NonNull RelativeLayout containerStar, @NonNull ImageView imageViewChannelIcon,
      @NonNull ImageView imageViewChannelPreview, @NonNull LinearLayout layoutText,
      @NonNull LinearLayout rootView, @NonNull ImageView starImageButton) {
    // rootLayout comes from the first argument (the root cast in bind), and rootView from the id
    // lookup; swapping them would change what getRoot returns.
    this.rootLayout = rootLayout;
    this.channelEpg = channelEpg;
    this.channelIconContainer = channelIconContainer;
    this.channelImageLine = channelImageLine;
    this.channelLinearLine = channelLinearLine;
    this.channelName = channelName;
    this.channelTime = channelTime;
    this.containerStar = containerStar;
    this.imageViewChannelIcon = imageViewChannelIcon;
    this.imageViewChannelPreview = imageViewChannelPreview;
    this.layoutText = layoutText;
    this.rootView = rootView;
    this.starImageButton = starImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutItemBaseChannelAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemBaseChannelAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the row root is returned and not the parent; a given parent
    // only supplies layout params for the row.
    View root = inflater.inflate(R.layout.layout_item_base_channel_adapter, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemBaseChannelAdapterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in this order, and the first missing id stops the rest, so the error names
      // only the earliest missing view.
      id = R.id.channelEpg;
      TextView channelEpg = rootView.findViewById(id);
      if (channelEpg == null) {
        break missingId;
      }

      id = R.id.channel_icon_container;
      RelativeLayout channelIconContainer = rootView.findViewById(id);
      if (channelIconContainer == null) {
        break missingId;
      }

      id = R.id.channelImageLine;
      ImageView channelImageLine = rootView.findViewById(id);
      if (channelImageLine == null) {
        break missingId;
      }

      id = R.id.channelLinearLine;
      LinearLayout channelLinearLine = rootView.findViewById(id);
      if (channelLinearLine == null) {
        break missingId;
      }

      id = R.id.channelName;
      TextView channelName = rootView.findViewById(id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.channelTime;
      TextView channelTime = rootView.findViewById(id);
      if (channelTime == null) {
        break missingId;
      }

      id = R.id.container_star;
      RelativeLayout containerStar = rootView.findViewById(id);
      if (containerStar == null) {
        break missingId;
      }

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

      id = R.id.layout_text;
      LinearLayout layoutText = rootView.findViewById(id);
      if (layoutText == null) {
        break missingId;
      }

      // The local is named rootView_ because the parameter rootView already names the row root;
      // the field gets this lookup result, not the parameter.
      id = R.id.rootView;
      LinearLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.star_image_button;
      ImageView starImageButton = rootView.findViewById(id);
      if (starImageButton == null) {
        break missingId;
      }

      // The row root is cast only here, after all twelve lookups, so a root that is not a
      // LinearLayout throws ClassCastException only when every child has been found.
      return new LayoutItemBaseChannelAdapterBinding((LinearLayout) rootView, channelEpg,
          channelIconContainer, channelImageLine, channelLinearLine, channelName, channelTime,
          containerStar, imageViewChannelIcon, imageViewChannelPreview, layoutText, rootView_,
          starImageButton);
    }
    // For example, if every view but the star button is found, id is R.id.star_image_button and
    // the message ends in ":id/star_image_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
