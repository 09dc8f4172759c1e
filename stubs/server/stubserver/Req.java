// Backend server stand-in (not the real server): one request's parameters, uploaded files and user.
package stubserver;

import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class Req {

    /** Thrown by needUser(); the server replies "请先登录". */
    public static class NotLoggedIn extends RuntimeException {
    }

    public final StubServer server;
    public final String path;
    /** Query string and body fields (the app sends every POST as multipart/form-data, files too). */
    public final Map<String, String> params;
    /** Uploaded files by field name. */
    public final Map<String, byte[]> files = new HashMap<>();

    @SuppressWarnings("deprecation")
    Req(StubServer server, NanoHTTPD.IHTTPSession session) throws Exception {
        this.server = server;
        this.path = session.getUri();
        String type = session.getHeaders().get("content-type");
        boolean body = session.getMethod() == NanoHTTPD.Method.POST || session.getMethod() == NanoHTTPD.Method.PUT;
        boolean multipart = body && type != null && type.startsWith("multipart/form-data");
        if (body && !multipart) {
            session.parseBody(new HashMap<>());
        }
        params = new HashMap<>(session.getParms());
        if (multipart) {
            readMultipart(session, type);
        }
    }

    /** NanoHTTPD 2.3.1 renames the second and later file fields ("img2" → "img21"), so the body is read here. */
    private void readMultipart(NanoHTTPD.IHTTPSession session, String type) throws Exception {
        String delim = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] body = new byte[Integer.parseInt(session.getHeaders().get("content-length"))];
        new DataInputStream(session.getInputStream()).readFully(body);
        // One char per byte, so string indices are byte offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(delim);
        while (at >= 0 && !text.startsWith("--", at + delim.length())) {
            int head = at + delim.length() + 2;
            int data = text.indexOf("\r\n\r\n", head) + 4;
            int end = text.indexOf("\r\n" + delim, data);
            String headers = new String(body, head, data - head, StandardCharsets.UTF_8);
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] value = Arrays.copyOfRange(body, data, end);
            if (headers.contains("filename=")) {
                files.put(name, value);
            } else {
                params.put(name, new String(value, StandardCharsets.UTF_8));
            }
            at = end + 2;
        }
    }

    /** The field, or "" when it is missing. */
    public String s(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The field as a number, or 0 when it is missing or not a number. */
    public int i(String name) {
        try {
            return Integer.parseInt(s(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The uploaded file of that field, or null. */
    public byte[] bytes(String name) {
        return files.get(name);
    }

    /** The user of the field "token", or null. */
    public JsonObject user() {
        return server.userOf(s("token"));
    }

    public JsonObject needUser() {
        JsonObject user = user();
        if (user == null) {
            throw new NotLoggedIn();
        }
        return user;
    }
}
