// Stand-in for the Google Cast SDK's RemoteMediaClient (play-services-cast-framework is not served here).
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;

/** The stand-in receiver's player: it keeps the last stream loaded (null before any). */
public class RemoteMediaClient {
    private MediaInfo mediaInfo;

    /**
     * The SDK's load sends to the receiver and returns a PendingResult; this one only stores the
     * info.
     */
    public void load(MediaLoadRequestData loadRequestData) {
        mediaInfo = loadRequestData.getMediaInfo();
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
