/*
 * Parses a raw HTTP request from the proxy socket into a byte range, a cache key, a decoded raw
 * key and a list of decoded source URLs. parse reads header lines until an empty line or end of
 * stream. It takes the query string of the request line and the first Range header, then builds
 * the immutable request through the validating constructor. Any path that cannot build a request
 * ends in InvalidRequestException, which holds the header text read so far.
 */
package proxy.cache;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.http.HttpUtils;

/**
 * 代理请求参数，解析自http请求
 */
public class ProxyRequest {

    public final int from;

    /**
     * End of the requested range as parsed from the Range header, or -1 when there is no header or
     * no end value.
     */
    public final int to;

    public final String rawKey;

    public final String key;

    /**
     * Decoded values of every query parameter whose name starts with url, collected in HashMap
     * iteration order rather than query-string order.
     */
    public final List<String> urls;

    public ProxyRequest(int from, int to, String rawKey, String key, List<String> urls) {
        // Rejects a negative start, a positive end below the start, empty keys and an empty URL
        // list; an end of zero or below is accepted as open-ended.
        if (from < 0 || (to > 0 && to < from)
                || TextUtils.isEmpty(rawKey)
                || TextUtils.isEmpty(key) || urls.isEmpty()) {
            throw new IllegalArgumentException("argument error!");
        }
        this.from = from;
        this.to = to;
        this.rawKey = rawKey;
        this.key = key;
        this.urls = urls;
    }

    public static ProxyRequest parse(InputStream in) throws IOException {
        //读取http请求头
        final BufferedReader reader = new BufferedReader(
                new InputStreamReader(in, HttpUtils.UTF8_CHARSET));
        final StringBuilder sb = new StringBuilder();
        String s;
        String requestLine = null;
        String rangeHeader = null;
        // Reading stops at the blank line that ends the headers, or at end of stream where
        // readLine returns null. The first line read is taken as the request line.
        while (!TextUtils.isEmpty(s = reader.readLine())) {
            if (requestLine == null) {
                requestLine = s;
            } else if (rangeHeader == null && (s.startsWith("Range:") || s.startsWith("range:"))) {
                rangeHeader = s;
            }
            // Every line is kept so that a failed parse can report the full header text.
            sb.append(s).append("\n");
        }

        ProxyRequest request = null;
        if (requestLine != null) {
            //解析参数
            HashMap<String, String> params = null;
            // The URL is the text between the first and second spaces, e.g. GET
            // /p?key=a&rawKey=b&url0=c HTTP/1.1 yields /p?key=a&rawKey=b&url0=c.
            int sp1 = requestLine.indexOf(' ');
            if (sp1 > 0) {
                int sp2 = requestLine.indexOf(' ', sp1 + 1);
                if (sp2 > sp1) {
                    String url = requestLine.substring(sp1 + 1, sp2);
                    int q = url.indexOf('?');
                    // A query is parsed only when the '?' is followed by at least one character.
                    if (q >= 0 && q < url.length() - 1) {
                        String query = url.substring(q + 1);
                        params = new HashMap<>();
                        String[] ps = query.split("&");
                        for (String p : ps) {
                            if (TextUtils.isEmpty(p)) {
                                continue;
                            }
                            // Pairs that do not split into exactly two parts on '=' are dropped,
                            // so a=1=2 or a bare flag is ignored; a repeated name keeps its last
                            // value.
                            String[] kv = p.split("=");
                            if (kv.length == 2) {
                                params.put(kv[0], kv[1]);
                            }
                        }
                    }
                }
            }

            if (params != null) {
                // Without a usable Range header the request runs from 0 to -1.
                int from = 0, to = -1;
                if (rangeHeader != null) {
                    Pair<Integer, Integer> range = null;
                    String k = "bytes=";
                    int i = rangeHeader.indexOf(k);
                    if (i > 0) {
                        int start = i + k.length();
                        // Traced cases: bytes=100-199 gives (100, 199), bytes=-500 gives (0, 500),
                        // and text with no dash treats the rest as the start. Parts that cannot be
                        // parsed fall back to the defaults given to parseIntOrDefault.
                        int end = rangeHeader.indexOf("-", start);
                        if (end < 0) {
                            range = Pair.create(
                                    HttpUtils.parseIntOrDefault(rangeHeader.substring(start), 0), -1);
                        } else if (end == start) {
                            range = Pair.create(0,
                                    HttpUtils.parseIntOrDefault(rangeHeader.substring(start + 1), -1));
                        } else {
                            range = Pair.create(
                                    HttpUtils.parseIntOrDefault(rangeHeader.substring(start, end), 0),
                                    HttpUtils.parseIntOrDefault(rangeHeader.substring(end + 1), -1));
                        }
                    }
                    if (range != null) {
                        from = range.first;
                        to = range.second;
                    }
                }

                String key = params.get("key");
                // The key is used as given, while rawKey and each URL are URI-decoded.
                if (!TextUtils.isEmpty(key)) {
                    String rawKey = params.get("rawKey");
                    if (!TextUtils.isEmpty(rawKey)) {
                        rawKey = Uri.decode(rawKey);
                        List<String> urls = new ArrayList<>();
                        Set<Map.Entry<String, String>> es = params.entrySet();
                        for (Map.Entry<String, String> e : es) {
                            if (e.getKey().startsWith("url")) {
                                urls.add(Uri.decode(e.getValue()));
                            }
                        }
                        if (!urls.isEmpty()) {
                            request = new ProxyRequest(from, to, rawKey, key, urls);
                        }
                    }
                }
            }
        }

        if (request == null) {
            throw new InvalidRequestException(sb.toString());
        }
        return request;
    }

    @Override
    public String toString() {
        return "Request{" +
                "from=" + from +
                ", to=" + to +
                ", rawKey='" + rawKey + '\'' +
                ", key='" + key + '\'' +
                ", urls=" + urls +
                '}';
    }
}
