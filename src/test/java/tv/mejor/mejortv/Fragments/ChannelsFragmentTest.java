/*
 * Drives ChannelsFragment and its two child pages, all channels and favourites, against an
 * ApiServer loaded from stubs/data/api.json. setUp starts the server, fetches /channels once to
 * save the ChannelHash and record channel names in server order, then adds the fragment to a
 * container in a bare FragmentActivity. Tests poll with waitFor, which advances the main looper
 * and sleeps so background loads can land, then read text straight out of the RecyclerView rows.
 * The tests cover row contents, caching of programmes, search, main-thread delivery, starring and
 * unstarring, and drag reordering of favourites.
 */
package tv.mejor.mejortv.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import tv.mejor.mejortv.Adapters.BaseChannelAdapter;
import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Data.ChannelHash;
import tv.mejor.mejortv.Data.ChannelView;
import tv.mejor.mejortv.Data.TvChannelProgram;
import tv.mejor.mejortv.R;

/**
 * The tall qualifier on the next line gives room for every channel row at once, which texts()
 * needs because it only reads children that are attached to the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ChannelsFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Channel names in the order the server sends them; the row checks compare against this list
     * and index into it.
     */
    private final List<String> names = new ArrayList<>();
    private ApiServer server;
    private FragmentActivity activity;
    private ChannelsFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(new File("stubs/data/api.json"));
        server.start(0);
        StaticMethods.saveRootApi(context, server.root());
        // The plus sign of the +00:00 offset is encoded as %2B, because a bare plus in a query
        // string is read as a space.
        Request request = new Request.Builder().url("https://" + server.root() + "/channels?group_id=1&tz=%2B00:00").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject body = new JSONObject(response.body().string());
            StaticMethods.saveChannelHash(context, new ChannelHash(body));
            JSONArray channels = body.getJSONArray("channels");
            for (int i = 0; i < channels.length(); i++) {
                names.add(channels.getJSONObject(i).getString("name"));
            }
        }
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        FrameLayout container = new FrameLayout(activity);
        // The id is set before the transaction below, which adds the fragment to this container by
        // that id.
        container.setId(R.id.relative_layout_container_channels);
        activity.setContentView(container);
        fragment = ChannelsFragment.createChannelsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        // Called after the commit and after the hash was saved above, so the attached fragment
        // builds its pages from the saved channels.
        fragment.updateChannelHash();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Runs up to 500 rounds, each advancing the main looper 50 ms and sleeping 20 ms of real time
     * so work on other threads can finish. That is about 10 s of real time and 25 s of looper
     * time. The final assert fails the test if the condition never became true.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Waits until both child pages exist, then returns the first one of the requested type, or
     * null if none matches.
     */
    private <T extends ChannelFragmentBase> T page(Class<T> type) throws InterruptedException {
        waitFor(() -> fragment.getChildFragmentManager().getFragments().size() == 2);
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        return null;
    }

    /**
     * Reads the view with the given id in each attached row, in layout order; rows outside the
     * laid-out area are absent.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void rowsShowNameAndCurrentProgramAndSearchNarrowsThem() throws Exception {
        RecyclerView list = page(AllChannelsFragment.class).recyclerViewChannelList;
        String unavailable = context.getString(R.string.text_tv_program_error);
        // Waits until one row shows a known programme and another shows the "unavailable" text, so
        // loading has finished for both outcomes.
        waitFor(() -> texts(list, R.id.channelEpg).contains("The Last Summer") && texts(list, R.id.channelTime).contains(unavailable));
        assertEquals(names, texts(list, R.id.channelName));
        // On air from 40 minutes before the hour the server laid the guide out at to 80 after it.
        TvChannelProgram film = StaticMethods.loadingLastTvChannelPrograms(context, "104").get(3);
        int row = names.indexOf("Cinema One");
        assertEquals("The Last Summer", texts(list, R.id.channelEpg).get(row));
        // substring(11, 16) takes HH:mm from an ISO timestamp; for "2026-12-15T21:00:00+01:00" it
        // gives "21:00", so the row should read start - stop.
        assertEquals(film.getStart().substring(11, 16) + " - " + film.getStop().substring(11, 16), texts(list, R.id.channelTime).get(row));
        assertEquals(unavailable, texts(list, R.id.channelTime).get(names.indexOf("Retro Screen")));
        // Rebinding every row must not send another /programs request, so rows reuse programmes
        // already loaded.
        int asked = server.requestCount("/programs");
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked, server.requestCount("/programs"));

        // The search text "sPoRT" is mixed case, so a match on "Sport Arena" shows the filter
        // ignores case.
        activity.findViewById(R.id.image_button_open_search).performClick();
        ((TextView) activity.findViewById(R.id.edit_text_input_search_text)).setText("sPoRT");
        waitFor(() -> texts(list, R.id.channelName).equals(Arrays.asList("Sport Arena")));
        activity.findViewById(R.id.button_close_search).performClick();
        // Closing the search must bring back every row in the original order.
        waitFor(() -> texts(list, R.id.channelName).equals(names));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void programsReachTheRowOnTheMainThreadThatBindsIt() throws Exception {
        BaseChannelAdapter adapter = page(AllChannelsFragment.class).baseChannelAdapter;
        // Waits until programmes for channel 101 are stored, so updateProgram below gets a
        // non-empty list.
        waitFor(() -> !StaticMethods.loadingLastTvChannelPrograms(context, "101").isEmpty());
        // The adapter's private map entry for 101 is replaced through reflection by a ChannelView
        // that records the thread running each update. The assert then requires exactly one
        // update, on the main looper's thread.
        List<Thread> threads = new CopyOnWriteArrayList<>();
        ((Map<String, ChannelView>) field(BaseChannelAdapter.class, "tvChannelsHashMap").get(adapter))
                .put("101", new ChannelView(names.get(0), "101", null, null, false) {
                    @Override
                    public void upDateTvChannelProgramInfo(List<TvChannelProgram> programs) {
                        threads.add(Thread.currentThread());
                        super.upDateTvChannelProgramInfo(programs);
                    }
                });
        adapter.updateProgram(0, "101", StaticMethods.loadingLastTvChannelPrograms(context, "101"));
        waitFor(() -> !threads.isEmpty());
        assertEquals(List.of(Looper.getMainLooper().getThread()), threads);
    }

    @Test
    public void starAddsAFavouriteAndDeletingTheLastShowsTheHint() throws Exception {
        RecyclerView all = page(AllChannelsFragment.class).recyclerViewChannelList;
        FavChannelsFragment fav = page(FavChannelsFragment.class);
        View hint = fav.getView().findViewById(R.id.text_view_favorite_channels_text);
        // Waits until every row of the all-channels page is bound and the favourites page shows
        // its hint for an empty list.
        waitFor(() -> all.getChildCount() == names.size() && hint.getVisibility() == View.VISIBLE);

        // Starring the third row adds channel 103, which the stored list below confirms, and it
        // hides the hint.
        all.getChildAt(2).findViewById(R.id.container_star).performClick();
        waitFor(() -> texts(fav.recyclerViewChannelList, R.id.channelName).equals(Arrays.asList(names.get(2))));
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals(Arrays.asList("103"), StaticMethods.getFavoriteList(context));

        // Unstarring from the favourites page must empty that list, show the hint again and clear
        // the stored favourites.
        fav.recyclerViewChannelList.getChildAt(0).findViewById(R.id.container_star).performClick();
        waitFor(() -> fav.recyclerViewChannelList.getChildCount() == 0 && hint.getVisibility() == View.VISIBLE);
        assertEquals(0, StaticMethods.getFavoriteList(context).size());
    }

    @Test
    public void dragEndingOnAnotherRowMovesTheChannelThereAndSavesTheOrder() throws Exception {
        // Seeds three favourites and has the fragment reread its data, so the favourites page
        // shows three rows.
        StaticMethods.refreshFavoriteList(context, Arrays.asList("101", "102", "103"));
        fragment.updateChannelHash();
        FavChannelsFragment fav = page(FavChannelsFragment.class);
        RecyclerView list = fav.recyclerViewChannelList;
        waitFor(() -> list.getChildCount() == 3);

        // A long click on the first row's root view starts the drag.
        list.getChildAt(0).findViewById(R.id.rootView).performLongClick();
        View target = list.getChildAt(2);
        // The list's drag listener is read from View's private listener holder, so drag events
        // built with DragEventBuilder can be fed to it directly.
        Object info = field(View.class, "mListenerInfo").get(list);
        View.OnDragListener listener = (View.OnDragListener) field(info.getClass(), "mOnDragListener").get(info);
        // The drag location is 5 px inside the top-left corner of the third row, so the drop
        // targets position 2.
        listener.onDrag(list, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_LOCATION)
                .setX(target.getX() + 5).setY(target.getY() + 5).build());
        listener.onDrag(list, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).build());

        // Moving the first row onto the third turns 101, 102, 103 into 102, 103, 101, both on
        // screen and in the saved favourites.
        waitFor(() -> texts(list, R.id.channelName).equals(Arrays.asList(names.get(1), names.get(2), names.get(0))));
        assertEquals(Arrays.asList("102", "103", "101"), StaticMethods.getFavoriteList(context));
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
