/*
 * Holds a channel's id, name, image URL and stream id as given at construction, plus a favourite
 * flag set afterwards. It builds live and archive playlist URLs by appending the stream id to
 * endpoints saved through StaticMethods. The class is Serializable, so a Channel can be put in a
 * Bundle.
 */
package tv.mejor.mejortv.Data;

import android.content.Context;

import java.io.Serializable;

import tv.mejor.mejortv.Classes.StaticMethods;

/**
 * One channel of the channel list. The favourite flag is kept in step with the saved favourites by
 * StaticMethods.
 */
public class Channel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String channelId;
    private String channelName;
    private String url_image;
    private String streamId;
    /**
     * False after construction; only setFavorite changes it.
     */
    private boolean isFavorite;

    public Channel(String channelId, String channelName, String url_image, String streamId) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.url_image = url_image;
        this.streamId = streamId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getUrl_image() {
        return url_image;
    }

    public String getStreamId() {
        return streamId;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * The live playlist: the saved stream endpoint + stream id + "/index.m3u8", or null while no
     * endpoint is saved.
     */
    public String getUrl(Context context) {
        String endpoint = StaticMethods.getStreamEndpoint(context);
        if (endpoint == null) {
            return null;
        }
        // The endpoint is used as it is, so it must end with a separator: endpoint "E/" and stream
        // id "7" give "E/7/index.m3u8".
        return endpoint + streamId + "/index.m3u8";
    }

    /**
     * The archive playlist from start (server time format) for duration seconds, or null when no
     * archive endpoint is saved or start cannot be read.
     */
    public static String getUrl_archive(Context context, String streamId, String start, String duration) {
        String endpoint = StaticMethods.getArchiveStreamEndPoint(context);
        long startMls = StaticMethods.parseTimeProgram(start);
        if (endpoint == null || startMls < 0) {
            return null;
        }
        // Integer division drops the milliseconds, so a parsed start of 3600500 ms gives
        // start=3600; duration is appended unchecked.
        return endpoint + streamId + "/index.m3u8?start=" + startMls / 1000 + "&duration=" + duration;
    }
}
