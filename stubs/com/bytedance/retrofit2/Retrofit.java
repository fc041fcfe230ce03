// Stand-in for the vendor's HTTP client SDK (retrofit-style): turns an annotated service interface into
// calls over HttpURLConnection. Bodies convert to String, TypedInput, or (through Gson) any other type.
// enqueue runs the call in the background and calls back on the main thread, as on Android.
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Part;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Retrofit {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();
    private final String baseUrl;
    private final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    public Retrofit(String baseUrl, List<Interceptor> interceptors) {
        this.baseUrl = baseUrl;
        if (interceptors != null) this.interceptors.addAll(interceptors);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public List<Interceptor> interceptors() {
        return interceptors;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            return new HttpCall<>(buildRequest(method, args), responseType(method));
        });
    }

    private static Type responseType(Method m) {
        Type t = m.getGenericReturnType();
        return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : Object.class;
    }

    private Request buildRequest(Method m, Object[] args) throws Exception {
        String method = "GET", path = "";
        if (m.getAnnotation(GET.class) != null) path = m.getAnnotation(GET.class).value();
        if (m.getAnnotation(POST.class) != null) {
            method = "POST";
            path = m.getAnnotation(POST.class).value();
        }
        List<Header> headers = new ArrayList<>();
        if (m.getAnnotation(Headers.class) != null) {
            for (String h : m.getAnnotation(Headers.class).value()) {
                int i = h.indexOf(':');
                if (i > 0) headers.add(new Header(h.substring(0, i).trim(), h.substring(i + 1).trim()));
            }
        }
        StringBuilder query = new StringBuilder(), form = new StringBuilder();
        TypedOutput body = null;
        Map<Object, Object> parts = m.getAnnotation(Multipart.class) != null ? new LinkedHashMap<>() : null;
        Annotation[][] anns = m.getParameterAnnotations();
        for (int i = 0; args != null && i < args.length; i++) {
            Object v = args[i];
            for (Annotation a : anns[i]) {
                if (a instanceof Url && v != null) path = v.toString();
                else if (a instanceof Path) path = path.replace("{" + ((Path) a).value() + "}", String.valueOf(v));
                else if (a instanceof Query && v != null) add(query, ((Query) a).value(), v);
                else if (a instanceof QueryMap && v != null) addAll(query, (Map<?, ?>) v);
                else if (a instanceof Field && v != null) add(form, ((Field) a).value(), v);
                else if (a instanceof FieldMap && v != null) addAll(form, (Map<?, ?>) v);
                else if (a instanceof Part && v != null && parts != null) parts.put(((Part) a).value(), v);
                else if (a instanceof PartMap && v != null && parts != null) parts.putAll((Map<?, ?>) v);
                else if (a instanceof Part && v != null) add(form, ((Part) a).value(), v);
                else if (a instanceof PartMap && v != null) addAll(form, (Map<?, ?>) v);
                else if (a instanceof HeaderList && v != null) headers.addAll((List<Header>) v);
                else if (a instanceof Body && v instanceof okhttp3.RequestBody) body = bytesOf((okhttp3.RequestBody) v);
                else if (a instanceof Body && v != null) body = v instanceof TypedOutput ? (TypedOutput) v
                        : new TypedByteArray("application/json; charset=utf-8", GSON.toJson(v).getBytes(StandardCharsets.UTF_8));
            }
        }
        if (body == null && parts != null && !parts.isEmpty()) body = multipart(parts);
        if (body == null && form.length() > 0) {
            body = new TypedByteArray("application/x-www-form-urlencoded", form.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (body == null && "POST".equals(method)) body = new TypedByteArray("application/x-www-form-urlencoded", new byte[0]);
        String url = path.startsWith("http") ? path : join(baseUrl, path);
        if (query.length() > 0) url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        return new Request(method, url, headers, body);
    }

    /** An okhttp3 body as the bytes it writes, under its own content type. */
    private static TypedByteArray bytesOf(okhttp3.RequestBody v) throws Exception {
        okio.Buffer buffer = new okio.Buffer();
        v.writeTo(buffer);
        return new TypedByteArray(v.contentType() == null ? null : v.contentType().toString(), buffer.readByteArray());
    }

    private static String join(String base, String path) {
        if (base == null) return path;
        if (base.endsWith("/") && path.startsWith("/")) return base + path.substring(1);
        if (!base.endsWith("/") && !path.startsWith("/") && !path.isEmpty()) return base + "/" + path;
        return base + path;
    }

    private static void add(StringBuilder sb, Object k, Object v) throws Exception {
        if (sb.length() > 0) sb.append('&');
        sb.append(URLEncoder.encode(String.valueOf(k), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(v), "UTF-8"));
    }

    private static void addAll(StringBuilder sb, Map<?, ?> map) throws Exception {
        for (Map.Entry<?, ?> e : map.entrySet()) if (e.getValue() != null) add(sb, e.getKey(), e.getValue());
    }

    /** A multipart/form-data body of the parts: a TypedOutput as a file, anything else as text. */
    private static TypedOutput multipart(Map<Object, Object> parts) throws Exception {
        String boundary = "part" + System.nanoTime();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Object, Object> p : parts.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey() + "\"").getBytes(StandardCharsets.UTF_8));
            if (p.getValue() instanceof TypedOutput) {
                TypedOutput file = (TypedOutput) p.getValue();
                out.write(("; filename=\"" + file.fileName() + "\"\r\nContent-Type: " + file.mimeType() + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                file.writeTo(out);
            } else {
                out.write(("\r\n\r\n" + p.getValue()).getBytes(StandardCharsets.UTF_8));
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return new TypedByteArray("multipart/form-data; boundary=" + boundary, out.toByteArray());
    }

    /**
     * The url to open: with the setting "supreme.server" (an address such as http://127.0.0.1:8080),
     * a url for one of the app's hosts (those under .example, and the passport's default localhost)
     * goes to that address instead.
     */
    public static String toServer(String url) throws Exception {
        String server = System.getProperty("supreme.server");
        URL u = new URL(url);
        boolean own = u.getHost().endsWith(".example") || u.getHost().equals("localhost");
        return server != null && own ? server + u.getFile() : url;
    }

    /** Sends the request over HttpURLConnection, past no interceptor. */
    static Response send(Request request) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(toServer(request.getUrl())).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(15000);
        c.setRequestMethod(request.getMethod());
        for (Header h : request.getHeaders()) c.addRequestProperty(h.getName(), h.getValue());
        TypedOutput body = request.getBody();
        if (body != null) {
            c.setDoOutput(true);
            if (body.mimeType() != null) c.setRequestProperty("Content-Type", body.mimeType());
            try (OutputStream os = c.getOutputStream()) {
                body.writeTo(os);
            }
        }
        int status = c.getResponseCode();
        List<Header> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
            if (e.getKey() != null) for (String v : e.getValue()) headers.add(new Header(e.getKey(), v));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream()) {
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
        } finally {
            c.disconnect();
        }
        return new Response(request.getUrl(), status, c.getResponseMessage(), headers,
                new TypedByteArray(c.getContentType(), out.toByteArray()));
    }

    private class HttpCall<T> implements Call<T> {
        private final Request request;
        private final Type type;
        private volatile boolean canceled;

        HttpCall(Request request, Type type) {
            this.request = request;
            this.type = type;
        }

        @Override
        public SsResponse<T> execute() throws Exception {
            SsResponse<?> r = chain(0, this, request).proceed(request);
            return r.body() instanceof TypedInput ? convert(r.raw(), (TypedInput) r.body()) : (SsResponse<T>) r;
        }

        private Interceptor.Chain chain(int index, Call<T> call, Request start) {
            return new Interceptor.Chain() {
                Request current = start;

                @Override
                public Request request() {
                    return current;
                }

                @Override
                public SsResponse proceed(Request r) throws Exception {
                    current = r;
                    if (index < interceptors.size()) return interceptors.get(index).intercept(chain(index + 1, call, r));
                    Response raw = send(r);
                    return SsResponse.success(raw.getBody(), raw);
                }

                @Override
                public Call call() {
                    return call;
                }
            };
        }

        @SuppressWarnings("unchecked")
        private SsResponse<T> convert(Response raw, TypedInput in) throws Exception {
            if (type == TypedInput.class) return SsResponse.success((T) in, raw);
            byte[] bytes = in instanceof TypedByteArray ? ((TypedByteArray) in).getBytes() : new byte[0];
            String text = new String(bytes, StandardCharsets.UTF_8);
            if (raw.getStatus() < 200 || raw.getStatus() >= 300) return SsResponse.error(raw);
            if (type == String.class || type == Object.class) return SsResponse.success((T) text, raw);
            return SsResponse.success((T) GSON.fromJson(text, type), raw);
        }

        @Override
        public void enqueue(Callback<T> callback) {
            EXECUTOR.execute(() -> {
                try {
                    SsResponse<T> r = execute();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!canceled && callback != null) callback.onResponse(this, r);
                    });
                } catch (Throwable t) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!canceled && callback != null) callback.onFailure(this, t);
                    });
                }
            });
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new HttpCall<>(request, type);
        }
    }
}
