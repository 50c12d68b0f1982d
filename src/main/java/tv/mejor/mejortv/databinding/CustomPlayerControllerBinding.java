/*
 * Holds typed references to the views of the custom_player_controller layout, so callers use
 * fields instead of repeated findViewById calls. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks each required ID up under that root in a fixed order and
 * calls the private constructor only after every lookup has returned a view. The first ID that
 * finds nothing stops the lookups and is reported by name in a NullPointerException. The root must
 * be a RelativeLayout, because bind casts it and exposes it both through getRoot and as
 * customController.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

import tv.mejor.mejortv.R;

/** View binding for the custom player controller layout. */
public final class CustomPlayerControllerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the same object in customController, so the two fields always
   * refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout archiveLayoutTimebar;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCrop;

  @NonNull
  public final ImageButton buttonLeft;

  @NonNull
  public final TextView buttonQuality;

  @NonNull
  public final ImageButton buttonRight;

  /**
   * castBtn is a MediaRouteButton from androidx.mediarouter, while fakeCastBtn is a plain
   * ImageView found under its own ID. bind requires both to exist.
   */
  @NonNull
  public final MediaRouteButton castBtn;

  @NonNull
  public final TextView channelNameText;

  @NonNull
  public final ImageView closeCastButton;

  @NonNull
  public final RelativeLayout controllerCast;

  @NonNull
  public final RelativeLayout controllerPanel;

  /**
   * Not looked up by ID. bind fills it by casting the root, so it is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout customController;

  /**
   * exoDuration, exoPosition and exoProgress each have a twin of the same type with the Online
   * suffix. The twin is found under a different ID, so the two sets are separate view objects.
   */
  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final TextView exoDurationOnline;

  @NonNull
  public final ImageButton exoForward;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final TextView exoPositionOnline;

  /**
   * DefaultTimeBar comes from the ExoPlayer UI library. The found view's type is checked only when
   * it is assigned, so a view of another class under this ID fails with ClassCastException, not
   * with the missing-view error.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final DefaultTimeBar exoProgressOnline;

  @NonNull
  public final ImageButton exoRewind;

  @NonNull
  public final ImageView fakeCastBtn;

  @NonNull
  public final ImageView fullScreenButton;

  @NonNull
  public final LinearLayout layoutPlaypause;

  @NonNull
  public final LinearLayout layoutTrackline;

  @NonNull
  public final LinearLayout onlineLayoutTimebar;

  @NonNull
  public final LinearLayout playerControlPanel;

  @NonNull
  public final TextView programGetInfo;

  @NonNull
  public final TextView programInformation;

  @NonNull
  public final LinearLayout topPanelLayout;

  @NonNull
  public final ImageView windowScreenButton;

  /**
   * Private, so instances come only from bind, after all lookups have returned non-null views. The
   * constructor stores the references without further checks.
   */
  private CustomPlayerControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout archiveLayoutTimebar, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonCrop, @NonNull ImageButton buttonLeft,
      @NonNull TextView buttonQuality, @NonNull ImageButton buttonRight,
      @NonNull MediaRouteButton castBtn, @NonNull TextView channelNameText,
      @NonNull ImageView closeCastButton, @NonNull RelativeLayout controllerCast,
      @NonNull RelativeLayout controllerPanel, @NonNull RelativeLayout customController,
      @NonNull TextView exoDuration, @NonNull TextView exoDurationOnline,
      @NonNull ImageButton exoForward, @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull TextView exoPosition, @NonNull TextView exoPositionOnline,
      @NonNull DefaultTimeBar exoProgress, @NonNull DefaultTimeBar exoProgressOnline,
      @NonNull ImageButton exoRewind, @NonNull ImageView fakeCastBtn,
      @NonNull ImageView fullScreenButton, @NonNull LinearLayout layoutPlaypause,
      @NonNull LinearLayout layoutTrackline, @NonNull LinearLayout onlineLayoutTimebar,
      @NonNull LinearLayout playerControlPanel, @NonNull TextView programGetInfo,
      @NonNull TextView programInformation, @NonNull LinearLayout topPanelLayout,
      @NonNull ImageView windowScreenButton) {
    this.rootView = rootView;
    this.archiveLayoutTimebar = archiveLayoutTimebar;
    this.buttonBack = buttonBack;
    this.buttonCrop = buttonCrop;
    this.buttonLeft = buttonLeft;
    this.buttonQuality = buttonQuality;
    this.buttonRight = buttonRight;
    this.castBtn = castBtn;
    this.channelNameText = channelNameText;
    this.closeCastButton = closeCastButton;
    this.controllerCast = controllerCast;
    this.controllerPanel = controllerPanel;
    this.customController = customController;
    this.exoDuration = exoDuration;
    this.exoDurationOnline = exoDurationOnline;
    this.exoForward = exoForward;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoPositionOnline = exoPositionOnline;
    this.exoProgress = exoProgress;
    this.exoProgressOnline = exoProgressOnline;
    this.exoRewind = exoRewind;
    this.fakeCastBtn = fakeCastBtn;
    this.fullScreenButton = fullScreenButton;
    this.layoutPlaypause = layoutPlaypause;
    this.layoutTrackline = layoutTrackline;
    this.onlineLayoutTimebar = onlineLayoutTimebar;
    this.playerControlPanel = playerControlPanel;
    this.programGetInfo = programGetInfo;
    this.programInformation = programInformation;
    this.topPanelLayout = topPanelLayout;
    this.windowScreenButton = windowScreenButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and does not attach. The root element's layout_ attributes have no
   * container to apply to, and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static CustomPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. parent only supplies layout params for the root, and the
    // returned View is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.custom_player_controller, parent, false);
    // Attaching happens here, not in the inflater, so root stays the layout root. Calling with
    // attachToParent true and a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout that lacks a required ID fails here,
    // before the caller ever holds a binding.
    return bind(root);
  }

  /**
   * Accepts any view tree, including one already shown on screen. findViewById also checks the
   * root itself when matching an ID.
   */
  @NonNull
  public static CustomPlayerControllerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step sets it before searching, so after a break
    // it names exactly the view that was missing.
    int id;
    // Any break jumps past the return to the throw below. One error path serves every lookup, and
    // no lookup after the failing one runs.
    missingId: {
      id = R.id.archive_layout_timebar;
      LinearLayout archiveLayoutTimebar = rootView.findViewById(id);
      if (archiveLayoutTimebar == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCrop;
      ImageView buttonCrop = rootView.findViewById(id);
      if (buttonCrop == null) {
        break missingId;
      }

      id = R.id.button_left;
      ImageButton buttonLeft = rootView.findViewById(id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.buttonQuality;
      TextView buttonQuality = rootView.findViewById(id);
      if (buttonQuality == null) {
        break missingId;
      }

      id = R.id.button_right;
      ImageButton buttonRight = rootView.findViewById(id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.castBtn;
      MediaRouteButton castBtn = rootView.findViewById(id);
      if (castBtn == null) {
        break missingId;
      }

      id = R.id.channel_name_text;
      TextView channelNameText = rootView.findViewById(id);
      if (channelNameText == null) {
        break missingId;
      }

      id = R.id.close_cast_button;
      ImageView closeCastButton = rootView.findViewById(id);
      if (closeCastButton == null) {
        break missingId;
      }

      id = R.id.controller_cast;
      RelativeLayout controllerCast = rootView.findViewById(id);
      if (controllerCast == null) {
        break missingId;
      }

      id = R.id.controller_panel;
      RelativeLayout controllerPanel = rootView.findViewById(id);
      if (controllerPanel == null) {
        break missingId;
      }

      // The root is cast, not searched, so it needs no null check and does not update id. A root
      // that is not a RelativeLayout fails here with ClassCastException, after the eleven earlier
      // lookups have succeeded.
      RelativeLayout customController = (RelativeLayout) rootView;

      id = R.id.exo_duration;
      TextView exoDuration = rootView.findViewById(id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_duration_online;
      TextView exoDurationOnline = rootView.findViewById(id);
      if (exoDurationOnline == null) {
        break missingId;
      }

      id = R.id.exo_forward;
      ImageButton exoForward = rootView.findViewById(id);
      if (exoForward == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = rootView.findViewById(id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = rootView.findViewById(id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_position_online;
      TextView exoPositionOnline = rootView.findViewById(id);
      if (exoPositionOnline == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = rootView.findViewById(id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_progress_online;
      DefaultTimeBar exoProgressOnline = rootView.findViewById(id);
      if (exoProgressOnline == null) {
        break missingId;
      }

      id = R.id.exo_rewind;
      ImageButton exoRewind = rootView.findViewById(id);
      if (exoRewind == null) {
        break missingId;
      }

      id = R.id.fakeCastBtn;
      ImageView fakeCastBtn = rootView.findViewById(id);
      if (fakeCastBtn == null) {
        break missingId;
      }

      id = R.id.fullScreenButton;
      ImageView fullScreenButton = rootView.findViewById(id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.layout_playpause;
      LinearLayout layoutPlaypause = rootView.findViewById(id);
      if (layoutPlaypause == null) {
        break missingId;
      }

      id = R.id.layout_trackline;
      LinearLayout layoutTrackline = rootView.findViewById(id);
      if (layoutTrackline == null) {
        break missingId;
      }

      id = R.id.online_layout_timebar;
      LinearLayout onlineLayoutTimebar = rootView.findViewById(id);
      if (onlineLayoutTimebar == null) {
        break missingId;
      }

      id = R.id.player_control_panel;
      LinearLayout playerControlPanel = rootView.findViewById(id);
      if (playerControlPanel == null) {
        break missingId;
      }

      id = R.id.programGetInfo;
      TextView programGetInfo = rootView.findViewById(id);
      if (programGetInfo == null) {
        break missingId;
      }

      id = R.id.programInformation;
      TextView programInformation = rootView.findViewById(id);
      if (programInformation == null) {
        break missingId;
      }

      id = R.id.topPanelLayout;
      LinearLayout topPanelLayout = rootView.findViewById(id);
      if (topPanelLayout == null) {
        break missingId;
      }

      id = R.id.windowScreenButton;
      ImageView windowScreenButton = rootView.findViewById(id);
      if (windowScreenButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView
      // argument, giving the same object as customController.
      return new CustomPlayerControllerBinding((RelativeLayout) rootView, archiveLayoutTimebar,
          buttonBack, buttonCrop, buttonLeft, buttonQuality, buttonRight, castBtn, channelNameText,
          closeCastButton, controllerCast, controllerPanel, customController, exoDuration,
          exoDurationOnline, exoForward, exoPause, exoPlay, exoPosition, exoPositionOnline,
          exoProgress, exoProgressOnline, exoRewind, fakeCastBtn, fullScreenButton,
          layoutPlaypause, layoutTrackline, onlineLayoutTimebar, playerControlPanel,
          programGetInfo, programInformation, topPanelLayout, windowScreenButton);
    }
    // Turns the numeric ID into its resource name. For example, if exo_pause is absent but every
    // earlier view exists, id still holds R.id.exo_pause, and the name ends in id/exo_pause.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
