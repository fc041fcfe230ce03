/*
 * Static helpers for network code: suffix matching against a string list, turning a throwable's
 * stack trace into text, merging comma-separated entries into a list, and adding or removing one
 * interceptor on every Retrofit client held in an ApiClientPool. The pool helpers read the pool
 * size under the pool's monitor, then walk the client map under the map's monitor.
 */
package net.ixtazo;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.intercept.Interceptor;

import app.core.sdk.http.api.client.pool.ApiClientPool;
import app.core.util.ListUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class InterceptorUtils {
    /**
     * Check if the given string ends with any of the specified suffixes.
     *
     * @param s       the string to check
     * @param postfix the suffixes
     * @return true if the string ends with any of the specified suffixes
     */
    public static boolean endsWithAny(final String s, final List<String> postfix) {
        // An empty string or list gives false. Example: "api.a.com" with ["", ".com"] skips the
        // empty suffix and matches ".com".
        if (!StringUtils.isEmpty(s) && !ListUtils.isEmptyList(postfix)) {
            for (String value : postfix) {
                // Ignore empty suffix
                if (StringUtils.isEmpty(value)) {
                    continue;
                }
                if (s.endsWith(value)) {
                    return true;
                }
            }
        }
        return false;
    }


    public static String stackTraceToString(Throwable e) {
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            // Writes the trace of e, then its cause and that cause's own cause, into one buffer;
            // deeper causes get no separate call.
            e.printStackTrace(pw);
            Throwable cause = e.getCause();
            if (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
                if (cause != null) {
                    cause.printStackTrace(pw);
                }
            }
            return sw.toString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
        // Reached only when writing the trace throws.
        return null;
    }


    /**
     * Add each comma-separated entry, trimmed, unless it ends with an entry already in the list.
     *
     * @param url  the comma-separated entries to add
     * @param list the list to add to
     */
    public static void addUniqueEntries(String url, List<String> list) {
        if (StringUtils.isEmpty(url) || list == null) {
            return;
        }
        // Example: with list ["a.com"], url "api.a.com, b.org" skips "api.a.com" because it ends
        // with "a.com" and adds "b.org" trimmed. The suffix test sees the untrimmed piece.
        final String[] urls = url.split(",");
        for (String temp : urls) {
            if (StringUtils.isEmpty(temp)) {
                continue;
            }
            if (!endsWithAny(temp, list)) {
                list.add(temp.trim());
            }
        }
    }


    public static void addInterceptor(ApiClientPool<String, Retrofit> pool, Interceptor interceptor) {
        if (pool != null) {
            int count;
            synchronized (pool) {
                count = pool.size;
            }
            // A pool size of 0 skips the walk over the clients entirely.
            if (count > 0) {
                final Map<String, Retrofit> map = pool.asMap();
                final Collection<Retrofit> retrofits = map.values();
                synchronized (map) {
                    for (Retrofit retrofit : retrofits) {
                        final List<Interceptor> interceptors = retrofit.interceptors();
                        if (interceptors != null) {
                            // The contains check keeps the interceptor from being added twice to
                            // one client.
                            if (!interceptors.contains(interceptor)) {
                                interceptors.add(interceptor);
                            }
                        }
                    }
                }
            }
        }
    }


    public static void removeInterceptor(ApiClientPool<String, Retrofit> pool, Interceptor interceptor) {
        if (pool != null) {
            int count;
            synchronized (pool) {
                count = pool.size;
            }
            if (count > 0) {
                final Map<String, Retrofit> map = pool.asMap();
                final Collection<Retrofit> retrofits = map.values();
                synchronized (map) {
                    for (Retrofit retrofit : retrofits) {
                        final List<Interceptor> interceptors = retrofit.interceptors();
                        if (interceptors != null) {
                            // Removes one occurrence per client; clients without it are left
                            // unchanged.
                            interceptors.remove(interceptor);
                        }
                    }
                }
            }
        }
    }
}
