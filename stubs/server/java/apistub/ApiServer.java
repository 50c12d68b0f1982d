package apistub;

import com.sun.net.httpserver.*;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the API server, which cannot be had: an HTTPS server on 127.0.0.1 for the tests and
 * the start command, not part of the app. Answers are computed from the request and the data file,
 * read again for each request.
 *
 * <pre>
 * Wire formats. URL https://ROOT/path, ROOT 127.0.0.1:port. Headers X-Device-Id, X-Package,
 * X-Access-Key, Accept-Language and, when set, X-Test-Ip. Times yyyy-MM-dd'T'HH:mm:ssxxx
 * (2026-12-15T21:00:00+01:00, never Z) in the offset tz (default +00:00). Not 200: the standard
 * reason phrase and {"error": "..."}; bad or missing parameter 400, not GET 405.
 * /session?only_check_version=true|false -> {"session_id": 16 hex, start of the data file's SHA-256,
 *   "current_time", "stream_endpoint": "https://ROOT/streams/", "archive_endpoint":
 *   "https://ROOT/archive/", "default_channel_group_id", "settings": the data's object}
 * /channels?group_id=&tz= -> {"channels": [{"id", "name", "image": "https://ROOT/icons/ID.png",
 *   "stream_id"}]} in data order; group without channels 404
 * /programs?channel_id=&tz= -> {"programs": [{"start", "stop", "title"}]} by start; unknown 404
 * /monit?type=&vcid=&device_id=&start=&stop= -> {"ok": true}
 * Requests are counted per path: requestCount(path).
 * /icons/ID.png -> a solid-colour PNG; unknown channel 404
 * /streams/STREAM_ID/index.m3u8 -> live HLS media playlist: 6 s segments, window ending now
 * /archive/STREAM_ID/index.m3u8?start=UNIX_SECONDS&duration=SECONDS -> VOD playlist of that span
 *   (#EXT-X-PLAYLIST-TYPE:VOD, #EXT-X-ENDLIST). Unknown stream 404. Segments are not served.
 * Data file: as stubs/data/api.json. A program starts at the current hour in tz plus offset_minutes.
 * </pre>
 *
 * TLS: a certificate for 127.0.0.1 and localhost is kept with its key in target/stub-tls/server.pem
 * and in target/stub-tls/truststore.p12 (PKCS12, password javax.net.ssl.trustStorePassword or
 * changeit), under the working directory. Made when this class loads, before any TLS is used, and
 * reused, so a JVM given that trust store (surefire: see the pom) trusts every server started later.
 */
public class ApiServer implements Closeable {

    private static final String JSON = "application/json; charset=utf-8";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final int SEGMENT = 6;
    private static final File TLS_DIR = new File("target", "stub-tls");
    private static final SSLContext SSL = tls();

    private final File dataFile;
    private final Map<String, AtomicInteger> requests = new java.util.concurrent.ConcurrentHashMap<>();
    private HttpsServer server;
    private int port;

    private static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public ApiServer(File dataFile) {
        this.dataFile = dataFile;
    }

    /**
     * Port 0 picks one. Returns the port.
     */
    public int start(int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSL));
        server.createContext("/", this::handle);
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public String root() {
        return "127.0.0.1:" + port;
    }

    public int requestCount(String path) {
        AtomicInteger count = requests.get(path);
        return count == null ? 0 : count.get();
    }

    @Override
    public void close() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String path = exchange.getRequestURI().getPath(), type = JSON;
        String[] parts = path.split("/");
        requests.computeIfAbsent(path, key -> new AtomicInteger()).incrementAndGet();
        Object answer;
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                throw new Failure(405, "only GET");
            }
            byte[] bytes = Files.readAllBytes(dataFile.toPath());
            JSONObject data = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.equals("/session")) {
                answer = session(data, bytes, query);
            } else if (path.equals("/channels")) {
                answer = channels(data, query);
            } else if (path.equals("/programs")) {
                answer = programs(data, query);
            } else if (path.equals("/monit")) {
                answer = new JSONObject().put("ok", true);
            } else if (path.matches("/icons/[^/]+\\.png")) {
                answer = icon(channel(data, "id", parts[2].replace(".png", "")));
                type = "image/png";
            } else if (path.matches("/(streams|archive)/[^/]+/index\\.m3u8")) {
                answer = playlist(parts[2], parts[1].equals("archive"), data, query);
                type = "application/vnd.apple.mpegurl";
            } else {
                throw new Failure(404, "no path " + path);
            }
        } catch (Exception e) {
            code = e instanceof Failure ? ((Failure) e).code : 500;
            answer = "{\"error\": " + JSONObject.quote(e instanceof Failure ? e.getMessage() : e.toString()) + "}";
        }
        byte[] body = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JSONObject session(JSONObject data, byte[] bytes, Map<String, String> query) throws Exception {
        byte[] sha = MessageDigest.getInstance("SHA-256").digest(bytes);
        return new JSONObject()
                .put("session_id", String.format("%064x", new BigInteger(1, sha)).substring(0, 16))
                .put("current_time", TIME.format(OffsetDateTime.now(offset(query))))
                .put("stream_endpoint", "https://" + root() + "/streams/")
                .put("archive_endpoint", "https://" + root() + "/archive/")
                .put("default_channel_group_id", data.getString("default_channel_group_id"))
                .put("settings", data.getJSONObject("settings"));
    }

    private JSONObject channels(JSONObject data, Map<String, String> query) throws Exception {
        String group = required(query, "group_id");
        offset(query);
        JSONArray all = data.getJSONArray("channels"), channels = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject channel = all.getJSONObject(i);
            if (group.equals(channel.getString("group_id"))) {
                channels.put(new JSONObject(channel, new String[]{"id", "name", "stream_id"})
                        .put("image", "https://" + root() + "/icons/" + channel.getString("id") + ".png"));
            }
        }
        if (channels.length() == 0) {
            throw new Failure(404, "no channels in group " + group);
        }
        return new JSONObject().put("channels", channels);
    }

    private static JSONObject programs(JSONObject data, Map<String, String> query) throws Exception {
        JSONArray laid = channel(data, "id", required(query, "channel_id")).getJSONArray("programs");
        OffsetDateTime hour = OffsetDateTime.now(offset(query)).truncatedTo(ChronoUnit.HOURS);
        List<JSONObject> programs = new ArrayList<>();
        for (int i = 0; i < laid.length(); i++) {
            JSONObject program = laid.getJSONObject(i);
            OffsetDateTime start = hour.plusMinutes(program.getInt("offset_minutes"));
            programs.add(new JSONObject()
                    .put("start", TIME.format(start))
                    .put("stop", TIME.format(start.plusMinutes(program.getInt("duration_minutes"))))
                    .put("title", program.getString("title")));
        }
        // One offset: text order is time order.
        programs.sort(Comparator.comparing(program -> program.optString("start")));
        return new JSONObject().put("programs", new JSONArray(programs));
    }

    /**
     * Live: 5 segments ending now. Archive: start to start + duration.
     */
    private static String playlist(String streamId, boolean archive, JSONObject data, Map<String, String> query) throws Exception {
        channel(data, "stream_id", streamId);
        long to = System.currentTimeMillis() / 1000 / SEGMENT * SEGMENT, from = to - 5 * SEGMENT;
        if (archive) {
            try {
                from = Long.parseLong(required(query, "start"));
                to = from + Long.parseLong(required(query, "duration"));
            } catch (NumberFormatException e) {
                to = from;
            }
            if (from < 0 || to <= from || to - from > 86400) {
                throw new Failure(400, "start >= 0, duration 1..86400 s");
            }
        }
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT
                + "\n#EXT-X-MEDIA-SEQUENCE:" + (archive ? 0 : from / SEGMENT) + (archive ? "\n#EXT-X-PLAYLIST-TYPE:VOD\n" : "\n"));
        for (long t = from; t < to; t += SEGMENT) {
            m3u8.append("#EXTINF:").append(Math.min(SEGMENT, to - t)).append(".0,\n").append(streamId).append('-').append(t).append(".ts\n");
        }
        return m3u8.append(archive ? "#EXT-X-ENDLIST\n" : "").toString();
    }

    /**
     * In a colour taken from the channel's id and name.
     */
    private static byte[] icon(JSONObject channel) throws Exception {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = (channel.getString("id") + channel.getString("name")).hashCode() | 0x404040;
        for (int i = 0; i < 48 * 48; i++) {
            image.setRGB(i % 48, i / 48, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static JSONObject channel(JSONObject data, String key, String value) throws Exception {
        JSONArray channels = data.getJSONArray("channels");
        for (int i = 0; i < channels.length(); i++) {
            if (channels.getJSONObject(i).getString(key).equals(value)) {
                return channels.getJSONObject(i);
            }
        }
        throw new Failure(404, "no channel with " + key + " " + value);
    }

    private static String required(Map<String, String> query, String name) throws Failure {
        String value = query.get(name);
        if (value == null || value.isEmpty()) {
            throw new Failure(400, name + " missing");
        }
        return value;
    }

    /**
     * tz, default +00:00. A '+' sent unencoded arrives as a space and is read as '+'.
     */
    private static ZoneOffset offset(Map<String, String> query) throws Failure {
        String tz = query.getOrDefault("tz", "+00:00").replace(' ', '+');
        try {
            return ZoneOffset.of(tz);
        } catch (java.time.DateTimeException e) {
            throw new Failure(400, "bad tz " + tz);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        return query;
    }

    /**
     * Reuses server.pem when it and truststore.p12 exist, else makes both. The context comes from
     * the first provider: Robolectric puts Conscrypt there, and the JDK's TLS fails then.
     */
    private static SSLContext tls() {
        try {
            File pem = new File(TLS_DIR, "server.pem"), store = new File(TLS_DIR, "truststore.p12");
            HeldCertificate held;
            if (pem.exists() && store.exists()) {
                held = HeldCertificate.decode(Files.readString(pem.toPath()));
            } else {
                held = new HeldCertificate.Builder().commonName("ApiServer stand-in")
                        .addSubjectAlternativeName("127.0.0.1").addSubjectAlternativeName("localhost")
                        .duration(3650, TimeUnit.DAYS).build();
                TLS_DIR.mkdirs();
                Files.writeString(pem.toPath(), held.certificatePem() + held.privateKeyPkcs8Pem());
                KeyStore trust = KeyStore.getInstance("PKCS12");
                trust.load(null, null);
                trust.setCertificateEntry("apistub", held.certificate());
                try (FileOutputStream out = new FileOutputStream(store)) {
                    trust.store(out, System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray());
                }
            }
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(new KeyManager[]{new HandshakeCertificates.Builder().heldCertificate(held).build().keyManager()}, null, null);
            return ssl;
        } catch (Exception e) {
            throw new IllegalStateException("no TLS files in " + TLS_DIR, e);
        }
    }
}
