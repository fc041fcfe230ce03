// Stand-in for the vendor's common utility SDK: the replaceable default HTTP client.
package com.bytedance.common.utility;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public abstract class NetworkClient {
    public static class ReqContext {
        public boolean addCommonParams = true;
        public int timeout_connect;
        public int timeout_read;
    }

    private static NetworkClient sDefault = new NetworkClient() {
    };

    public static NetworkClient getDefault() {
        return sDefault;
    }

    public static void setDefault(NetworkClient client) {
        if (client != null) sDefault = client;
    }

    public String get(String url) throws Exception {
        return get(url, null, null);
    }

    public String get(String url, Map<String, String> headers, ReqContext ctx) throws Exception {
        return request(url, "GET", null, null, headers);
    }

    public String post(String url, List<Pair<String, String>> params, Map<String, String> headers, ReqContext ctx)
            throws CommonHttpException {
        StringBuilder sb = new StringBuilder();
        try {
            if (params != null) {
                for (Pair<String, String> p : params) {
                    if (sb.length() > 0) sb.append('&');
                    sb.append(URLEncoder.encode(p.first, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(p.second), "UTF-8"));
                }
            }
            return request(url, "POST", sb.toString().getBytes("UTF-8"), "application/x-www-form-urlencoded", headers);
        } catch (CommonHttpException e) {
            throw e;
        } catch (Exception e) {
            throw new CommonHttpException(0, e.getMessage());
        }
    }

    public String post(String url, byte[] data, Map<String, String> headers, ReqContext ctx) throws CommonHttpException {
        return request(url, "POST", data, null, headers);
    }

    public String post(String url, byte[] data, boolean gzip, String contentType, boolean addCommonParams)
            throws CommonHttpException {
        return request(url, "POST", data, contentType, null);
    }

    public byte[] postDataStream(String url, byte[] data, Map<String, String> headers, ReqContext ctx)
            throws CommonHttpException {
        String s = post(url, data, headers, ctx);
        return s == null ? null : s.getBytes();
    }

    private static String request(String url, String method, byte[] body, String contentType,
                                  Map<String, String> headers) throws CommonHttpException {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            c.setRequestMethod(method);
            if (headers != null) for (Map.Entry<String, String> e : headers.entrySet()) c.setRequestProperty(e.getKey(), e.getValue());
            if (contentType != null) c.setRequestProperty("Content-Type", contentType);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body);
                }
            }
            int code = c.getResponseCode();
            if (code < 200 || code >= 300) throw new CommonHttpException(code, c.getResponseMessage());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            } finally {
                c.disconnect();
            }
            return out.toString("UTF-8");
        } catch (CommonHttpException e) {
            throw e;
        } catch (Exception e) {
            throw new CommonHttpException(0, e.getMessage());
        }
    }
}
