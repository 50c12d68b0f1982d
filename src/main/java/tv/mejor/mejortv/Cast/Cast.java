/*
 * Sends the current stream to a Cast receiver through the shared CastContext. initializeCast
 * registers sessionManagerListener once and keeps any running session; it is reached directly,
 * through setUpCastButton, or through the three-argument form. updateCast stores streamName and
 * the DRM values and loads them if a session is present. When a session starts or resumes,
 * onSessionReady stores it, loads the stored stream and calls CastInterface.onCastReady, while end
 * and failure events clear castSession. stopCast undoes initializeCast, so a later call registers
 * again.
 */
package tv.mejor.mejortv.Cast;

import android.app.Activity;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Casts the playing stream. A session started from the cast button gets the remembered stream and
 * fires onCastReady; stopCast ends the session and stops listening.
 */
public class Cast {

    public interface CastInterface {
        void onCastReady();
    }

    private Activity activity;
    private CastInterface castInterface;
    private SessionManager sessionManager;
    private CastSession castSession;
    /**
     * These hold the last values given to updateCast, so a session that starts later can still
     * load them.
     */
    private String streamName, drmLicenseKeyId, drmLicense;

    private SessionManagerListener<CastSession> sessionManagerListener = new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            onSessionReady(session);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            onSessionReady(session);
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            // Clearing the session makes loadStream do nothing until a new session is ready.
            castSession = null;
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
            castSession = null;
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
            castSession = null;
        }

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    };

    public Cast(Activity activity) {
        this.activity = activity;
    }

    public void setCastInterface(CastInterface castInterface) {
        this.castInterface = castInterface;
    }

    /** Joins the shared cast state once and picks up a running session. */
    public void initializeCast() {
        // sessionManager doubles as the registered flag, so repeated calls do not add the listener
        // again.
        if (sessionManager != null) {
            return;
        }
        sessionManager = CastContext.getSharedInstance(activity.getApplicationContext()).getSessionManager();
        sessionManager.addSessionManagerListener(sessionManagerListener, CastSession.class);
        // This may be null when no session is running.
        castSession = sessionManager.getCurrentCastSession();
    }

    public void initializeCast(String streamName, String drmLicenseKeyId, String drmLicense) {
        initializeCast();
        // Initialization comes first so that loadStream can use a session that is already running.
        updateCast(streamName, drmLicenseKeyId, drmLicense);
    }

    public boolean castIsInitialized() {
        return sessionManager != null;
    }

    /** Remembers the stream and loads it into the running session, if any. */
    public void updateCast(String streamName, String drmLicenseKeyId, String drmLicense) {
        this.streamName = streamName;
        this.drmLicenseKeyId = drmLicenseKeyId;
        this.drmLicense = drmLicense;
        loadStream();
    }

    public void stopCast() {
        if (sessionManager != null) {
            // Passing true also stops playback on the receiver.
            sessionManager.endCurrentSession(true);
            // From here on, session events no longer reach this object, so castSession is cleared
            // directly below.
            sessionManager.removeSessionManagerListener(sessionManagerListener, CastSession.class);
            sessionManager = null;
        }
        castSession = null;
    }

    /** Sets up the player's cast button (castBtn). */
    public void setUpCastButton(MediaRouteButton castButton) {
        // The button needs the cast state to be joined, so initialization runs first.
        initializeCast();
        CastButtonFactory.setUpMediaRouteButton(activity.getApplicationContext(), castButton);
    }

    private void onSessionReady(CastSession session) {
        castSession = session;
        // The stream is loaded before notifying, so onCastReady runs after the load request has
        // been sent.
        loadStream();
        if (castInterface != null) {
            castInterface.onCastReady();
        }
    }

    /** DRM details go to the receiver as custom data. */
    private void loadStream() {
        // With no session, no stream yet, or no remote media client there is nothing to load; the
        // next updateCast or ready session tries again.
        if (castSession == null || streamName == null || castSession.getRemoteMediaClient() == null) {
            return;
        }
        // org.json's put removes a key whose value is null, so a missing DRM value is left out of
        // the custom data.
        JSONObject drm = new JSONObject();
        try {
            drm.put("drm_license_key_id", drmLicenseKeyId).put("drm_license", drmLicense);
        } catch (JSONException ignored) {
            // put throws only for non-finite numbers
        }
        // streamName is used as the content id of the media sent to the receiver.
        MediaInfo mediaInfo = new MediaInfo.Builder(streamName).setCustomData(drm).build();
        castSession.getRemoteMediaClient().load(new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).build());
    }
}
