// Stand-in for the Google Cast SDK's SessionManager (play-services-cast-framework is not served here).
// There is one receiver; the cast button's dialog starts and ends the session with it. Listeners
// are called at once, on the caller's thread.
package com.google.android.gms.cast.framework;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {
    private final List<SessionManagerListener<CastSession>> listeners = new CopyOnWriteArrayList<>();
    private CastSession currentSession;

    /**
     * sessionClass is ignored here; the SDK uses it to pass the listener only sessions of that
     * class.
     */
    public void addSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> sessionClass) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> sessionClass) {
        listeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    /**
     * stopCasting is ignored here; in the SDK, false leaves the receiver app running.
     */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) return;
        for (SessionManagerListener<CastSession> listener : listeners) listener.onSessionEnding(session);
        currentSession = null;
        for (SessionManagerListener<CastSession> listener : listeners) listener.onSessionEnded(session, 0);
    }

    /** Connects to the stand-in receiver, as picking it in the cast dialog does. */
    void startSession() {
        if (currentSession != null) return;
        CastSession session = new CastSession();
        for (SessionManagerListener<CastSession> listener : listeners) listener.onSessionStarting(session);
        currentSession = session;
        for (SessionManagerListener<CastSession> listener : listeners) listener.onSessionStarted(session, "stand-in");
    }
}
