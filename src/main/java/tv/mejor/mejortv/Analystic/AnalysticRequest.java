/*
 * Sends monitoring events. requestMonit builds an HTTPS GET to the host from
 * StaticMethods.getRootApi, with the channel id from setVcid and the device id from Ua, and waits
 * for the reply before returning. One OkHttpClient is shared by all instances, and failures are
 * only printed.
 */
package tv.mejor.mejortv.Analystic;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Classes.Ua;

/**
 * Monitoring requests to the API server's /monit endpoint. Each call blocks on the caller's
 * thread, so run it off the main thread.
 */
public class AnalysticRequest {

    /**
     * Being static, the client and its connection pool are shared by every instance.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private Context context;
    private String vcid;

    public AnalysticRequest(Context context) {
        // Keeping the application context means an instance does not hold an Activity alive.
        this.context = context.getApplicationContext();
    }

    /** The channel id sent as vcid; null sends an empty one. */
    public void setVcid(String vcid) {
        this.vcid = vcid;
    }

    /**
     * Sends type, vcid, device id, start and stop, with X-Test-Ip when set. urls and extra are not
     * sent: no caller passes urls, and the endpoint takes no such value.
     */
    public void requestMonit(long start, long stop, ArrayList<String> urls, String extra, String type) {
        try {
            // HttpUrl.get throws IllegalArgumentException for an unusable host; it is caught below
            // together with network errors, so a failed event never reaches the caller. For
            // example, start 1000 and stop 5000 are sent as start=1000&stop=5000.
            Request.Builder requestBuilder = new Request.Builder().url(HttpUrl.get("https://" + StaticMethods.getRootApi(context) + "/monit")
                    .newBuilder()
                    .addQueryParameter("type", type)
                    .addQueryParameter("vcid", vcid == null ? "" : vcid)
                    .addQueryParameter("device_id", Ua.getDeviceId(context))
                    .addQueryParameter("start", String.valueOf(start))
                    .addQueryParameter("stop", String.valueOf(stop))
                    .build());
            String xTestIp = StaticMethods.getXTestIp(context);
            if (!xTestIp.isEmpty())
                requestBuilder.header("X-Test-Ip", xTestIp);
            // The response is closed unread, which releases the connection for reuse.
            client.newCall(requestBuilder.build()).execute().close();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /** Extra URLs to send a GET to; no caller passes any, so nothing is sent. */
    public void requestMonit(ArrayList<String> urls) {
    }
}
