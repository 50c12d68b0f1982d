/*
 * Inflates or wraps the main_content layout and holds typed references to eleven views found
 * inside it, with the root kept as a RelativeLayout. Both inflate overloads end in bind. bind
 * looks up each view by id in a fixed order, then either builds the binding from all of them or
 * throws on the first id it cannot find. Callers read the public fields after construction. The
 * fields are final, so a binding stays tied to the view tree it was built from.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class MainContentBinding implements ViewBinding {
  /**
   * Root of the layout and the value returned by getRoot; bind stores the very view it was given,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonReconnect;

  @NonNull
  public final FrameLayout containerStartDialogue;

  @NonNull
  public final ImageView imageViewApplicationIconStart;

  @NonNull
  public final ImageView imageViewExitButton;

  @NonNull
  public final LinearLayout linearLayoutAdsBanner;

  @NonNull
  public final LinearLayout linearLayoutContainerLoading;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final RelativeLayout relativeLayoutContainerChannels;

  @NonNull
  public final RelativeLayout relativeLayoutContainerVideo;

  @NonNull
  public final TextView textViewLoadingInformation;

  @NonNull
  public final TextView textViewLoadingInformationError;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private MainContentBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonReconnect,
      @NonNull FrameLayout containerStartDialogue,
      @NonNull ImageView imageViewApplicationIconStart, @NonNull ImageView imageViewExitButton,
      @NonNull LinearLayout linearLayoutAdsBanner,
      @NonNull LinearLayout linearLayoutContainerLoading,
      @NonNull RelativeLayout loadingContainer,
      @NonNull RelativeLayout relativeLayoutContainerChannels,
      @NonNull RelativeLayout relativeLayoutContainerVideo,
      @NonNull TextView textViewLoadingInformation,
      @NonNull TextView textViewLoadingInformationError) {
    this.rootView = rootView;
    this.buttonReconnect = buttonReconnect;
    this.containerStartDialogue = containerStartDialogue;
    this.imageViewApplicationIconStart = imageViewApplicationIconStart;
    this.imageViewExitButton = imageViewExitButton;
    this.linearLayoutAdsBanner = linearLayoutAdsBanner;
    this.linearLayoutContainerLoading = linearLayoutContainerLoading;
    this.loadingContainer = loadingContainer;
    this.relativeLayoutContainerChannels = relativeLayoutContainerChannels;
    this.relativeLayoutContainerVideo = relativeLayoutContainerVideo;
    this.textViewLoadingInformation = textViewLoadingInformation;
    this.textViewLoadingInformationError = textViewLoadingInformationError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML have no container to be resolved
    // against, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters for the
    // root from the parent, while attaching is left to the explicit addView below; when
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflation paths go through the same lookup, so a layout missing an id fails the same
    // way whether it is inflated here or bound later.
    return bind(root);
  }

  @NonNull
  public static MainContentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id, which is then reported.
    int id;
    // Ids are checked in declaration order: if both button_reconnect and loading_container are
    // absent, the error names button_reconnect, because the first break exits before any later
    // lookup runs.
    missingId: {
      id = R.id.button_reconnect;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth in the layout.
      Button buttonReconnect = rootView.findViewById(id);
      if (buttonReconnect == null) {
        break missingId;
      }

      id = R.id.container_start_dialogue;
      FrameLayout containerStartDialogue = rootView.findViewById(id);
      if (containerStartDialogue == null) {
        break missingId;
      }

      id = R.id.image_view_application_icon_start;
      ImageView imageViewApplicationIconStart = rootView.findViewById(id);
      if (imageViewApplicationIconStart == null) {
        break missingId;
      }

      id = R.id.image_view_exit_button;
      ImageView imageViewExitButton = rootView.findViewById(id);
      if (imageViewExitButton == null) {
        break missingId;
      }

      id = R.id.linear_layout_ads_banner;
      LinearLayout linearLayoutAdsBanner = rootView.findViewById(id);
      if (linearLayoutAdsBanner == null) {
        break missingId;
      }

      id = R.id.linear_layout_container_loading;
      LinearLayout linearLayoutContainerLoading = rootView.findViewById(id);
      if (linearLayoutContainerLoading == null) {
        break missingId;
      }

      id = R.id.loading_container;
      RelativeLayout loadingContainer = rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.relative_layout_container_channels;
      RelativeLayout relativeLayoutContainerChannels = rootView.findViewById(id);
      if (relativeLayoutContainerChannels == null) {
        break missingId;
      }

      id = R.id.relative_layout_container_video;
      RelativeLayout relativeLayoutContainerVideo = rootView.findViewById(id);
      if (relativeLayoutContainerVideo == null) {
        break missingId;
      }

      id = R.id.text_view_loading_information;
      TextView textViewLoadingInformation = rootView.findViewById(id);
      if (textViewLoadingInformation == null) {
        break missingId;
      }

      id = R.id.text_view_loading_information_error;
      TextView textViewLoadingInformationError = rootView.findViewById(id);
      if (textViewLoadingInformationError == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a RelativeLayout; any other root type fails
      // here with ClassCastException, even after all eleven lookups have succeeded.
      return new MainContentBinding((RelativeLayout) rootView, buttonReconnect,
          containerStartDialogue, imageViewApplicationIconStart, imageViewExitButton,
          linearLayoutAdsBanner, linearLayoutContainerLoading, loadingContainer,
          relativeLayoutContainerChannels, relativeLayoutContainerVideo,
          textViewLoadingInformation, textViewLoadingInformationError);
    }
    // Reached only through a break, when id holds the first missing view; getResourceName turns
    // that int into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
