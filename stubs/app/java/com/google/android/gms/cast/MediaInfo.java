// Stand-in for the Google Cast SDK's MediaInfo (play-services-cast-framework is not served here).
package com.google.android.gms.cast;

import org.json.JSONObject;

/** A stream to play on the receiver. */
public class MediaInfo {
    private final String contentId;
    private JSONObject customData;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public static class Builder {
        private final MediaInfo mediaInfo;

        public Builder(String contentId) {
            mediaInfo = new MediaInfo(contentId);
        }

        public Builder setCustomData(JSONObject customData) {
            mediaInfo.customData = customData;
            return this;
        }

        public MediaInfo build() {
            return mediaInfo;
        }
    }
}
