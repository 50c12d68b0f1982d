/*
 * Checks StaticMethods' program-time helpers against a clock the test moves, the reconciliation of
 * saved favourites with a new playlist, and ParserSession's answer to a null input. The time test
 * steps Robolectric's clock through four instants around one programme and compares the "current",
 * "over" and percent results at each. The favourites test saves an order and builds a ChannelHash
 * from JSON. It then checks the stored list and the favourite flags, both on that hash and on the
 * one read back from storage.
 */
package tv.mejor.mejortv.Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.OffsetDateTime;
import java.util.List;

import tv.mejor.mejortv.Data.ChannelHash;

/**
 * Classes is instrumented, so its System.currentTimeMillis() reads Robolectric's clock, which
 * SystemClock.setCurrentTimeMillis moves forward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "tv.mejor.mejortv.Classes")
public class StaticMethodsTest {
    /**
     * START is 21:00 at +01:00, which is 20:00 UTC, and STOP is 21:00 UTC, so the programme lasts
     * one hour and getDurationVideo must return 3600 seconds.
     */
    private static final String START = "2026-12-15T21:00:00+01:00";
    private static final String STOP = "2026-12-15T21:00:00+00:00";

    @Test
    public void timeRulesAtStartAndStop() {
        long start = OffsetDateTime.parse(START).toInstant().toEpochMilli();
        long stop = OffsetDateTime.parse(STOP).toInstant().toEpochMilli();
        // These are one millisecond before start, start, one millisecond before stop, and stop.
        // The expected arrays make start inclusive and stop exclusive for "current", and "over"
        // true only from stop on. The percent at stop - 1 is 3599999 / 3600000, about 0.9999997,
        // which is within the 1e-4 tolerance of 1.
        long[] now = {start - 1, start, stop - 1, stop};
        boolean[] current = {false, true, true, false};
        boolean[] over = {false, false, false, true};
        float[] percent = {0f, 0f, 1f, 1f};
        for (int i = 0; i < now.length; i++) {
            // The instants ascend, so each call moves the clock forward, and the call's result is
            // asserted so a refused step fails here rather than in the checks below.
            assertTrue(SystemClock.setCurrentTimeMillis(now[i]));
            assertEquals("current #" + i, current[i], StaticMethods.itIsCurrentTimeProgram(START, STOP));
            assertEquals("over #" + i, over[i], StaticMethods.itIsLowestTimeProgram(STOP));
            assertEquals("percent #" + i, percent[i], StaticMethods.getPercentProgramm(START, STOP), 1e-4f);
        }
        assertEquals(3600, StaticMethods.getDurationVideo(START, STOP));
    }

    @Test
    public void playlistChangeKeepsRemainingFavouritesInOrderAndMarksThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Favourites are saved as 103, 102, 101 and the new playlist holds 101, 103 and 104. 102
        // must be dropped, and 103 must stay ahead of 101 even though the playlist lists 101
        // first.
        StaticMethods.refreshFavoriteList(context, List.of("103", "102", "101"));
        ChannelHash hash = new ChannelHash(new JSONObject("{\"channels\": [" + channel("101") + ","
                + channel("103") + "," + channel("104") + "]}"));

        StaticMethods.refreshFavAfterPlaylistChange(context, hash);

        assertEquals(List.of("103", "101"), StaticMethods.getFavoriteList(context));
        assertTrue(hash.getChannelFromChannelId("103").isFavorite());
        assertFalse(hash.getChannelFromChannelId("104").isFavorite());
        // Reading the hash back from storage shows the favourite marks were saved, not only set on
        // the object passed in.
        assertTrue(StaticMethods.loadingChannelHash(context).getChannelFromChannelId("101").isFavorite());
    }

    private static String channel(String id) {
        return "{\"id\": \"" + id + "\", \"name\": \"C" + id + "\", \"image\": \"i\", \"stream_id\": \"s" + id + "\"}";
    }

    @Test
    public void parserSessionGivesNullForAnUnreadableAnswer() {
        // A null answer must give null rather than throw.
        assertNull(ParserSession.parseValueString(null, "session_id"));
    }
}
