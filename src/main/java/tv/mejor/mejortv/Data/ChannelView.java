/*
 * Pairs a channel's name and id with program and image lists that can be swapped in after
 * construction. It answers whether a guide is loaded and which program is on air now. The list
 * fields are volatile, so a replacement made on one thread is seen by readers on another.
 */
package tv.mejor.mejortv.Data;

import android.view.View;

import java.util.List;

import tv.mejor.mejortv.Classes.StaticMethods;

/**
 * A channel row of a list or of the player: the channel with its program and image lists, which
 * arrive later and are replaced on the main thread.
 */
public class ChannelView {
    private String channelName;
    private String channelId;
    private boolean isFavorite;
    private volatile List<TvChannelProgram> tvChannelPrograms;
    private volatile List<ImageChannelProgram> imageChannelPrograms;

    public ChannelView(String channelName, String channelId, List<TvChannelProgram> tvChannelPrograms,
                       List<ImageChannelProgram> imageChannelPrograms, boolean isFavorite) {
        this.channelName = channelName;
        this.channelId = channelId;
        this.tvChannelPrograms = tvChannelPrograms;
        this.imageChannelPrograms = imageChannelPrograms;
        this.isFavorite = isFavorite;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Always VISIBLE, so every row is shown.
     */
    public int getVisibility() {
        return View.VISIBLE;
    }

    public void upDateTvChannelProgramInfo(List<TvChannelProgram> tvChannelPrograms) {
        this.tvChannelPrograms = tvChannelPrograms;
    }

    public void upDateTvChannelImageList(List<ImageChannelProgram> imageChannelPrograms) {
        this.imageChannelPrograms = imageChannelPrograms;
    }

    /**
     * True when a program list with at least one program is set.
     */
    public boolean isAvailableProgram() {
        // The list is read once into a local, so the null check and isEmpty see the same list even
        // if upDateTvChannelProgramInfo replaces it in between.
        List<TvChannelProgram> programs = tvChannelPrograms;
        return programs != null && !programs.isEmpty();
    }

    /**
     * The first program with start <= now < stop, or null when nothing airs now.
     */
    public TvChannelProgram getCurrentTvProgram() {
        List<TvChannelProgram> programs = tvChannelPrograms;
        if (programs == null) {
            return null;
        }
        // Programs are checked in list order, so when entries overlap the earlier one wins; an
        // empty list gives null.
        for (TvChannelProgram program : programs) {
            if (StaticMethods.itIsCurrentTimeProgram(program.getStart(), program.getStop())) {
                return program;
            }
        }
        return null;
    }
}
