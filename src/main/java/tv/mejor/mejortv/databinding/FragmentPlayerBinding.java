/*
 * Gives typed access to the views of the fragment_player layout: the player view, its control
 * view, the brightness, sound and quality panels, the scroll strip, the web player container and
 * the close button. Callers get an instance from inflate, which builds the view tree and passes it
 * to bind, or call bind on a tree inflated elsewhere. bind needs the root to be a FrameLayout and
 * every listed id to resolve, and throws otherwise. The only constructor is private and is called
 * only after every lookup has passed, so every field of an instance is non-null and never changes.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import tv.mejor.mejortv.R;

public final class FragmentPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind also passes this same object as frameLayoutPlayer, so the two fields
   * refer to one view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutPlayer;

  @NonNull
  public final HorizontalScrollView horizontalScrollViewFragmentPlayer;

  @NonNull
  public final ImageView imageViewFragmentPlayerCloseButton;

  @NonNull
  public final LinearLayout linearLayoutFragmentPlayerBrightness;

  @NonNull
  public final LinearLayout linearLayoutFragmentPlayerQualityControl;

  @NonNull
  public final LinearLayout linearLayoutPlayerFragmentSound;

  @NonNull
  public final PlayerControlView playerControlView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RelativeLayout relativeLayoutPlayerControl;

  @NonNull
  public final RelativeLayout relativeLayoutWebPlayer;

  @NonNull
  public final TextView textViewFragmentPlayerBrightness;

  @NonNull
  public final TextView textViewFragmentPlayerSound;

  /**
   * Private, so the only way to get an instance is through bind, which checks each view before
   * calling this.
   */
  private FragmentPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutPlayer,
      @NonNull HorizontalScrollView horizontalScrollViewFragmentPlayer,
      @NonNull ImageView imageViewFragmentPlayerCloseButton,
      @NonNull LinearLayout linearLayoutFragmentPlayerBrightness,
      @NonNull LinearLayout linearLayoutFragmentPlayerQualityControl,
      @NonNull LinearLayout linearLayoutPlayerFragmentSound,
      @NonNull PlayerControlView playerControlView, @NonNull PlayerView playerView,
      @NonNull RelativeLayout relativeLayoutPlayerControl,
      @NonNull RelativeLayout relativeLayoutWebPlayer,
      @NonNull TextView textViewFragmentPlayerBrightness,
      @NonNull TextView textViewFragmentPlayerSound) {
    this.rootView = rootView;
    this.frameLayoutPlayer = frameLayoutPlayer;
    this.horizontalScrollViewFragmentPlayer = horizontalScrollViewFragmentPlayer;
    this.imageViewFragmentPlayerCloseButton = imageViewFragmentPlayerCloseButton;
    this.linearLayoutFragmentPlayerBrightness = linearLayoutFragmentPlayerBrightness;
    this.linearLayoutFragmentPlayerQualityControl = linearLayoutFragmentPlayerQualityControl;
    this.linearLayoutPlayerFragmentSound = linearLayoutPlayerFragmentSound;
    this.playerControlView = playerControlView;
    this.playerView = playerView;
    this.relativeLayoutPlayerControl = relativeLayoutPlayerControl;
    this.relativeLayoutWebPlayer = relativeLayoutWebPlayer;
    this.textViewFragmentPlayerBrightness = textViewFragmentPlayerBrightness;
    this.textViewFragmentPlayerSound = textViewFragmentPlayerSound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false: a given parent only lets the inflater build layout params
    // for the root, and attaching is done by hand below, because attaching inside inflate would
    // make it return the parent instead of the layout's own root.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if an id is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The root itself serves as frameLayoutPlayer; if the layout root is not a FrameLayout, this
      // cast throws ClassCastException before any lookup runs.
      FrameLayout frameLayoutPlayer = (FrameLayout) rootView;

      // id is set before each lookup so that, after a break, it still holds the id of the view
      // that was not found.
      id = R.id.horizontal_scroll_view_fragment_player;
      // findViewById searches the root and its descendants and returns the first match; the result
      // is cast to the declared type, so a view of another class under this id throws
      // ClassCastException rather than breaking out.
      HorizontalScrollView horizontalScrollViewFragmentPlayer = rootView.findViewById(id);
      if (horizontalScrollViewFragmentPlayer == null) {
        break missingId;
      }

      id = R.id.image_view_fragment_player_close_button;
      ImageView imageViewFragmentPlayerCloseButton = rootView.findViewById(id);
      if (imageViewFragmentPlayerCloseButton == null) {
        break missingId;
      }

      id = R.id.linear_layout_fragment_player_brightness;
      LinearLayout linearLayoutFragmentPlayerBrightness = rootView.findViewById(id);
      if (linearLayoutFragmentPlayerBrightness == null) {
        break missingId;
      }

      id = R.id.linear_layout_fragment_player_quality_control;
      LinearLayout linearLayoutFragmentPlayerQualityControl = rootView.findViewById(id);
      if (linearLayoutFragmentPlayerQualityControl == null) {
        break missingId;
      }

      id = R.id.linear_layout_player_fragment_sound;
      LinearLayout linearLayoutPlayerFragmentSound = rootView.findViewById(id);
      if (linearLayoutPlayerFragmentSound == null) {
        break missingId;
      }

      id = R.id.player_control_view;
      PlayerControlView playerControlView = rootView.findViewById(id);
      if (playerControlView == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.relative_layout_player_control;
      RelativeLayout relativeLayoutPlayerControl = rootView.findViewById(id);
      if (relativeLayoutPlayerControl == null) {
        break missingId;
      }

      id = R.id.relative_layout_web_player;
      RelativeLayout relativeLayoutWebPlayer = rootView.findViewById(id);
      if (relativeLayoutWebPlayer == null) {
        break missingId;
      }

      id = R.id.text_view_fragment_player_brightness;
      TextView textViewFragmentPlayerBrightness = rootView.findViewById(id);
      if (textViewFragmentPlayerBrightness == null) {
        break missingId;
      }

      id = R.id.text_view_fragment_player_sound;
      TextView textViewFragmentPlayerSound = rootView.findViewById(id);
      if (textViewFragmentPlayerSound == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; rootView is cast again and passed as the
      // root, while frameLayoutPlayer carries the same object.
      return new FragmentPlayerBinding((FrameLayout) rootView, frameLayoutPlayer,
          horizontalScrollViewFragmentPlayer, imageViewFragmentPlayerCloseButton,
          linearLayoutFragmentPlayerBrightness, linearLayoutFragmentPlayerQualityControl,
          linearLayoutPlayerFragmentSound, playerControlView, playerView, relativeLayoutPlayerControl,
          relativeLayoutWebPlayer, textViewFragmentPlayerBrightness, textViewFragmentPlayerSound);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/entry form, so a missing close button gives a message ending in
    // ":id/image_view_fragment_player_close_button".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so the failure reaches callers of inflate or bind at
    // runtime unless they catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
