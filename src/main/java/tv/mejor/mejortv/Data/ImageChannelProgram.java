/*
 * Holds a single image URL, set once in the constructor and read back through getUrl_image; like
 * the other data classes it is Serializable.
 */
package tv.mejor.mejortv.Data;

import java.io.Serializable;

/**
 * A preview image of a channel's program.
 */
public class ImageChannelProgram implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url_image;

    public ImageChannelProgram(String url_image) {
        this.url_image = url_image;
    }

    public String getUrl_image() {
        return url_image;
    }
}
