/*
 * Wraps an ExoPlayer that plays HLS streams for the parent VideoFragment and drives a custom
 * controller around it. Stream, channel name and program text may arrive before the view exists:
 * the setters store them, and onViewCreated builds the player, wires the controls, applies the
 * stored mini mode and loads a stored URL. Buttons and gestures become calls on the parent
 * (swapChannel, setFullVideo) or on its VideoFragmentInterface (ads, cast, close, brightness). One
 * main-thread Handler runs both the overlay hide timer and the sleep timer, and onDestroyView
 * clears both along with the player.
 */
package tv.mejor.mejortv.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.List;

import tv.mejor.mejortv.Cast.Cast;
import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Configuration.ConfigurationApp;
import tv.mejor.mejortv.Data.Channel;
import tv.mejor.mejortv.Data.ChannelHash;
import tv.mejor.mejortv.Data.ChannelView;
import tv.mejor.mejortv.R;
import tv.mejor.mejortv.Services.PlayerWindowService;
import tv.mejor.mejortv.databinding.CustomPlayerControllerBinding;
import tv.mejor.mejortv.databinding.DialogEpgBinding;
import tv.mejor.mejortv.databinding.FragmentPlayerBinding;
import tv.mejor.mejortv.databinding.LayoutItemPlayerChannelBinding;
import tv.mejor.mejortv.databinding.TextViewQualityBinding;

/**
 * The player of VideoFragment: an ExoPlayer in fragment_player with custom_player_controller as
 * its controller. The stream, channel name and program may be set before the view exists; the view
 * takes them up when it is made. Its callbacks go to VideoFragment's VideoFragmentInterface.
 */
public class PlayerFragment extends Fragment {

    /**
     * The vertical distance in pixels a swipe must build up before it makes one brightness or
     * volume step.
     */
    private static final int GESTURE_STEP_PX = 40;
    /**
     * How long the brightness or volume percent stays on screen after the last change.
     */
    private static final long OVERLAY_MS = 1500;

    private FragmentPlayerBinding binding;
    private CustomPlayerControllerBinding controller;
    private ExoPlayer player;
    private Cast cast;
    /**
     * Shared by the overlay hide and the sleep timer, so onDestroyView can drop both with one
     * call.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Hides both overlays at once. It is rescheduled on every change, so they vanish OVERLAY_MS
     * after the last step.
     */
    private Runnable hideOverlays = () -> {
        binding.linearLayoutFragmentPlayerBrightness.setVisibility(View.GONE);
        binding.linearLayoutPlayerFragmentSound.setVisibility(View.GONE);
    };
    /**
     * Posted once from onViewCreated. It pauses rather than stops, so the user can resume with
     * play.
     */
    private Runnable sleepTimer = this::pausePlaying;

    /**
     * Held outside the view, so values set before onCreateView are applied once the controls
     * exist.
     */
    private String url, channelName, programInformation;
    /**
     * online starts true because a new channel plays live. castInitialized chooses between the
     * first cast hand-over and later ones. scrolling marks that the current touch became a swipe.
     */
    private boolean online = true, mini, fakeCastHidden, castInitialized, brightnessOn, soundOn, scrolling, casting;
    /**
     * Vertical swipe distance not yet turned into a step. It is reset on touch down and after
     * every step.
     */
    private float scrolled;

    /**
     * Casts the parent without a check, so this fragment must always be a child of a
     * VideoFragment. callback() reads the parent's package-visible interface field directly.
     */
    private VideoFragment videoFragment() {
        return (VideoFragment) getParentFragment();
    }

    private VideoFragment.VideoFragmentInterface callback() {
        return videoFragment().videoFragmentInterface;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPlayerBinding.inflate(inflater, container, false);
        // The controller is a view inside playerView, found by id and bound so its children can be
        // reached by name.
        controller = CustomPlayerControllerBinding.bind(binding.playerView.findViewById(R.id.custom_controller));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        Context context = requireContext();
        player = new ExoPlayer.Builder(context).build();
        binding.playerView.setPlayer(player);
        // Each gesture needs both the feature in configuration and the user's saved setting. If
        // either is false, that half of the swipe does nothing.
        brightnessOn = ConfigurationApp.SETTINGS_COMPONENT_BRIGHTNESS && StaticMethods.getPlayerSetting(context,
                StaticMethods.KEY_PLAYER_BRIGHTNESS, ConfigurationApp.DEFAULT_VALUE_BRIGHTNESS);
        soundOn = ConfigurationApp.SETTINGS_COMPONENT_SOUND && StaticMethods.getPlayerSetting(context,
                StaticMethods.KEY_PLAYER_SOUND, ConfigurationApp.DEFAULT_VALUE_SOUND);
        setUpControls(context);
        // Applies a mini state that was set before the view existed.
        setMini(mini);
        // A URL passed to play before the view existed is loaded now.
        if (url != null) {
            load();
        }
        int minutes = StaticMethods.getPlayerSleepTimer(context);
        if (ConfigurationApp.SETTINGS_COMPONENT_SLEEP_BAR && minutes > 0) {
            // Minutes become milliseconds: 30 minutes posts the pause after 1,800,000 ms.
            handler.postDelayed(sleepTimer, minutes * 60000L);
        }
    }

    private void setUpControls(Context context) {
        CustomPlayerControllerBinding c = controller;
        c.channelNameText.setText(channelName);
        c.programInformation.setText(programInformation);
        c.programGetInfo.setOnClickListener(v -> openEpgDialog());
        c.buttonBack.setOnClickListener(v -> {
            videoFragment().setFullVideoSetUp();
            callback().backButton();
        });
        c.fullScreenButton.setVisibility(ConfigurationApp.SET_FULL_VIDEO_ALLOW ? View.VISIBLE : View.GONE);
        // Toggles from the parent's current state, so the same button enters and leaves full
        // screen.
        c.fullScreenButton.setOnClickListener(v -> videoFragment().setFullVideo(!videoFragment().isFullVideo()));
        binding.imageViewFragmentPlayerCloseButton.setOnClickListener(v -> callback().closeVideo(online, false));
        // Replaces the library's play listener: a play after a pause may show an ad.
        c.exoPlay.setOnClickListener(v -> {
            // After a stop or an error the player is idle and must be prepared again before play
            // has any effect.
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                player.prepare();
            }
            player.play();
            callback().adsAfterPause();
        });
        // The index may fall to -1 or past the end; swapChannel wraps it round.
        c.buttonLeft.setOnClickListener(v -> videoFragment().swapChannel(videoFragment().posVideo - 1));
        c.buttonRight.setOnClickListener(v -> videoFragment().swapChannel(videoFragment().posVideo + 1));
        if (ConfigurationApp.HORIZONTAL_SCROLL_CHANNELS_IN_PLAYER) {
            c.channelNameText.setOnClickListener(v -> {
                // A tap while a popup is open only closes it. Otherwise the tap opens the channel
                // strip.
                if (!closePopup())
                    showChannels();
            });
        }
        c.buttonQuality.setVisibility(ConfigurationApp.SETTINGS_COMPONENT_QUALITY_VIDEO
                && StaticMethods.getPlayerSetting(context, StaticMethods.KEY_PLAYER_QUALITY, true) ? View.VISIBLE : View.GONE);
        c.buttonQuality.setOnClickListener(v -> {
            if (!closePopup())
                showQuality();
        });
        c.buttonCrop.setVisibility(ConfigurationApp.SETTINGS_COMPONENT_RATIO_VIDEO && StaticMethods.getPlayerSetting(context,
                StaticMethods.KEY_PLAYER_RATIO, ConfigurationApp.DEFAULT_VALUE_RATIO_VIDEO) ? View.VISIBLE : View.GONE);
        // Switches only between zoom and fit. Any other mode becomes zoom on the first tap.
        c.buttonCrop.setOnClickListener(v -> binding.playerView.setResizeMode(
                binding.playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        ? AspectRatioFrameLayout.RESIZE_MODE_FIT : AspectRatioFrameLayout.RESIZE_MODE_ZOOM));
        c.exoRewind.setOnClickListener(v -> player.seekBack());
        c.exoForward.setOnClickListener(v -> player.seekForward());
        c.windowScreenButton.setVisibility(ConfigurationApp.WINDOW_IS_ALLOW ? View.VISIBLE : View.GONE);
        // The local player pauses so that the window service, started with the same URL, is the
        // only one playing.
        c.windowScreenButton.setOnClickListener(v -> {
            player.pause();
            context.startService(new Intent(context, PlayerWindowService.class).putExtra(PlayerWindowService.URL_KEY, url));
        });
        c.closeCastButton.setOnClickListener(v -> callback().forceCloseCast());
        c.fakeCastBtn.setOnClickListener(v -> callback().openPremiumDialog());
        if (ConfigurationApp.CHROMECAST_IS_ALLOW) {
            // cast is created only when casting is allowed, and updateCastButtons uses it only in
            // that same case.
            cast = new Cast(requireActivity());
        }
        updateCastButtons();
        // In mini mode there is no controller, so a tap on the video asks for the full player.
        binding.playerView.setOnClickListener(v -> {
            if (mini)
                callback().onFullPlayerChangeListener();
        });
        setUpGestures(context);
    }

    /**
     * A vertical swipe on the left half changes the brightness, on the right half the volume. The
     * tap that ends a swipe is cancelled, so it does not toggle the controller.
     */
    private void setUpGestures(Context context) {
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                // Every new touch starts its own count. Returning false leaves the down event to
                // the player view.
                scrolled = 0;
                scrolling = false;
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, so a positive sum means brighter
                // or louder.
                scrolled += distanceY;
                // No step happens in mini mode or before 40 px have built up. For example, moves
                // of 15, 15 and 12 px give one step on the third move, and then the count starts
                // again.
                if (mini || Math.abs(scrolled) < GESTURE_STEP_PX) {
                    return false;
                }
                scrolling = true;
                // The last touch point decides the side: the left half of the view changes
                // brightness, the right half the volume.
                if (e2.getX() < binding.playerView.getWidth() / 2f) {
                    if (brightnessOn)
                        callback().changeBrigness(scrolled > 0);
                } else if (soundOn) {
                    changeSound(scrolled > 0);
                }
                // Reset after each step, so a long swipe makes one step per 40 px.
                scrolled = 0;
                return true;
            }
        });
        binding.playerView.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            // The detector has already seen the real release. Returning false then lets playerView
            // handle the event, which after a swipe is now a cancel.
            if (scrolling && event.getAction() == MotionEvent.ACTION_UP) {
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
            return false;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending overlay hides and the sleep timer, which would otherwise touch a released
        // player or a null binding.
        handler.removeCallbacksAndMessages(null);
        player.release();
        // player and binding are set to null, so setters called while the view is gone only store
        // their values.
        player = null;
        binding = null;
        controller = null;
    }

    /**
     * Plays an HLS stream: the live one when online, else an archive program. While casting it is
     * only prepared.
     */
    void play(String url, boolean online) {
        // Stored first, so onViewCreated can load the URL if the view is not ready yet.
        this.url = url;
        this.online = online;
        if (player != null) {
            load();
        }
    }

    private void load() {
        // The MIME type is set explicitly, so the URL is treated as HLS whatever its extension.
        player.setMediaItem(new MediaItem.Builder().setUri(url).setMimeType(MimeTypes.APPLICATION_M3U8).build());
        player.prepare();
        // While casting, the stream is only prepared; setCasting(false) starts it.
        if (!casting)
            player.play();
        // Live play shows its own time bar and no seek buttons. Archives get the seekable bar with
        // rewind and forward.
        controller.onlineLayoutTimebar.setVisibility(online ? View.VISIBLE : View.GONE);
        controller.archiveLayoutTimebar.setVisibility(online ? View.GONE : View.VISIBLE);
        controller.exoRewind.setVisibility(online ? View.GONE : View.VISIBLE);
        controller.exoForward.setVisibility(online ? View.GONE : View.VISIBLE);
        castStream();
    }

    /**
     * Hands the stream to MainActivity's cast: initializationCastFunction the first time,
     * updateCastFunction later.
     */
    private void castStream() {
        if (ConfigurationApp.CHROMECAST_IS_ALLOW) {
            if (castInitialized) {
                callback().updateCastFunction(url, null, null);
            } else {
                callback().initializationCastFunction(url, null, null);
            }
            // Set after the first call, so every later stream goes through updateCastFunction
            // until reinitializationCastFunction clears the flag.
            castInitialized = true;
        }
    }

    boolean isOnline() {
        return online;
    }

    void setChannelName(String channelName) {
        this.channelName = channelName;
        // Without a controller, the name waits for setUpControls.
        if (controller != null)
            controller.channelNameText.setText(channelName);
    }

    void setProgramInformation(String programInformation) {
        this.programInformation = programInformation;
        if (controller != null)
            controller.programInformation.setText(programInformation);
    }

    void startPlaying() {
        if (player != null)
            player.play();
    }

    void pausePlaying() {
        if (player != null)
            player.pause();
    }

    /**
     * The mini player has no controller; a tap on it asks for the full player.
     */
    void setMini(boolean mini) {
        this.mini = mini;
        if (binding != null) {
            binding.playerView.setUseController(!mini);
            closePopup();
        }
    }

    void setVisibilityCloseBtn(int visibility) {
        if (binding != null)
            binding.imageViewFragmentPlayerCloseButton.setVisibility(visibility);
    }

    void hidePlayerController() {
        if (binding != null)
            binding.playerView.hideController();
    }

    void hideFakeCastBtn() {
        fakeCastHidden = true;
        if (controller != null)
            updateCastButtons();
    }

    /**
     * While casting, controller_cast shows and stays, and the local player pauses; it plays again
     * when casting ends.
     */
    void setCasting(boolean casting) {
        // Before the view exists, the casting state is dropped rather than stored.
        if (controller == null)
            return;
        controller.controllerCast.setVisibility(casting ? View.VISIBLE : View.GONE);
        // A timeout of 0 keeps the controller from hiding itself while casting.
        binding.playerView.setControllerShowTimeoutMs(casting ? 0 : PlayerControlView.DEFAULT_SHOW_TIMEOUT_MS);
        if (casting) {
            binding.playerView.showController();
            player.pause();
        } else if (this.casting) {
            player.play();
        }
        this.casting = casting;
    }

    void showBrightness(int percent) {
        if (binding != null) {
            showOverlay(binding.linearLayoutFragmentPlayerBrightness, binding.textViewFragmentPlayerBrightness, percent);
        }
    }

    /**
     * Sets the cast button up again and hands the stream to the new cast session of MainActivity.
     */
    public void reinitializationCastFunction() {
        if (controller == null)
            return;
        // Cleared so that the next hand-over uses initializationCastFunction for the new session.
        castInitialized = false;
        updateCastButtons();
        if (url != null)
            castStream();
    }

    /**
     * The real cast button shows when casting is free or the user pays; otherwise the fake one,
     * which offers the purchase.
     */
    private void updateCastButtons() {
        // The real button shows when casting is free or hideFakeCastBtn was called. When casting
        // is disallowed, neither button shows.
        boolean real = ConfigurationApp.CHROMECAST_IS_ALLOW && (ConfigurationApp.FREE_CHROME_CAST || fakeCastHidden);
        controller.castBtn.setVisibility(real ? View.VISIBLE : View.GONE);
        controller.fakeCastBtn.setVisibility(ConfigurationApp.CHROMECAST_IS_ALLOW && !real ? View.VISIBLE : View.GONE);
        if (real)
            cast.setUpCastButton(controller.castBtn);
    }

    private void changeSound(boolean up) {
        AudioManager audio = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        // Volume as a percent of the stream maximum, in integer math: 7 of 15 gives 700 / 15 =
        // 46%.
        showOverlay(binding.linearLayoutPlayerFragmentSound, binding.textViewFragmentPlayerSound,
                audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    private void showOverlay(View overlay, TextView text, int percent) {
        text.setText(percent + "%");
        overlay.setVisibility(View.VISIBLE);
        // Removing before posting restarts the hide delay, so steady swiping keeps the overlay up.
        handler.removeCallbacks(hideOverlays);
        handler.postDelayed(hideOverlays, OVERLAY_MS);
    }

    private void openEpgDialog() {
        DialogEpgBinding epg = DialogEpgBinding.inflate(getLayoutInflater());
        epg.textViewDialogEpgTvName.setText(channelName);
        epg.textViewDialogEpgTvEpg.setText(programInformation);
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(epg.getRoot());
        epg.textViewDialogEpgTvButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Hides the channel strip or quality list; false when neither showed.
     */
    private boolean closePopup() {
        // The channel strip and the quality list share this scroll view, so one check covers both.
        boolean shown = binding.horizontalScrollViewFragmentPlayer.getVisibility() == View.VISIBLE;
        binding.horizontalScrollViewFragmentPlayer.setVisibility(View.GONE);
        return shown;
    }

    private LinearLayout openPopup() {
        // The list is cleared each time, so showing one popup never leaves rows of the other.
        binding.linearLayoutFragmentPlayerQualityControl.removeAllViews();
        binding.horizontalScrollViewFragmentPlayer.setVisibility(View.VISIBLE);
        return binding.linearLayoutFragmentPlayerQualityControl;
    }

    /**
     * One layout_item_player_channel per channel the player moves through.
     */
    private void showChannels() {
        LinearLayout list = openPopup();
        List<ChannelView> channelViews = videoFragment().channelViews();
        ChannelHash channelHash = StaticMethods.loadingChannelHash(requireContext());
        for (int i = 0; i < channelViews.size(); i++) {
            // Each channel view is mapped to its full Channel by id, using the saved ChannelHash.
            Channel channel = channelHash.getChannelFromChannelId(channelViews.get(i).getChannelId());
            LayoutItemPlayerChannelBinding item = LayoutItemPlayerChannelBinding.inflate(getLayoutInflater(), list, true);
            item.imageViewChannelPreview.setVisibility(ConfigurationApp.PREVIEW_IMAGE_VIDEOPLAYER ? View.VISIBLE : View.GONE);
            item.imageViewChannelIcon.setContentDescription(channel.getChannelName());
            Glide.with(this).load(channel.getUrl_image()).placeholder(R.drawable.channel_icon_placeholder)
                    .into(item.imageViewChannelIcon);
            // Copied into an effectively final local so the click lambda can use it.
            int position = i;
            item.relativeLayoutChannelView.setOnClickListener(v -> {
                closePopup();
                callback().onSwapCallBack(channel, position);
            });
        }
    }

    /**
     * "Auto" and one text_view_quality row per video track of the stream.
     */
    private void showQuality() {
        LinearLayout list = openPopup();
        // Auto is passed as a null group, which addQualityRow treats as clearing overrides.
        addQualityRow(list, getString(R.string.quality_auto), null, 0);
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() == C.TRACK_TYPE_VIDEO) {
                for (int i = 0; i < group.length; i++) {
                    // Rows are labelled by height only, so tracks of equal height get equal
                    // labels.
                    addQualityRow(list, group.getTrackFormat(i).height + "p", group, i);
                }
            }
        }
    }

    private void addQualityRow(LinearLayout list, String text, Tracks.Group group, int track) {
        TextView row = TextViewQualityBinding.inflate(getLayoutInflater(), list, true).getRoot();
        row.setText(text);
        row.setOnClickListener(v -> {
            TrackSelectionParameters.Builder parameters = player.getTrackSelectionParameters().buildUpon();
            // Auto removes the video overrides so adaptive selection chooses again. Any other row
            // pins the chosen track of its group.
            player.setTrackSelectionParameters(group == null
                    ? parameters.clearOverridesOfType(C.TRACK_TYPE_VIDEO).build()
                    : parameters.setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), track)).build());
            closePopup();
        });
    }
}
