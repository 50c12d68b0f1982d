package tv.mejor.mejortv.Classes;

/**
 * Fixed values shared by the lists.
 */
public class StaticValues {
    /**
     * How long (ms) after a failed program or image request the channel is not asked again.
     */
    public static final long TimeMlsErrorCheckData = 5 * 60 * 1000;
}
