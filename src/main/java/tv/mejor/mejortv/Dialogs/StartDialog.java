/*
 * Shows the start dialogue by inflating it straight into a container view, not a Dialog window,
 * and removes it on OK or when a main-thread timer fires. The only state is the showing flag and
 * the pending close runnable. close cancels the timer, so a manual close leaves nothing queued.
 */
package tv.mejor.mejortv.Dialogs;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import tv.mejor.mejortv.Configuration.ConfigurationApp;
import tv.mejor.mejortv.databinding.FragmentStartDialogueBinding;

/**
 * The start dialogue (fragment_start_dialogue) over the main screen, in container_start_dialogue.
 * OK closes it, or it closes by itself after ConfigurationApp.startDialogTimeout seconds.
 */
public class StartDialog {

    private Activity activity;
    private FrameLayout container;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single runnable instance is kept so close can cancel exactly the posted timeout.
     */
    private Runnable closeRunnable = this::close;
    private boolean showing;

    public StartDialog(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void show() {
        showing = true;
        inflate();
        // The long factor keeps seconds × 1000 from overflowing int.
        handler.postDelayed(closeRunnable, ConfigurationApp.startDialogTimeout * 1000L);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Inflates the dialogue again, so that it takes the resources of the new orientation (a
     * Configuration.ORIENTATION_ value; the activity handles orientation changes itself).
     */
    public void updateOrientationChanged(int orientation) {
        // The old views are removed first; otherwise the new inflation would stack a second copy
        // on top.
        container.removeAllViews();
        inflate();
    }

    private void inflate() {
        FragmentStartDialogueBinding binding = FragmentStartDialogueBinding.inflate(activity.getLayoutInflater(), container, true);
        // Keeps taps from reaching the channel list below.
        binding.getRoot().setClickable(true);
        binding.buttonOk.setOnClickListener(v -> close());
    }

    private void close() {
        handler.removeCallbacks(closeRunnable);
        container.removeAllViews();
        showing = false;
    }
}
