/*
 * The constructor copies the caller's list into a new ArrayList, so later changes to the caller's
 * list do not reach it. getTvChannelProgram returns that inner list itself, not a copy.
 */
package tv.mejor.mejortv.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A program list that can travel in a Bundle. The list is copied.
 */
public class ListProgram implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<TvChannelProgram> tvChannelPrograms;

    public ListProgram(List<TvChannelProgram> tvChannelPrograms) {
        this.tvChannelPrograms = new ArrayList<>(tvChannelPrograms);
    }

    public List<TvChannelProgram> getTvChannelProgram() {
        return tvChannelPrograms;
    }
}
