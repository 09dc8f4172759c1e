// Backend server stand-in (not the real server): NanoHTTPD on 127.0.0.1 port 80 and, with TLS,
// port 443, one shared in-memory state seeded from stubs/server/data.json, and one router.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import fi.iki.elonen.NanoHTTPD;

public class StubServer {

    /** A call: gets the request, returns what is sent back as JSON. */
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer instance;

    /** The state: the data file as loaded, read and changed by the routes. */
    public final JsonObject db;
    /** Login token → user id. */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** Uploaded pictures by path ("/upload/3.png"). */
    public final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();

    private StubServer(JsonObject db) {
        this.db = db;
        // One register call per area.
        HomeRoutes.register(this);
        ShopRoutes.register(this);
        MatchRoutes.register(this);
        MyRoutes.register(this);
        PostRoutes.register(this);
        MechanismRoutes.register(this);
        AccountRoutes.register(this);
    }

    public static synchronized StubServer startOnce() {
        if (instance != null) {
            return instance;
        }
        try {
            String data = System.getProperty("stub.data", "stubs/server/data.json");
            JsonObject db;
            try (Reader in = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8)) {
                db = JsonParser.parseReader(in).getAsJsonObject();
            }
            StubServer server = new StubServer(db);
            server.new Http(80).start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            String keystore = System.getProperty("stub.keystore");
            if (keystore == null) {
                System.out.println("stub server: no -Dstub.keystore, https off");
            } else {
                KeyStore ks = KeyStore.getInstance("JKS");
                try (FileInputStream in = new FileInputStream(keystore)) {
                    ks.load(in, "changeit".toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, "changeit".toCharArray());
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                Http https = server.new Http(443);
                https.makeSecure(ssl.getServerSocketFactory(), null);
                https.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                // The device trusts the stand-in's certificate, as it trusts a real server's: the app's
                // KiraParams (no uri in its constructor) leaves xUtils on the default socket factory.
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(ks);
                SSLContext trust = SSLContext.getInstance("TLS");
                trust.init(null, tmf.getTrustManagers(), null);
                HttpsURLConnection.setDefaultSSLSocketFactory(trust.getSocketFactory());
            }
            instance = server;
            return server;
        } catch (Exception e) {
            throw new RuntimeException("stub server did not start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        startOnce();
        System.out.println("stub server on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    /** Registers a call by path, and by api_name when one path serves several calls (else null). */
    public void route(String path, String apiName, Route r) {
        routes.put(key(path, apiName), r);
    }

    private static String key(String path, String apiName) {
        return (apiName == null ? path : path + "#" + apiName).toLowerCase(Locale.ROOT);
    }

    public static JsonObject ok(Object data) {
        JsonObject o = ok();
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject ok() {
        return reply(1, "成功");
    }

    /** Success with the message the screen shows. */
    public static JsonObject done(String msg) {
        return reply(1, msg);
    }

    public static JsonObject fail(String msg) {
        return reply(0, msg);
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** The element of db[arrayKey] whose idKey is id, or null. */
    public JsonObject find(String arrayKey, String idKey, int id) {
        for (JsonElement e : arr(arrayKey)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idKey) && o.get(idKey).getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    /** db[key], made empty when the data file has none. */
    public JsonArray arr(String key) {
        if (!db.has(key)) {
            db.add(key, new JsonArray());
        }
        return db.getAsJsonArray(key);
    }

    public int nextId(String arrayKey) {
        return nextId(arrayKey, "id");
    }

    /** One more than the highest idKey in db[arrayKey]. */
    public int nextId(String arrayKey, String idKey) {
        int max = 0;
        for (JsonElement e : arr(arrayKey)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idKey)) {
                max = Math.max(max, o.get(idKey).getAsInt());
            }
        }
        return max + 1;
    }

    /** Page 1 is the first (the app counts from 1); a page past the end is empty. */
    public JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = (Math.max(page, 1) - 1) * size;
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** A new token for this user; the app sends it back as the field "token". */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    public JsonObject userOf(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    /**
     * Keeps an uploaded picture and returns its path, "/upload/n.png": the app puts its own host in
     * front of every picture path, and any host serves it.
     */
    public String saveImage(byte[] data) {
        String path = "/upload/" + (images.size() + 1) + ".png";
        images.put(path, data);
        return path;
    }

    private NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
        String path = session.getUri();
        String lower = path.toLowerCase(Locale.ROOT);
        try {
            if (session.getMethod() == NanoHTTPD.Method.GET && lower.matches(".*\\.(png|jpe?g|gif)")) {
                byte[] png;
                synchronized (this) {
                    png = images.get(path);
                }
                if (png == null) {
                    png = placeholder(path);
                }
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "image/png",
                        new ByteArrayInputStream(png), png.length);
            }
            Req req = new Req(this, session);
            String json;
            synchronized (this) {
                String apiName = req.s("api_name");
                Route route = routes.get(key(lower, apiName));
                if (route == null) {
                    route = routes.get(key(lower, null));
                }
                Object result;
                if (route == null) {
                    String msg = "未知接口 " + path + " " + apiName;
                    System.out.println("stub server: " + msg);
                    result = fail(msg);
                } else {
                    try {
                        result = route.handle(req);
                    } catch (Req.NotLoggedIn e) {
                        result = fail("请先登录");
                    }
                }
                json = GSON.toJson(result);
            }
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
                    "application/json; charset=utf-8", json);
        } catch (Exception e) {
            e.printStackTrace();
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR,
                    NanoHTTPD.MIME_PLAINTEXT, "stub server: " + e);
        }
    }

    /** A 200x150 PNG of one colour, picked from the path. */
    static byte[] placeholder(String path) throws Exception {
        int w = 200, h = 150, hash = path.hashCode();
        byte[] rgb = {(byte) (80 + (hash & 0x7f)), (byte) (80 + ((hash >> 8) & 0x7f)), (byte) (80 + ((hash >> 16) & 0x7f))};
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                System.arraycopy(rgb, 0, raw, y * (1 + w * 3) + 1 + x * 3, 3);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** One listener (http or https); both share this server's state and router. */
    private class Http extends NanoHTTPD {
        Http(int port) {
            super("127.0.0.1", port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            return StubServer.this.serve(session);
        }
    }
}
