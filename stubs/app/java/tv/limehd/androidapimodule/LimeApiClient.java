/*
 * Turns each download call into one asynchronous GET. The URL is built from the scheme, the
 * current root, a path and the call's arguments as query pairs, and the client's identity goes in
 * headers. The shared get method builds the request and reports its URL and curl line to the
 * matching RequestCallBack before sending. It then routes okhttp's answer to the session, channel
 * list or broadcast callback. Session and channel-list callbacks are read when a call starts, so
 * set them first; a later setter does not reach calls already under way.
 */
package tv.limehd.androidapimodule;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for LimeApiClient of the API client library, which cannot be had: only what the app
 * calls. Each call is a GET to scheme://root/path that okhttp runs off the calling thread, so the
 * callbacks come on an okhttp thread. Wire formats: stubs/server/java/apistub/ApiServer.java.
 */
public class LimeApiClient {

    /** One client for all instances, so a LimeApiClient made per call shares connections and threads. */
    private static final OkHttpClient client = new OkHttpClient();

    private final String device_id, scheme, package_id, api_key, language_tag;
    private String root_api;
    private String x_test_ip;

    private DownloadSessionCallBack downloadSessionCallBack;
    private DownloadChannelListCallBack downloadChannelListCallBack;
    private RequestCallBack requestSession, requestChannelList;

    public interface DownloadSessionCallBack {
        void downloadSessionSuccess(String information);

        void downloadSessionError(Response response);
    }

    public interface DownloadChannelListCallBack {
        void downloadChannelListSuccess(String information);

        void downloadChannelListError(Response response);
    }

    public interface DownloadBroadcastCallBack {
        void downloadBroadcastSuccess(String response);

        void downloadBroadcastError(String message);
    }

    /**
     * Gets the URL and an equivalent curl command line of each request, before it is sent.
     */
    public interface RequestCallBack {
        void callBackUrlRequest(String url);

        void callBackCurlRequest(String curl);
    }

    /**
     * An error gets a non-2xx answer, its body read into memory, or else a Response made here with
     * code 0 and the failure's message.
     */
    private interface Answer {
        void success(String body);

        void error(Response response);
    }

    /**
     * context and cacheDir are taken as the library takes them; this stand-in keeps no cache.
     */
    public LimeApiClient(Context context, String deviceId, String rootApi, String scheme, String packageId,
                         String apiKey, String languageTag, File cacheDir) {
        this.device_id = deviceId;
        this.root_api = rootApi;
        this.scheme = scheme;
        this.package_id = packageId;
        this.api_key = apiKey;
        this.language_tag = languageTag;
    }

    /**
     * A non-empty value is sent as the X-Test-Ip header; null or empty sends none.
     */
    public void setXTestIp(String xTestIp) {
        this.x_test_ip = xTestIp;
    }

    /**
     * rootApi is host[:port]; the following calls go there.
     */
    public void updateApiRoot(String rootApi) {
        this.root_api = rootApi;
    }

    public void setDownloadSessionCallBack(DownloadSessionCallBack downloadSessionCallBack) {
        this.downloadSessionCallBack = downloadSessionCallBack;
    }

    public void setDownloadChannelListCallBack(DownloadChannelListCallBack downloadChannelListCallBack) {
        this.downloadChannelListCallBack = downloadChannelListCallBack;
    }

    public void setRequestSession(RequestCallBack requestSession) {
        this.requestSession = requestSession;
    }

    public void setRequestChannelList(RequestCallBack requestChannelList) {
        this.requestChannelList = requestChannelList;
    }

    /**
     * Checks only the version: the session with only_check_version=true.
     */
    public void downloadSession() {
        downloadSession(true);
    }

    /**
     * false asks for the full session. Both answer through the session callback.
     */
    public void downloadSession(boolean onlyCheckVersion) {
        final DownloadSessionCallBack callBack = downloadSessionCallBack;
        get("/session", new String[]{"only_check_version", String.valueOf(onlyCheckVersion)}, requestSession, new Answer() {
            @Override
            public void success(String body) {
                if (callBack != null) callBack.downloadSessionSuccess(body);
            }

            @Override
            public void error(Response response) {
                if (callBack != null) callBack.downloadSessionError(response);
            }
        });
    }

    /**
     * The channels of a group, with times in the offset timeZone ("+HH:MM").
     */
    public void downloadChannelList(String groupId, String timeZone) {
        final DownloadChannelListCallBack callBack = downloadChannelListCallBack;
        get("/channels", new String[]{"group_id", groupId, "tz", timeZone}, requestChannelList, new Answer() {
            @Override
            public void success(String body) {
                if (callBack != null) callBack.downloadChannelListSuccess(body);
            }

            @Override
            public void error(Response response) {
                if (callBack != null) callBack.downloadChannelListError(response);
            }
        });
    }

    /**
     * The programs of one channel, with times in the offset timeZone ("+HH:MM"). The callback is
     * given per call, since many rows ask at once. An error gets the answer's reason phrase.
     */
    public void downloadBroadcast(String channelId, String timeZone, final DownloadBroadcastCallBack callBack) {
        get("/programs", new String[]{"channel_id", channelId, "tz", timeZone}, null, new Answer() {
            @Override
            public void success(String body) {
                callBack.downloadBroadcastSuccess(body);
            }

            @Override
            public void error(Response response) {
                callBack.downloadBroadcastError(response.message());
            }
        });
    }

    private void get(String path, String[] query, RequestCallBack requestCallBack, final Answer answer) {
        HttpUrl base = HttpUrl.parse(scheme + "://" + root_api + path);
        if (base == null) {
            // A root typed in the developer dialog may be anything; nothing is sent then.
            Request none = new Request.Builder().url("https://invalid" + path).build();
            answer.error(failure(none, "Bad API root: " + root_api));
            return;
        }
        HttpUrl.Builder url = base.newBuilder();
        for (int i = 0; i < query.length; i += 2) {
            url.addQueryParameter(query[i], query[i + 1]);
        }
        Request.Builder builder = new Request.Builder().url(url.build())
                .header("X-Device-Id", String.valueOf(device_id))
                .header("X-Package", String.valueOf(package_id))
                .header("X-Access-Key", String.valueOf(api_key))
                .header("Accept-Language", String.valueOf(language_tag));
        if (x_test_ip != null && !x_test_ip.isEmpty()) {
            builder.header("X-Test-Ip", x_test_ip);
        }
        final Request request = builder.build();

        if (requestCallBack != null) {
            requestCallBack.callBackUrlRequest(request.url().toString());
            requestCallBack.callBackCurlRequest(curl(request));
        }

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String message = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
                answer.error(failure(request, message));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    String text = body.string();
                    if (response.isSuccessful()) {
                        answer.success(text);
                    } else {
                        answer.error(response.newBuilder().body(ResponseBody.create(text, body.contentType())).build());
                    }
                }
            }
        });
    }

    private static Response failure(Request request, String message) {
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(0).message(message)
                .body(ResponseBody.create("", null)).build();
    }

    private static String curl(Request request) {
        StringBuilder curl = new StringBuilder("curl -X GET '").append(request.url()).append('\'');
        Headers headers = request.headers();
        for (int i = 0; i < headers.size(); i++) {
            curl.append(" -H '").append(headers.name(i)).append(": ").append(headers.value(i)).append('\'');
        }
        return curl.toString();
    }
}
