// Stand-in for the app's back end (HTTP API server): one request and its reply.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request: its parameters (query string, url-encoded form and multipart parts together) and
 * the way to answer it with the envelope {code, desc, result, className} the app reads.
 */
public class Call {

    public final Backend backend;
    public final HttpExchange exchange;
    public final String path;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private int status = 200;
    private String reply;
    private byte[] replyBytes;
    private String replyType;

    Call(Backend backend, HttpExchange exchange, String path) throws IOException {
        this.backend = backend;
        this.exchange = exchange;
        this.path = path;
        parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = header("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A parameter by name; "terminal.phone" also finds the app's "param.terminal.phone". */
    public String param(String name) {
        String value = params.get("param." + name);
        return value != null ? value : params.get(name);
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    /** The bytes of a multipart file part, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The account named by param.refId (the app sends the logged-in tid), or null. */
    public State.Account caller() {
        String refId = param("refId");
        return refId == null ? null : backend.state().accountByUid(refId);
    }

    /** Answers {code:0, desc:"ok", result}. */
    public void ok(Object result) {
        ok(result, null);
    }

    /** Answers {code:0, desc:"ok", result, className} (GroupApi replies are re-parsed by className). */
    public void ok(Object result, String className) {
        envelope(0, "ok", result, className);
    }

    /** Answers {code, desc} with no result: the app shows desc. */
    public void error(int code, String desc) {
        envelope(code, desc, null, null);
    }

    public void envelope(int code, String desc, Object result, String className) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("desc", desc);
        JsonElement tree = backend.gson().toJsonTree(result);
        json.add("result", tree);
        if (className != null) {
            json.addProperty("className", className);
        }
        reply = backend.gson().toJson(json);
    }

    /** Answers a body as it is (e.g. HTML) with the given HTTP status. */
    public void raw(int status, String body) {
        this.status = status;
        this.reply = body;
    }

    /** Answers bytes as they are (e.g. a stored file) with the given content type. */
    public void bytes(String contentType, byte[] body) {
        this.replyType = contentType;
        this.replyBytes = body;
    }

    int status() {
        return status;
    }

    byte[] replyBytes() {
        return replyBytes;
    }

    String replyType() {
        return replyType;
    }

    String reply() {
        return reply;
    }

    private void parseUrlEncoded(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
