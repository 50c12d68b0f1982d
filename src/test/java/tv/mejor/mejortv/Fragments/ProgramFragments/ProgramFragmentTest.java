/*
 * Checks ProgramFragment's row clicks and its clean-up. A programme already over hands an archive
 * URL to the registered callback, while a future one hands on nothing. Once the fragment is
 * removed, no main-looper task may stay queued. The fragment gets its guide, stream id and archive
 * depth through arguments, and reads the archive endpoint saved with StaticMethods.
 */
package tv.mejor.mejortv.Fragments.ProgramFragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Data.ListProgram;
import tv.mejor.mejortv.Data.TvChannelProgram;
import tv.mejor.mejortv.R;

@RunWith(RobolectricTestRunner.class)
public class ProgramFragmentTest {
    /**
     * The xxx pattern writes the offset as +00:00 rather than Z, so times carry an explicit
     * offset.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");

    @Test
    public void pastRowClickHandsOnItsArchiveUrlAndFutureRowClickNothing() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup, so the activity's views are inflated with the app theme.
        host.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = host.setup().get();
        StaticMethods.saveArchiveStreamEndPoint(activity, "https://h/archive/");
        // This is the start of the hour, three hours back. The past programme ends 2.5 hours ago,
        // well inside the 72-hour archive. The future one starts two hours from now.
        OffsetDateTime past = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS).minusHours(3);
        Bundle arguments = new Bundle();
        arguments.putInt("hour_archive", 72);
        arguments.putString("stream_id", "news24");
        arguments.putSerializable("tvChannelPrograms", new ListProgram(List.of(
                new TvChannelProgram(TIME.format(past), TIME.format(past.plusMinutes(30)), "Past"),
                new TvChannelProgram(TIME.format(past.plusHours(5)), TIME.format(past.plusHours(6)), "Future"))));
        ProgramFragment fragment = ProgramFragment.createProgramFragment();
        fragment.setArguments(arguments);
        List<String> archiveUrls = new ArrayList<>();
        // Only the archive argument is kept, so the list shows exactly which clicks produced an
        // archive URL.
        fragment.registerCallBackClickList((online, archive, start, stop, title, tvTitle) -> archiveUrls.add(archive));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling lets the list lay out its rows, so the view holders below exist.
        shadowOf(getMainLooper()).idle();
        RecyclerView rows = fragment.requireView().findViewById(R.id.recycler_view_tv_program);

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(List.of(), archiveUrls);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The archive URL is the endpoint, then the stream id, then /index.m3u8 with start as
        // epoch seconds and duration in seconds; 30 minutes gives 1800.
        assertEquals(List.of("https://h/archive/news24/index.m3u8?start=" + past.toEpochSecond() + "&duration=1800"), archiveUrls);

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Advancing two minutes runs any delayed work. A zero next-task time then means nothing
        // the fragment scheduled outlives its removal.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }
}
