package tv.mejor.mejortv.Analystic;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Classes.Ua;

/**
 * Monitoring requests to the API server's /monit endpoint. Each call blocks on the caller's
 * thread, so run it off the main thread. Failures are logged.
 */
public class AnalysticRequest {

    private static final String TAG = "AnalysticRequest";
    private static final OkHttpClient client = new OkHttpClient();

    private final Context context;
    private String vcid;

    public AnalysticRequest(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The channel id sent as vcid; null sends an empty one. */
    public void setVcid(String vcid) {
        this.vcid = vcid;
    }

    /**
     * Sends type, vcid, device id, start and stop, then a GET to each of urls (may be null).
     * extra is not sent: the endpoint takes no such value.
     */
    public void requestMonit(long start, long stop, ArrayList<String> urls, String extra, String type) {
        HttpUrl url = HttpUrl.parse("https://" + StaticMethods.getRootApi(context) + "/monit");
        if (url == null) {
            Log.w(TAG, "bad root api");
        } else {
            send(url.newBuilder()
                    .addQueryParameter("type", type)
                    .addQueryParameter("vcid", vcid == null ? "" : vcid)
                    .addQueryParameter("device_id", Ua.getDeviceId(context))
                    .addQueryParameter("start", String.valueOf(start))
                    .addQueryParameter("stop", String.valueOf(stop))
                    .build().toString(), true);
        }
        requestMonit(urls);
    }

    /** Sends a GET to each URL given; null sends nothing. */
    public void requestMonit(ArrayList<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                send(url, false);
            }
        }
    }

    /** X-Test-Ip, when set, goes to the API server only. */
    private void send(String url, boolean toApiServer) {
        try {
            Request.Builder request = new Request.Builder().url(url);
            String xTestIp = StaticMethods.getXTestIp(context);
            if (toApiServer && xTestIp != null && !xTestIp.isEmpty()) {
                request.header("X-Test-Ip", xTestIp);
            }
            try (Response response = client.newCall(request.build()).execute()) {
                Log.i(TAG, url + " -> " + response.code());
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "monit request failed: " + url, e);
        }
    }
}
