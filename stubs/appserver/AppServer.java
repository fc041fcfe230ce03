// Stands in for the app's server, which can't be had here: a small HTTP server on the loopback, on a
// free port, its state in memory and empty at each start. start() opens it and points the app's
// network stand-ins at it (the setting "supreme.server"); each area (Accounts, Groups, Posts, Sources,
// Notices) answers its own paths, computed from what the app sent before. Protobuf requests get the
// generated protobuf answers, the others the JSON that their readers parse.
package appserver;

import android.util.Log;

import com.google.protobuf.MessageLite;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {
    private static AppServer running;

    /** Answers one request: a protobuf message, or JSON (any other object, by its toString()). */
    interface Route {
        Object answer(Ask ask) throws Exception;
    }

    /** A request: its query and form parameters together, and its body. */
    static class Ask {
        final Map<String, String> params = new HashMap<>();
        byte[] body;

        String get(String name) {
            return params.containsKey(name) ? params.get(name) : "";
        }

        long number(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
        }
    }

    final Map<String, Route> routes = new HashMap<>();
    final Accounts accounts = new Accounts(this);
    final Groups groups = new Groups(this);
    final Posts posts = new Posts(this);
    final Sources sources = new Sources(this);
    final Notices notices = new Notices(this);
    private final HttpServer http;
    private long lastId = 1000;

    private AppServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts an empty server, points the app at it and returns its address. */
    public static synchronized String start() throws Exception {
        stop();
        running = new AppServer();
        String address = "http://127.0.0.1:" + running.http.getAddress().getPort();
        System.setProperty("supreme.server", address);
        return address;
    }

    /** Stops the server; the app's requests go to their own hosts again. */
    public static synchronized void stop() {
        System.clearProperty("supreme.server");
        if (running != null) running.http.stop(0);
        running = null;
    }

    synchronized long newId() {
        return ++lastId;
    }

    private synchronized void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getRawPath();
        Route route = routes.get(path);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out = new byte[0];
        try (InputStream in = exchange.getRequestBody()) {
            Ask ask = new Ask();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            ask.body = body.toByteArray();
            parse(exchange.getRequestURI().getRawQuery(), ask.params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(ask.body, StandardCharsets.UTF_8), ask.params);
            } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parts(contentType.substring(contentType.indexOf("boundary=") + 9), ask);
            }
            Object answer = route == null ? null : route.answer(ask);
            if (answer instanceof MessageLite) {
                type = "application/x-protobuf";
                out = ((MessageLite) answer).toByteArray();
            } else if (answer instanceof byte[]) {
                type = "application/octet-stream";
                out = (byte[]) answer;
            } else if (answer != null) {
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
            }
        } catch (Exception e) {
            Log.w("AppServer", path, e);
            status = 500;
        }
        Log.i("AppServer", exchange.getRequestMethod() + " " + path + " " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The text parts go to the parameters, a file part's bytes become the body. */
    private static void parts(String boundary, Ask ask) {
        String raw = new String(ask.body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) continue;
            byte[] value = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) ask.body = value;
            else ask.params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
        }
    }

    private static void parse(String query, Map<String, String> into) throws Exception {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }
}
