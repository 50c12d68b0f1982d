/*
 * Holds the list of channel views the player steps through. The getter returns the same list
 * object the setter stored, so changes made through it are seen by every holder.
 */
package tv.mejor.mejortv.Application;

import java.util.ArrayList;

import tv.mejor.mejortv.Data.ChannelView;

/**
 * The channel views the player moves through.
 */
public class ControllerChannels {
    private ArrayList<ChannelView> channelViews = new ArrayList<>();

    public ArrayList<ChannelView> getChannelViews() {
        return channelViews;
    }

    public void setChannelViews(ArrayList<ChannelView> channelViews) {
        this.channelViews = channelViews;
    }
}
