/*
 * Holds a program's start, stop and title exactly as received. The times stay strings and are
 * handed to StaticMethods as strings wherever a comparison needs them, as in
 * ChannelView.getCurrentTvProgram.
 */
package tv.mejor.mejortv.Data;

import java.io.Serializable;

/**
 * One program of a channel. Start and stop are in the server time format
 * (yyyy-MM-dd'T'HH:mm:ssXXX); the title may be null.
 */
public class TvChannelProgram implements Serializable {
    private static final long serialVersionUID = 1L;

    private String start;
    private String stop;
    private String tvChannelTitle;

    public TvChannelProgram(String start, String stop, String tvChannelTitle) {
        this.start = start;
        this.stop = stop;
        this.tvChannelTitle = tvChannelTitle;
    }

    public String getStart() {
        return start;
    }

    public String getStop() {
        return stop;
    }

    public String getTvChannelTitle() {
        return tvChannelTitle;
    }
}
