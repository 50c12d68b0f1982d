package tv.mejor.mejortv.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;

import apistub.ApiServer;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import tv.mejor.mejortv.Classes.StaticMethods;

/**
 * Conscrypt is off, so the JDK's TLS serves the stand-in and trusts its certificate.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChannelHashTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String channelList() throws Exception {
        try (ApiServer server = new ApiServer(new File("stubs/data/api.json"))) {
            server.start(0);
            HttpUrl url = HttpUrl.get("https://" + server.root() + "/channels").newBuilder()
                    .addQueryParameter("group_id", "1").addQueryParameter("tz", "+00:00").build();
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, response.code());
                return response.body().string();
            }
        }
    }

    @Test
    public void readsTheStandInChannelListAndKeepsItThroughSaveAndLoad() throws Exception {
        String body = channelList();
        JSONArray channels = new JSONObject(body).getJSONArray("channels");
        assertTrue(channels.length() > 1);
        assertNull(StaticMethods.loadingChannelHash(context));
        StaticMethods.saveChannelHash(context, new ChannelHash(new JSONObject(body)));
        ChannelHash loaded = StaticMethods.loadingChannelHash(context);

        for (ChannelHash hash : new ChannelHash[]{new ChannelHash(new JSONObject(body)), loaded}) {
            assertEquals(channels.length(), hash.getChannelSize());
            for (int i = 0; i < channels.length(); i++) {
                JSONObject expected = channels.getJSONObject(i);
                Channel channel = hash.getChannelFromChannelId(hash.getId(i));
                assertEquals(expected.getString("id"), channel.getChannelId());
                assertEquals(expected.getString("name"), channel.getChannelName());
                assertEquals(expected.getString("image"), channel.getUrl_image());
                assertEquals(expected.getString("stream_id"), channel.getStreamId());
            }
            assertNull(hash.getChannelFromChannelId("no-such-channel"));
        }
    }

    @Test
    public void liveAndArchiveUrlsFollowTheSavedEndpoints() {
        StaticMethods.saveStreamEndpoint(context, "https://h/streams/");
        StaticMethods.saveArchiveStreamEndPoint(context, "https://h/archive/");
        assertEquals("https://h/streams/news24/index.m3u8", new Channel("101", "News", "i", "news24").getUrl(context));
        assertEquals("https://h/archive/news24/index.m3u8?start=1797364800&duration=3600",
                Channel.getUrl_archive(context, "news24", "2026-12-15T21:00:00+01:00", "3600"));
    }
}
