/*
 * Rewrites each outgoing request and inspects each response on the way back. On the request side,
 * after the base interceptor runs, it drops repeated query values and may encrypt the URL. It then
 * appends ticket, verify-id and client-key headers, timing each step into the request metrics. On
 * the response side it passes command headers to a listener and refreshes the stored client key
 * and session under the key manager's lock. It also copies response headers into the request
 * context, reports session Set-Cookie headers for hosts with the configured suffix, and checks the
 * echoed verify id, throwing on a mismatch.
 */
package app.net.intercept;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.http.exception.CdnCacheVerifyException;
import com.bytedance.frameworks.baselib.network.http.retrofit.BaseSsInterceptor;
import com.bytedance.frameworks.baselib.network.http.util.URIUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.frameworks.core.encrypt.RequestEncryptUtils;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.ttnet.clientkey.ClientKeyManager;
import com.bytedance.ttnet.http.RequestContext;

import app.deeplink.DeepLinkUtils;
import app.net.request.VerifiedRequestContext;
import common.context.GeckoUtils;
import net.ixtazo.EventReporter;
import net.ixtazo.UrlFilter;
import d.c.v0.p;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class SsRequestInterceptor extends BaseSsInterceptor {
    /**
     * Read on every request without locking; volatile, so a change made on another thread is seen
     * by the next intercept call.
     */
    public static volatile boolean encryptEnabled;

    @Override
    public Request intercept(Request request) throws IOException {
        String tempUrl;
        // When the base interceptor returns null, null is passed on and none of the rewriting or
        // metrics below runs.
        Request request2 = super.intercept(request);
        if (request2 == null) {
            return null;
        }
        long currentTimeMillis = SystemClock.uptimeMillis();
        Request.Builder newBuilder = request2.newBuilder();
        String url = request2.getUrl();
        if (!StringUtils.isEmpty(url)) {
            try {
                LinkedHashMap<String, List<String>> linkedHashMap = new LinkedHashMap<>();
                Pair<String, String> parseUrlWithValueList = UrlUtils.parseUrlWithValueList(url, linkedHashMap);
                // On a null pair the original URL is used unchanged.
                if (parseUrlWithValueList != null) {
                    // Drop repeated values of the same query parameter
                    if (!linkedHashMap.isEmpty()) {
                        for (Map.Entry<String, List<String>> entry : linkedHashMap.entrySet()) {
                            List<String> value;
                            if (!(entry == null || (value = entry.getValue()) == null || value.isEmpty())) {
                                // For a value list [1, 2, 1] the iterator removes the second 1 and
                                // leaves [1, 2]; the LinkedHashSet keeps first-seen order.
                                Set<String> hashSet = new LinkedHashSet<>();
                                Iterator<String> it = value.iterator();
                                while (it.hasNext()) {
                                    String next = it.next();
                                    if (hashSet.contains(next)) {
                                        it.remove();
                                    } else {
                                        hashSet.add(next);
                                    }
                                }
                            }
                        }
                    }
                    // The URL is rebuilt from the two returned parts plus the de-duplicated lists,
                    // with one `addParam` call for each remaining value, in map order.
                    UrlBuilder urlBuilder = new UrlBuilder(parseUrlWithValueList.first + parseUrlWithValueList.second);
                    if (!linkedHashMap.isEmpty()) {
                        for (Map.Entry<String, List<String>> entry2 : linkedHashMap.entrySet()) {
                            if (!(entry2 == null || entry2.getKey() == null)) {
                                List<String> value2 = entry2.getValue();
                                if (!(value2 == null || value2.isEmpty())) {
                                    for (String str : value2) {
                                        urlBuilder.addParam(entry2.getKey(), str);
                                    }
                                }
                            }
                        }
                    }
                    tempUrl = urlBuilder.build();
                } else {
                    tempUrl = url;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                tempUrl = url;
            }
        } else {
            tempUrl = url;
        }
        newBuilder.url(tempUrl);
        // Metrics may be null; each timing write below is guarded the same way and stores the
        // elapsed uptime milliseconds for its step.
        if (request2.getMetrics() != null) {
            request2.getMetrics().C = SystemClock.uptimeMillis() - currentTimeMillis;
        }
        Long l = SystemClock.uptimeMillis();
        // Starts as a copy of the original headers; every header added below goes into this list,
        // which replaces the builder's headers at the end.
        List<Header> arrayList = new ArrayList<>();
        if (request2.getHeaders() != null) {
            arrayList.addAll(request2.getHeaders());
        }
        if (encryptEnabled) {
            try {
                List<Pair<String, String>> linkedList = new LinkedList<>();
                // Encryption works on the de-duplicated URL, and any pairs it fills in become
                // extra headers. The later ticket and verify-id steps still read `tempUrl`, not
                // the encrypted URL.
                String tryEncryptRequest = RequestEncryptUtils.tryEncryptRequest(tempUrl, linkedList);
                if (tryEncryptRequest != null) {
                    newBuilder.url(tryEncryptRequest);
                }
                if (!linkedList.isEmpty()) {
                    for (Pair<String, String> pair : linkedList) {
                        if (pair != null) {
                            arrayList.add(new Header(pair.first, pair.second));
                        }
                    }
                }
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
        if (request2.getMetrics() != null) {
            request2.getMetrics().D = SystemClock.uptimeMillis() - l;
        }
        Long l2 = SystemClock.uptimeMillis();
        try {
            String str2 = null;
            // A ticket needs both the flag and a host ending in the suffix from
            // `DeepLinkUtils.getHostSuffix2`.
            if (EventReporter.enabled) {
                try {
                    // Any exception here, such as one from a URL with no host, is swallowed, and
                    // no ticket header is added.
                    if (URIUtils.safeCreateUri(tempUrl).getHost().endsWith(DeepLinkUtils.getHostSuffix2())) {
                        // The ticket is the wall-clock time in milliseconds as a decimal string.
                        str2 = String.valueOf(System.currentTimeMillis());
                    }
                } catch (Throwable th3) {
                }
            }
            if (!StringUtils.isEmpty(str2)) {
                arrayList.add(new Header("X-SS-REQ-TICKET", str2));
            }
        } catch (Throwable th4) {
            th4.printStackTrace();
        }
        if (request2.getMetrics() != null) {
            request2.getMetrics().E = SystemClock.uptimeMillis() - l2;
        }
        Long l3 = SystemClock.uptimeMillis();
        if (UrlFilter.enabled) {
            try {
                // The response handler compares this id with the one the response echoes back, at
                // the end of that method.
                String generateMatchId = UrlFilter.generateMatchId(URIUtils.safeCreateUri(tempUrl));
                if (!TextUtils.isEmpty(generateMatchId)) {
                    arrayList.add(new Header("X-TT-VERIFY-ID", generateMatchId));
                }
            } catch (Throwable th5) {
                th5.printStackTrace();
            }
        }
        if (request2.getMetrics() != null) {
            request2.getMetrics().G = SystemClock.uptimeMillis() - l3;
        }
        ClientKeyManager keyManager = ClientKeyManager.e();
        p metrics = request2.getMetrics();
        // Both headers are sent only when `h` is non-null, `i` is true, and both `c` and `f` are
        // non-empty, so neither header is sent without the other.
        if (!(ClientKeyManager.h == null || !ClientKeyManager.i || TextUtils.isEmpty(keyManager.c) || TextUtils.isEmpty(keyManager.f))) {
            Long l4 = SystemClock.uptimeMillis();
            arrayList.add(new Header("x-bd-client-key", keyManager.c));
            arrayList.add(new Header("x-bd-kmsv", keyManager.f));
            if (metrics != null) {
                metrics.H = SystemClock.uptimeMillis() - l4;
            }
        }
        // The full list replaces the builder's headers; the originals survive only because they
        // were copied into it first.
        newBuilder.headers(arrayList);
        return newBuilder.build();
    }

    @Override
    public void intercept(Request request, SsResponse ssResponse) throws Exception {
        // The base handler runs first; with a null response nothing else here runs.
        super.intercept(request, ssResponse);
        if (ssResponse != null) {
            Response raw = ssResponse.raw();
            Long l = SystemClock.uptimeMillis();
            try {
                NetworkParams.CommandListener commandListener = NetworkParams.d_5;
                if (commandListener != null) {
                    // Values from every header in the list `raw.a` returns for the key are passed
                    // to `onCommandReceived` together, in one list. An empty key or an empty list
                    // skips the call.
                    String headerKey = commandListener.getHeaderKey();
                    if (!StringUtils.isEmpty(headerKey)) {
                        List<Header> commandHeaders = raw.a(headerKey);
                        if (commandHeaders != null && commandHeaders.size() > 0) {
                            ArrayList arrayList = new ArrayList();
                            Iterator<Header> it = commandHeaders.iterator();
                            while (it.hasNext()) {
                                arrayList.add(it.next().getValue());
                            }
                            NetworkParams.d_5.onCommandReceived(arrayList);
                        }
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            if (request.getMetrics() != null) {
                request.getMetrics().K = SystemClock.uptimeMillis() - l;
            }
            ClientKeyManager keyManager = ClientKeyManager.e();
            // The key manager stays locked for the whole update, so the session id, key, version
            // and stored values change together.
            synchronized (keyManager) {
                if (!(ClientKeyManager.h == null || !ClientKeyManager.i)) {
                    Long l2 = SystemClock.uptimeMillis();
                    // An empty host pattern list accepts every host
                    boolean hostMatched = keyManager.a_5.isEmpty();
                    URI uri = null;
                    try {
                        uri = URIUtils.safeCreateUri(request.getUrl());
                    } catch (Throwable th2) {
                    }
                    // Only https responses can update the session. The host must match a pattern
                    // in `a_5` (or `a_5` is empty), and the path must match one in `b`.
                    if (uri != null && uri.getScheme().equals("https")) {
                        if (!keyManager.a_5.isEmpty()) {
                            Iterator<String> it2 = keyManager.a_5.iterator();
                            while (true) {
                                if (it2.hasNext()) {
                                    if (UrlUtils.matchPattern(uri.getHost(), it2.next())) {
                                        hostMatched = true;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        // This starts false, so an empty `b` means no path matches and the session
                        // is never updated.
                        boolean pathMatched = false;
                        if (!keyManager.b.isEmpty()) {
                            Iterator<String> it3 = keyManager.b.iterator();
                            while (true) {
                                if (it3.hasNext()) {
                                    if (UrlUtils.matchPattern(uri.getPath(), it3.next())) {
                                        pathMatched = true;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        if (hostMatched && pathMatched) {
                            // `sessionId` is taken from `sessionCookie`; both start empty, so a
                            // response without a matching cookie skips the update.
                            String sessionCookie = "";
                            String sessionId = sessionCookie;
                            List<Header> cookieHeaders = raw.a("Set-Cookie");
                            if (cookieHeaders != null && !cookieHeaders.isEmpty()) {
                                Iterator<Header> it4 = cookieHeaders.iterator();
                                while (true) {
                                    if (it4.hasNext()) {
                                        // The check is a case-insensitive prefix test on the
                                        // trimmed value, and only the first matching Set-Cookie is
                                        // used.
                                        String trim = it4.next().getValue().trim();
                                        if (trim.toLowerCase().startsWith("sessionid=")) {
                                            sessionCookie = trim;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // For "sessionid=abc; Path=/; HttpOnly" the first part gives
                            // `sessionId` "sessionid=abc", with the name included. With no
                            // matching cookie, "".split gives [""], so `sessionId` stays empty.
                            String[] split = sessionCookie.split(";");
                            if (split != null && split.length > 0) {
                                sessionId = split[0].trim();
                            }
                            if (!TextUtils.isEmpty(sessionId)) {
                                Logger.d("ClientKeyManager", "received new sessionid");
                                String clientKey = "";
                                String kmsVersion = clientKey;
                                Header firstHeader = raw.getFirstHeader("x-bd-lanusk");
                                Header firstHeader2 = raw.getFirstHeader("x-bd-lanusv");
                                // Without both key headers, the current key and version carry over
                                // only when the session id is unchanged; for a new session both
                                // become empty.
                                if (firstHeader == null || firstHeader2 == null) {
                                    // Same session keeps the current client key
                                    if (sessionId.equals(keyManager.d_5)) {
                                        clientKey = keyManager.c;
                                        kmsVersion = keyManager.f;
                                    }
                                } else {
                                    clientKey = firstHeader.getValue();
                                    kmsVersion = firstHeader2.getValue();
                                    if (TextUtils.isEmpty(clientKey) || TextUtils.isEmpty(kmsVersion)) {
                                        keyManager.c = "";
                                        keyManager.f = "";
                                    }
                                }
                                // These writes run for every received session id. A response with
                                // no key headers and a different session clears `c` and `f`, which
                                // stops the client-key headers on later requests.
                                keyManager.c = clientKey;
                                keyManager.f = kmsVersion;
                                // `e` keeps the URL of the request that set the session, which is
                                // persisted as `session_url`.
                                keyManager.e = request.getUrl();
                                keyManager.d_5 = sessionId;
                                ClientKeyManager.h.storeString("session_url", keyManager.e);
                                // `session_id` stores the whole cookie string with its attributes,
                                // while `d_5` holds only the name=value part.
                                ClientKeyManager.h.storeString("session_id", sessionCookie);
                                ClientKeyManager.h.storeString("client_key", keyManager.c);
                                ClientKeyManager.h.storeString("kms_version", keyManager.f);
                                // `session_time` uses wall-clock milliseconds, unlike the uptime
                                // clock used for the metrics.
                                ClientKeyManager.h.storeLong("session_time", System.currentTimeMillis());
                                ClientKeyManager.k = ClientKeyManager.d(keyManager.c, keyManager.f);
                                if (request.getMetrics() != null) {
                                    request.getMetrics().I = SystemClock.uptimeMillis() - l2;
                                }
                                Logger.d("ClientKeyManager", "save session url: " + keyManager.e + " kms version: " + keyManager.f);
                            }
                        }
                    }
                }
            }
            // A single timing covers both the header copy and the cookie report; it is written
            // after the report.
            Long l3 = SystemClock.uptimeMillis();
            Object extraInfo = raw.getExtraInfo();
            VerifiedRequestContext requestContext = null;
            // Only a `VerifiedRequestContext` carried as the response's extra info enables the
            // header copy, the `remote_ip` field and, later, the CDN check.
            if (extraInfo instanceof VerifiedRequestContext) {
                requestContext = (VerifiedRequestContext) extraInfo;
                if (requestContext.b != null) {
                    // Header names are upper-cased to form the keys, and a repeated name keeps
                    // only its last value. For example, two Set-Cookie headers leave only the
                    // second under SET-COOKIE.
                    JSONObject jSONObject = new JSONObject();
                    List<Header> headers = raw.getHeaders();
                    for (int i = 0; i < headers.size(); i++) {
                        try {
                            Header header = headers.get(i);
                            if (!(header == null || TextUtils.isEmpty(header.getName()))) {
                                jSONObject.put(header.getName().toUpperCase(), header.getValue());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    d.c.s.b.b.d.b requestOptions = requestContext.b;
                    // Only a `RequestContext` receives the headers, the status and the address
                    // held in `a`.
                    if (requestOptions instanceof RequestContext) {
                        ((RequestContext) requestOptions).headers = jSONObject;
                        ((RequestContext) requestOptions).status = raw.getStatus();
                        ((RequestContext) requestOptions).remoteIp = requestContext.a;
                    }
                }
            }
            try {
                request.getUrl();
                Header firstHeader3 = request.getFirstHeader("X-SS-REQ-TICKET");
                if (firstHeader3 != null) {
                    firstHeader3.getValue();
                }
                Header firstHeader4 = raw.getFirstHeader("X-SS-REQ-TICKET");
                if (firstHeader4 != null) {
                    firstHeader4.getValue();
                }
            } catch (Throwable th3) {
                th3.printStackTrace();
            }
            try {
                String url = request.getUrl();
                Uri parse = Uri.parse(url);
                // For other hosts no cookie report is made; the timing below and the CDN verify
                // step still run.
                String[] cookieHeaderNames = new String[]{"Set-Cookie"};
                // When `getHost()` returns null this line throws; the outer catch then skips the
                // report, and the timing below still runs.
                if (!parse.getHost().endsWith(DeepLinkUtils.getHostSuffix2())) {
                    cookieHeaderNames = new String[0];
                }
                for (String headerName : cookieHeaderNames) {
                    List<Header> headerList = raw.a(headerName);
                    if (headerList != null && headerList.size() > 0) {
                        for (Header header2 : headerList) {
                            // Each header is checked for both names, so a header matching both
                            // produces two reports.
                            for (String cookieName : new String[]{"sessionid", "tt_sessionid"}) {
                                String matchFirstGroup = GeckoUtils.matchFirstGroup(header2.getValue(), cookieName);
                                if (Logger.debug()) {
                                    Logger.d("SsOkHttpClient", "checked cookie: " + cookieName);
                                }
                                if (!StringUtils.isEmpty(matchFirstGroup)) {
                                    int status = raw.getStatus();
                                    JSONObject jSONObject2 = new JSONObject();
                                    try {
                                        String encodedQuery = parse.getEncodedQuery();
                                        if (!StringUtils.isEmpty(encodedQuery)) {
                                            jSONObject2.put("url_query", encodedQuery);
                                        }
                                    } catch (Throwable th4) {
                                    }
                                    if (requestContext != null && !StringUtils.isEmpty(requestContext.a)) {
                                        jSONObject2.put("remote_ip", requestContext.a);
                                    }
                                    if (raw.getHeaders() != null) {
                                        jSONObject2.put("header_list", raw.getHeaders().toString());
                                    }
                                    int indexOf = url.indexOf("?");
                                    if (indexOf == -1) {
                                        indexOf = url.length();
                                    }
                                    EventReporter.reportSetCookie("set_cookie", url.substring(0, indexOf), status, false, jSONObject2);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable th5) {
                th5.printStackTrace();
            }
            if (request.getMetrics() != null) {
                request.getMetrics().F = SystemClock.uptimeMillis() - l3;
            }
            Long l4 = SystemClock.uptimeMillis();
            // The check needs both the flag and a request context. When the request carried no
            // verify id, `verifyStatus` stays at -1.
            if (UrlFilter.enabled) {
                if (requestContext == null) {
                    Logger.w("CDN_CACHE_VERIFY", "Req info is null");
                } else {
                    Header firstHeader5 = request.getFirstHeader("X-TT-VERIFY-ID");
                    String value = firstHeader5 != null ? firstHeader5.getValue() : null;
                    Header firstHeader6 = raw.getFirstHeader("X-TT-VERIFY-ID");
                    String value2 = firstHeader6 != null ? firstHeader6.getValue() : null;
                    if (value != null) {
                        if (value2 == null) {
                            requestContext.verifyStatus = 1;
                            Logger.w("CDN_CACHE_VERIFY", "Cdn cache verify accessible");
                        } else if (value.equals(value2)) {
                            requestContext.verifyStatus = 2;
                            Logger.w("CDN_CACHE_VERIFY", "Cdn cache verify success");
                        } else {
                            requestContext.verifyStatus = 3;
                            Logger.w("CDN_CACHE_VERIFY", "Cdn cache verify fail");
                            try {
                                // On a mismatch the body stream is closed before the exception is
                                // thrown, so the response body is not read further.
                                raw.getBody().in().close();
                            } catch (Throwable th6) {
                                th6.printStackTrace();
                                Logger.w("CDN_CACHE_VERIFY", "Cdn cache verify stream close fail:" + th6.toString());
                            }
                        }
                        if (requestContext.verifyStatus == 3) {
                            // The exception leaves the method before the final timing write, so
                            // that metric stays unset when verification fails.
                            throw new CdnCacheVerifyException("Fail to verify cdn cache");
                        }
                    }
                }
            }
            if (request.getMetrics() != null) {
                request.getMetrics().J = SystemClock.uptimeMillis() - l4;
            }
        }
    }
}
