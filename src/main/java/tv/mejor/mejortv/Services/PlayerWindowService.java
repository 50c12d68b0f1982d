/*
 * onStartCommand checks the overlay permission, builds the window and player once through
 * showWindow, and then points the player at the new URL on every start. The window, windowManager
 * and player fields are set together in showWindow, and onDestroy tears them down together. The
 * close button only stops the service, which leads to that cleanup.
 */
package tv.mejor.mejortv.Services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.MimeTypes;

import tv.mejor.mejortv.R;

/**
 * Plays the stream given under URL_KEY in a small window over other apps, with a close control.
 * Without the permission to draw over other apps it opens the settings page that grants it and
 * stops. The window goes when the service stops.
 */
public class PlayerWindowService extends Service {

    public static final String URL_KEY = "url";

    private WindowManager windowManager;
    private FrameLayout window;
    private ExoPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // canDrawOverlays exists only from API 23, so on older versions the service goes straight
        // to showing the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            stopSelf();
            return START_NOT_STICKY;
        }
        // Later starts reuse the existing window and player and only replace the stream being
        // played.
        if (window == null) {
            showWindow();
        }
        // The MIME type is forced to HLS, so the URL is played as an m3u8 playlist whatever its
        // extension.
        player.setMediaItem(new MediaItem.Builder().setUri(intent.getStringExtra(URL_KEY))
                .setMimeType(MimeTypes.APPLICATION_M3U8).build());
        player.prepare();
        player.play();
        return START_NOT_STICKY;
    }

    /**
     * A 16:9 window half the screen wide, at the bottom end.
     */
    private void showWindow() {
        player = new ExoPlayer.Builder(this).build();
        PlayerView playerView = new PlayerView(this);
        playerView.setUseController(false);
        playerView.setPlayer(player);
        ImageView close = new ImageView(this);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setContentDescription(getString(R.string.close_video));
        // Stopping the service here makes onDestroy remove the window and release the player.
        close.setOnClickListener(v -> stopSelf());
        window = new FrameLayout(this);
        window.addView(playerView);
        window.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        int width = getResources().getDisplayMetrics().widthPixels / 2;
        // Multiplying before dividing keeps precision. A 1080-pixel-wide screen gives 540 by 303,
        // because 4860 / 16 truncates 303.75.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, width * 9 / 16,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(window, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // window is still null when the service stops on the missing-permission path, and player
        // is only created together with it, so both are cleaned up under this one check.
        if (window != null) {
            windowManager.removeView(window);
            player.release();
        }
    }
}
