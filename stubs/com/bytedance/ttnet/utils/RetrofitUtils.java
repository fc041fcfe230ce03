// Stand-in for the vendor's network stack SDK: makes and caches Retrofit instances per base URL and
// keeps the interceptors added to all of them.
package com.bytedance.ttnet.utils;

import android.util.Pair;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RetrofitUtils {
    private static final Map<String, Retrofit> CACHE = new ConcurrentHashMap<>();
    private static final List<Interceptor> GLOBAL = new CopyOnWriteArrayList<>();

    public static Retrofit getSsRetrofit(String baseUrl) {
        Retrofit r = CACHE.get(baseUrl);
        if (r == null) {
            r = createSsRetrofit(baseUrl, null, null, null);
            CACHE.put(baseUrl, r);
        }
        return r;
    }

    public static Retrofit createSsRetrofit(String baseUrl, List<? extends Interceptor> interceptors, Object converterFactory) {
        return createSsRetrofit(baseUrl, interceptors, converterFactory, null);
    }

    public static Retrofit createSsRetrofit(String baseUrl, List<? extends Interceptor> interceptors,
                                            Object converterFactory, Object callAdapterFactory) {
        List<Interceptor> all = new ArrayList<>(GLOBAL);
        if (interceptors != null) all.addAll(interceptors);
        return new Retrofit(baseUrl, all);
    }

    public static Retrofit createOkRetrofit(String baseUrl, List<? extends Interceptor> interceptors,
                                            Object converterFactory, Object callAdapterFactory) {
        return createSsRetrofit(baseUrl, interceptors, converterFactory, callAdapterFactory);
    }

    public static <S> S createSsService(String baseUrl, Class<S> service) {
        return getSsRetrofit(baseUrl).create(service);
    }

    public static <S> S createOkService(String baseUrl, Class<S> service) {
        return getSsRetrofit(baseUrl).create(service);
    }

    public static <S> S createService(Retrofit retrofit, Class<S> service) {
        return retrofit == null ? null : retrofit.create(service);
    }

    public static void addInterceptor(Interceptor interceptor) {
        if (interceptor == null || GLOBAL.contains(interceptor)) return;
        GLOBAL.add(interceptor);
        for (Retrofit r : CACHE.values()) if (!r.interceptors().contains(interceptor)) r.interceptors().add(interceptor);
    }

    public static void removeInterceptor(Interceptor interceptor) {
        GLOBAL.remove(interceptor);
        for (Retrofit r : CACHE.values()) r.interceptors().remove(interceptor);
    }

    /** Splits "type/sub; charset=x" into the mime type and the charset (null when absent). */
    public static Pair<String, String> parseContentType(String contentType) {
        if (contentType == null) return null;
        String[] parts = contentType.split(";");
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            String p = parts[i].trim();
            if (p.toLowerCase().startsWith("charset=")) charset = p.substring(8).trim();
        }
        return new Pair<>(parts[0].trim(), charset);
    }

    /** Downloads url into dir/name; the other arguments (headers, listeners, extras) are not used. */
    public static boolean downloadFile(int maxLength, String url, String dir, String a, String name, Object b,
                                       String c, Object d, Object e, Object f, Object g) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            File out = new File(dir, name);
            try (InputStream in = conn.getInputStream(); FileOutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            } finally {
                conn.disconnect();
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
