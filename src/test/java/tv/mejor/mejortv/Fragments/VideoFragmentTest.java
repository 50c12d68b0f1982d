/*
 * Opens VideoFragment for one channel against an ApiServer fed a temporary JSON file, then checks
 * how its ViewPager splits the guide into days. The file holds one programme a day before and one
 * a day after, so yesterday and tomorrow get a ProgramFragment, and today, with nothing on, gets
 * an EmptyProgramFragment. The pager must open on today's page.
 */
package tv.mejor.mejortv.Fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import apistub.ApiServer;
import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Data.Channel;
import tv.mejor.mejortv.Fragments.ProgramFragments.EmptyProgramFragment;
import tv.mejor.mejortv.Fragments.ProgramFragments.ProgramFragment;
import tv.mejor.mejortv.R;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pagesTheGuidePerDayWithAnEmptyToday() throws Exception {
        File data = folder.newFile("api.json");
        // offset_minutes of -1440 and 1440 place the programmes 24 hours either side of the time
        // the server lays the guide out, leaving today with none.
        Files.writeString(data.toPath(), "{\"channels\": [{\"id\": \"101\", \"stream_id\": \"news24\", \"programs\": ["
                + "{\"offset_minutes\": -1440, \"duration_minutes\": 60, \"title\": \"Yesterday\"},"
                + "{\"offset_minutes\": 1440, \"duration_minutes\": 60, \"title\": \"Tomorrow\"}]}]}");
        try (ApiServer server = new ApiServer(data)) {
            server.start(0);
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
            host.get().setTheme(R.style.AppTheme);
            FragmentActivity activity = host.setup().get();
            StaticMethods.saveRootApi(activity, server.root());
            // The live and archive endpoints point at this server, so every URL the fragment
            // builds goes there.
            StaticMethods.saveStreamEndpoint(activity, "https://" + server.root() + "/streams/");
            StaticMethods.saveArchiveStreamEndPoint(activity, "https://" + server.root() + "/archive/");
            Bundle bundle = new Bundle();
            bundle.putSerializable(VideoFragment.CHANNEL_KEY_VF, new Channel("101", "News 24", null, "news24"));
            bundle.putInt(VideoFragment.POS_VIDEO_VF, 0);
            VideoFragment fragment = VideoFragment.createVideoFragment();
            fragment.setArguments(bundle);
            // The proxy listener answers every callback with null, so the fragment's calls to its
            // host have no effect.
            fragment.registerVideoFragmentInterface((VideoFragment.VideoFragmentInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{VideoFragment.VideoFragmentInterface.class}, (proxy, method, args) -> null));
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            ViewPager pager = activity.findViewById(R.id.viewpager);
            // The adapter is only set once the guide has loaded, so the main looper is idled in
            // steps of up to 10 s of real time until it appears.
            for (long end = System.currentTimeMillis() + 10000; pager.getAdapter() == null && System.currentTimeMillis() < end; ) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(50);
            }

            FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
            // Three pages, for yesterday, today and tomorrow, and the current item 1 below is
            // today.
            assertEquals(3, pages.getCount());
            assertTrue(pages.getItem(0) instanceof ProgramFragment);
            assertTrue(pages.getItem(1) instanceof EmptyProgramFragment);
            assertTrue(pages.getItem(2) instanceof ProgramFragment);
            assertEquals(1, pager.getCurrentItem());
            // The activity is destroyed inside the try block, so the fragment is torn down before
            // the server closes.
            host.destroy();
        }
    }
}
