/*
 * Runs the whole MainActivity against an ApiServer read from stubs/data/api.json, whose address is
 * saved as the API root before each test. start() builds the activity and waits until the channel
 * list shows rows. Small helpers read a row's name, the URL being played and the current video
 * fragment. waitFor idles the main looper and also sleeps, because answers from the server arrive
 * on other threads. The tests cover session and list caching, error recovery, playback and the
 * back key, deep links, developer mode, casting, interstitial spacing, the premium dialog and
 * brightness.
 */
package tv.mejor.mejortv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import tv.limehd.androidapimodule.LimeApiClient;
import tv.mejor.mejortv.Application.LimeApplication;
import tv.mejor.mejortv.Classes.AdsManager;
import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Configuration.ConfigurationApp;
import tv.mejor.mejortv.Data.ChannelView;
import tv.mejor.mejortv.Fragments.VideoFragment;

/**
 * MainActivity's jobs, run against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(new File("stubs/data/api.json"));
        server.start(0);
        StaticMethods.saveRootApi(context, server.root());
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Runs up to 400 rounds of 50 ms looper time plus 20 ms real sleep, about 8 s real and 20 s
     * simulated, then asserts the condition.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The controller is kept in a field so tests can pause, destroy or restart the activity and
     * send it intents.
     */
    private MainActivity start() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> rows(activity) != null && rows(activity).getChildCount() > 0);
        return activity;
    }

    private static RecyclerView rows(MainActivity activity) {
        return activity.findViewById(R.id.recycler_view_channel_list);
    }

    private static String rowName(MainActivity activity, int row) {
        return ((TextView) rows(activity).getChildAt(row).findViewById(R.id.channelName)).getText().toString();
    }

    private static VideoFragment video(MainActivity activity) {
        return (VideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.relative_layout_container_video);
    }

    /**
     * Waits for the player view, then returns the URI of the media item its player holds.
     */
    private static String playing(MainActivity activity) throws InterruptedException {
        waitFor(() -> activity.findViewById(R.id.player_view) != null);
        PlayerView player = activity.findViewById(R.id.player_view);
        return player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static void tapRow(MainActivity activity, int row) {
        rows(activity).getChildAt(row).findViewById(R.id.rootView).performClick();
        // Idling runs the work the click posted before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartDownloadsTheListAndASecondStartWithTheSameSessionShowsTheSavedOne() throws Exception {
        MainActivity first = start();
        assertEquals("News 24", rowName(first, 0));
        assertEquals(1, server.requestCount("/channels"));
        controller.pause().stop().destroy();

        MainActivity second = start();
        assertEquals("News 24", rowName(second, 0));
        // The second start asks for a session again, two in all, but reuses the saved list without
        // another /channels request.
        assertEquals(2, server.requestCount("/session"));
        assertEquals(1, server.requestCount("/channels"));
    }

    @Test
    public void aServerErrorShowsTheErrorAndReconnectLoadsTheList() throws Exception {
        // root() is host:port, so the port is kept and the server can later restart at the address
        // the app already saved.
        int port = Integer.parseInt(server.root().split(":")[1]);
        server.close();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View reconnect = activity.findViewById(R.id.button_reconnect);
        waitFor(() -> reconnect.getVisibility() == View.VISIBLE);
        TextView error = activity.findViewById(R.id.text_view_loading_information_error);
        // Only the start of the text is compared, so any detail after the fixed error message is
        // allowed.
        assertTrue(error.getText().toString().startsWith(activity.getString(R.string.loading_handle_error)));

        server.start(port);
        reconnect.performClick();
        waitFor(() -> rows(activity) != null && rows(activity).getChildCount() > 0);
    }

    @Test
    public void aTappedChannelPlaysItsLiveUrlAndBackShrinksThenClosesThePlayer() throws Exception {
        MainActivity activity = start();
        View container = activity.findViewById(R.id.relative_layout_container_video);
        tapRow(activity, 1);
        assertEquals("https://" + server.root() + "/streams/sportarena/index.m3u8", playing(activity));
        // The first back must shrink the video container to a positive width that differs from
        // this one while keeping the fragment. The second back must remove the fragment.
        int fullWidth = container.getLayoutParams().width;

        activity.onBackPressed();
        assertTrue(container.getLayoutParams().width > 0 && container.getLayoutParams().width != fullWidth);
        assertTrue(video(activity) != null);

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, video(activity));
    }

    @Test
    public void aDeepLinkOpensItsChannel() throws Exception {
        MainActivity activity = start();
        // A new intent reaches the running activity and channel 104 must start its cinemaone
        // stream.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mejortv://channel/104")));
        assertEquals("https://" + server.root() + "/streams/cinemaone/index.m3u8", playing(activity));
    }

    @Test
    public void aLaunchDeepLinkOpensItsChannelOnceAmongAllChannels() throws Exception {
        start();
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mejortv://channel/104"))).setup();
        MainActivity activity = controller.get();
        assertEquals("https://" + server.root() + "/streams/cinemaone/index.m3u8", playing(activity));
        List<String> names = new ArrayList<>();
        // After a launch deep link, the channel list must still hold each of the six channels
        // exactly once, in server order.
        for (ChannelView view : ((LimeApplication) activity.getApplication()).getControllerChannels().getChannelViews()) {
            names.add(view.getChannelName());
        }
        assertEquals(List.of("News 24", "Sport Arena", "Kids Planet", "Cinema One", "Music Hits", "Retro Screen"), names);

        activity.onBackPressed();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // After the player is closed, a pause and resume must not reopen it from the launch
        // intent.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, video(activity));
    }

    @Test
    public void aSessionAnswerThatIsNotJsonShowsTheErrorAndKeepsTheSession() throws Exception {
        MainActivity activity = start();
        String session = StaticMethods.getSession(context);
        // The client's private session callback is reached through reflection and given an HTML
        // page, as if a network sign-in page had answered. The saved session must stay and the
        // reconnect button must show.
        Object client = field(MainActivity.class, "limeApiClient").get(activity);
        ((LimeApiClient.DownloadSessionCallBack) field(LimeApiClient.class, "downloadSessionCallBack").get(client))
                .downloadSessionSuccess("<html>Sign in to the network</html>");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(session, StaticMethods.getSession(context));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_reconnect).getVisibility());
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void tenTapsTurnDeveloperModeOnAndANewApiRootReloadsFromIt() throws Exception {
        MainActivity activity = start();
        View icon = activity.findViewById(R.id.image_view_application_icon_start);
        for (int i = 0; i < 10; i++) {
            icon.performClick();
        }
        // Ten taps are counted, and the eleventh opens the developer dialog.
        assertEquals(10, StaticMethods.getClickDeveloper(context));
        icon.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        File otherData = File.createTempFile("api", ".json");
        otherData.deleteOnExit();
        // The copy of the data has "101" replaced by "201", so the second server's data differs
        // from the first.
        Files.writeString(otherData.toPath(), Files.readString(Path.of("stubs/data/api.json")).replace("\"101\"", "\"201\""));
        try (ApiServer other = new ApiServer(otherData)) {
            other.start(0);
            ((EditText) dialog.findViewById(R.id.edit_text_api)).setText(other.root());
            dialog.findViewById(R.id.button_dialog_dev_update_parameters).performClick();
            // Applying the new root must start a session on the other server, save its address and
            // load programmes from it. It must then end with a new dialog showing.
            waitFor(() -> other.requestCount("/session") == 1);
            assertEquals(other.root(), StaticMethods.getRootApi(context));
            waitFor(() -> other.requestCount("/programs") > 0);
            waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void castingTakesTheStreamAndLocalPlaybackGoesOnWhenItEnds() throws Exception {
        MainActivity activity = start();
        tapRow(activity, 0);
        Player player = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        activity.findViewById(R.id.castBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the first entry in the alert dialog that the cast button opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        SessionManager sessions = CastContext.getSharedInstance(context).getSessionManager();
        assertEquals("https://" + server.root() + "/streams/news24/index.m3u8",
                sessions.getCurrentCastSession().getRemoteMediaClient().getMediaInfo().getContentId());
        // While casting, local playback is paused. The right button moves the cast to the next
        // channel, and closing the cast resumes local play.
        assertFalse(player.getPlayWhenReady());

        activity.findViewById(R.id.button_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://" + server.root() + "/streams/sportarena/index.m3u8",
                sessions.getCurrentCastSession().getRemoteMediaClient().getMediaInfo().getContentId());
        assertFalse(player.getPlayWhenReady());

        activity.findViewById(R.id.close_cast_button).performClick();
        assertEquals(null, sessions.getCurrentCastSession());
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void noSecondInterstitialBeforeTheMinimumTimeoutAfterAClose() throws Exception {
        MainActivity activity = start();
        tapRow(activity, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        tapRow(activity, 1);
        // The second tap comes right after the ad was closed, so the latest dialog must still be
        // the old one.
        assertSame(ad, ShadowDialog.getLatestDialog());

        // Setting the last ad time 61 seconds back lets the next tap show a new interstitial.
        AdsManager.setAdsTime(context, System.currentTimeMillis() - 61_000);
        tapRow(activity, 2);
        assertNotSame(ad, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void premiumDialogOffersTheThreeSkusAndWithoutAStoreNothingIsBought() throws Exception {
        MainActivity activity = start();
        activity.openPremiumDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView offers = dialog.findViewById(R.id.recycler_view_purchase);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> skus = new ArrayList<>();
        for (int i = 0; i < offers.getChildCount(); i++) {
            skus.add(((TextView) offers.getChildAt(i).findViewById(R.id.button_purchase)).getText().toString());
        }
        // The buttons show the SKU ids in the order month, three months, half year.
        assertEquals(List.of(ConfigurationApp.skuIdMonth, ConfigurationApp.skuIdThreeMonth, ConfigurationApp.skuIdHalfYear), skus);

        offers.getChildAt(0).findViewById(R.id.button_purchase).performClick();
        assertFalse(dialog.isShowing());
        // With no store present, the click only closes the dialog and starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void brightnessStartsFromTheSystemsAndStepsByFiveWithinOneToHundred() throws Exception {
        // 204 of 255 is 80 %, and one step down gives 75 %, or 0.75. Six steps up from there reach
        // 100 %, capped at 1.0, and one step down gives 0.95. Twenty-five more steps down are
        // clamped at 1 %, or 0.01.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 204);
        MainActivity activity = start();
        activity.changeBrigness(false);
        assertEquals(0.75f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
        for (int i = 0; i < 6; i++) {
            activity.changeBrigness(true);
        }
        assertEquals(1.0f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
        activity.changeBrigness(false);
        assertEquals(0.95f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
        for (int i = 0; i < 25; i++) {
            activity.changeBrigness(false);
        }
        assertEquals(0.01f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
    }
}
