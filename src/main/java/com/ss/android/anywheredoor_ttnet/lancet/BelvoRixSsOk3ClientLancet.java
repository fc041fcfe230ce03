/*
 * Rewrites each request given to the OkHttp3-based client's newSsCall so that it reaches a mock or
 * proxy endpoint instead of its own URL. The inserted method gets the private url and headers
 * fields by reflection and tries tryMockTTNet first. tryProxyTTNet runs only if no mock rewrite
 * was chosen. Every path finishes in the original factory with the possibly mutated request. The
 * mock step either redirects to a map-remote URL from getMapRemoteUrl or to the mock-data
 * endpoint. The mock rewrites and the proxy rewrite all add app and device id headers, and only
 * the mock rewrites also strip environment headers.
 */
package com.ss.android.anywheredoor_ttnet.lancet;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.ss.android.anywheredoor.model.struct.NetModelStruct;
import com.ss.android.anywheredoor.model.struct.ProxyStruct;

import belvorix.ui.dialog.BelvoRixHelper;
import app.sso.login.json.JsonUtils2;
import app.belvorix.socket.BelvoRixUrls;
import app.anywhere.floating.FloatingButtonManager;
import app.belvorix.core.model.config.AppInfo2;
import vendor.net.retrofit.call.SsCall;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.ele.lancet.base.Origin;
import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

@Keep
public class BelvoRixSsOk3ClientLancet {

    public static final String TAG = "Lancet: SsOkHttp3Client";


    @Insert(value = "newSsCall")
    @TargetClass(scope = Scope.ALL, value = "com.bytedance.sdk.bdlynet.impl.okhttp3.SsOkHttp3Client")
    public SsCall newSsCallLancet(Request request) {
        Log.d(TAG, "belvorix hook SsOkHttp3Client#newSsCall succeed");

        Class<?> requestClass = request.getClass();
        Field urlField;
        Field headersField;
        try {
            urlField = requestClass.getDeclaredField("url");
            headersField = requestClass.getDeclaredField("headers");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return (SsCall) Origin.call();
        }
        // These calls allow the private fields to be overwritten below; without them each set
        // throws IllegalAccessException.
        urlField.setAccessible(true);
        headersField.setAccessible(true);

        // Once a mock rewrite has been applied, the proxy step is skipped, so it cannot replace
        // the mock URL.
        if (tryMockTTNet(request, urlField, headersField)) {
            return (SsCall) Origin.call();
        }
        tryProxyTTNet(request, urlField, headersField);

        return (SsCall) Origin.call();
    }

    /**
     * Collapses an empty lookup result to null, so callers need to test only one case.
     */
    public static String fetchLocalData(String originUrl) {
        String listenMockData = BelvoRixHelper.findMockByUrl(originUrl);
        if (!TextUtils.isEmpty(listenMockData)) {
            Log.d(TAG, "Get mock data, originUrl=" + originUrl);
            return listenMockData;
        }
        return null;
    }

    /**
     * Returns false with no change to the request when mocking is off, paused or lacking usable
     * data. Otherwise it assigns the new url and headers and returns true.
     */
    public static boolean tryMockTTNet(Request request, Field urlField, Field headersField) {
        // 先判断mock功能是否开启
        if (!BelvoRixHelper.isMockOpen()) {
            return false;
        }
        // While the floating button's lock flag is set, mocking is paused even though the mock
        // switch is on.
        if (FloatingButtonManager.INSTANCE.isLockFull) {
            Log.d(TAG, "Pause switch is on, don't mock");
            return false;
        }

        // === 获取 originUrl ===
        String originUrl = request.getUrl();
        // Parsed once and shared by both branches for its query and path.
        Uri originUri = Uri.parse(originUrl);
        String mockJson = fetchLocalData(originUrl);
        if (TextUtils.isEmpty(mockJson)) {
            Log.d(TAG, "No mock data, don't mock");
            return false;
        }
        NetModelStruct netModelStruct = JsonUtils2.fromJsonOrNull(mockJson, NetModelStruct.class);
        // A mock with no urlPath is served by BelvoRixTTNetCallServerLancet as an auto-test body,
        // not rewritten here.
        if (netModelStruct == null || netModelStruct.getUrlPath() == null) {
            Log.d(TAG, "mock fail: netModelStruct == null or netModelStruct.getUrlPath() == null");
            return false;
        }

        // === 处理mapRemote ===
        if (netModelStruct.getMapType() == 3 && netModelStruct.getMapData() != null) {

            // 获取mapRemoteUrl
            String mapRemoteUrl = getMapRemoteUrl(originUri, netModelStruct.getMapData());
            // An empty map-remote URL means host or port was missing. Returning false then lets
            // tryProxyTTNet handle the request.
            if (TextUtils.isEmpty(mapRemoteUrl)) {
                Log.d(TAG, "mapRemote fail: mapUrl is empty");
                return false;
            }

            // 初始化headers并修改urlField，headersField实现mapRemote的劫持(注意header的清理和追加)
            List<Header> headers = new ArrayList<>(request.getHeaders());
            setCommonHeaders(headers);
            // This runs after the ids are added and never matches their names, so it drops only
            // the environment headers.
            removePPEAndBOEHeaders(headers);
            try {
                urlField.set(request, mapRemoteUrl);
                headersField.set(request, headers);
            } catch (IllegalAccessException e) {
                Log.d(TAG, "mapRemote fail: urlField reset fail");
                e.printStackTrace();
            }
            Log.d(TAG, "mapRemote success: mapRemoteUrl = " + mapRemoteUrl);
            return true;
        }

        // === 处理一般的mock ===
        // 获取mockUrl
        if (netModelStruct.getUrlPathId() == null) {
            // A mock with no path id cannot form a mock URL, so the request goes on to the proxy
            // check.
            Log.d(TAG, "mock fail: netModelStruct.getUrlPathId() == null");
            return false;
        }
        String mockUrl = BelvoRixUrls.getBaseUrl() + "/api/arena/fetch/client/map/data?"
                + "url_path_id=" + netModelStruct.getUrlPathId()
                + (TextUtils.isEmpty(originUri.getEncodedQuery()) ? "" : "&" + originUri.getEncodedQuery());

        // 初始化headers并修改urlField，headersField实现mock的劫持(注意header的清理和追加)
        List<Header> headers = new ArrayList<>(request.getHeaders());
        // The mock URL drops the original path, so it is carried in this header instead.
        headers.add(new Header("arena-path", originUri.getEncodedPath()));
        setCommonHeaders(headers);
        removePPEAndBOEHeaders(headers);

        try {
            urlField.set(request, mockUrl);
            headersField.set(request, headers);
        } catch (Exception e) {
            Log.d(TAG, "mock fail: urlField or headersField reset fail");
            e.printStackTrace();
        }
        Log.d(TAG, "mock success: mockUrl = " + mockUrl);
        return true;
    }

    /**
     * Proxies only absolute http(s) requests that do not target the proxy hosts and do not already
     * carry app or device identity. The URL becomes the proxy endpoint plus the original query,
     * and scheme, host and path move into Arena-* headers.
     */
    public static void tryProxyTTNet(Request request, Field urlField, Field headersField) {
        // mock和proxy功能都开启才执行
        if (!BelvoRixHelper.isMockOpen()) return;
        // Proxying needs the mock switch and the proxy switch both on.
        if (!BelvoRixHelper.isProxyOpen()) return;

        // 获取originUrl
        String originUrl = request.getUrl();
        Uri originUri = Uri.parse(originUrl);

        // === 判定是否可以proxy ===
        if (originUri.getHost() == null || originUri.getScheme() == null) {
            // A URL without a host or scheme, such as a relative one, is not proxied.
            Log.d(TAG, "proxy fail: originUri.getHost() == null || originUri.getScheme() == null");
            return;
        }

        // 判断originUrl的scheme是否是http，即包含https和http请求
        if (!originUri.getScheme().contains("http")) {
            // Substring match, so both http and https are accepted.
            Log.d(TAG, "proxy fail: !originUrl.scheme().contains http");
            return;
        }

        // 是否是获取BOE列表等arena服务的请求
        if (originUri.getHost().equals("proxy.example")
                || originUri.getHost().equals("proxy-sg.example")) {
            // Traffic addressed to the proxy hosts is left as it is instead of being proxied.
            Log.d(TAG, "proxy fail: originUrl.host().equals(BelvoRixHost.getProxyHost())");
            return;
        }
        String queryString = originUri.getQuery();
        // These are plain substring tests, so "aid" also matches inside longer names such as
        // "said".
        if (queryString != null && (queryString.contains("aid") && queryString.contains("device_id"))) {
            Log.d(TAG, "proxy fail: query contains aid & device_id");
            return;
        }

        // 是否已存在 X-App-Id以及X-Device-Id的 headers
        for (Header header : request.getHeaders()) {
            // Either header with a non-empty value means identity is already present, which stops
            // proxying.
            if ("X-App-Id".equalsIgnoreCase(header.getName()) && !TextUtils.isEmpty(header.getValue())) {
                Log.d(TAG, "proxy fail: X-App-Id's value is not empty");
                return;
            }
            if ("X-Device-Id".equalsIgnoreCase(header.getName()) && !TextUtils.isEmpty(header.getValue())) {
                Log.d(TAG, "proxy fail: X-Device-Id's value is not empty");
                return;
            }
        }

        // === 执行proxy ===
        // 修改url，实现劫持
        String proxyUrl = BelvoRixUrls.getBaseUrl() + "/api/arena/proxy?"
                + (originUri.getEncodedQuery() == null ? "" : originUri.getEncodedQuery());
        try {
            urlField.set(request, proxyUrl);
        } catch (Exception e) {
            Log.d(TAG, "proxy fail: urlField reset fail");
            e.printStackTrace();
            return;
        }

        // 修改headers，实现劫持
        List<Header> headers = new ArrayList<>(request.getHeaders());
        // These keep the parts removed from the URL: for the example, https, api.h and /feed.
        headers.add(new Header("Arena-Scheme", originUri.getScheme()));
        headers.add(new Header("Arena-Host", originUri.getHost()));
        headers.add(new Header("Arena-Path", originUri.getEncodedPath()));
        // Environment headers are not removed on this path.
        setCommonHeaders(headers);

        // A failure here leaves the proxy URL in place alongside the original headers.
        try {
            headersField.set(request, headers);
            Log.d(TAG, "proxy success: originUrl = " + originUrl);
        } catch (IllegalAccessException e) {
            Log.d(TAG, "proxy fail: headersField reset fail");
            e.printStackTrace();
        }

    }

    public static String getMapRemoteUrl(Uri originUri, ProxyStruct mapStruct) {
        if (TextUtils.isEmpty(mapStruct.host) || TextUtils.isEmpty(mapStruct.port)) {
            return null;
        }

        try {
            String scheme = "http";
            if (!TextUtils.isEmpty(mapStruct.scheme)) {
                scheme = mapStruct.scheme;
            }
            String host = mapStruct.host;
            String port = mapStruct.port;
            String path = originUri.getPath();
            if (!TextUtils.isEmpty(mapStruct.path)) {
                path = mapStruct.path;
            }

            String portStr = ":" + port;
            // "-1" removes the port segment. Port 443 gives ":443", and -1 gives nothing.
            if ("-1".equals(port)) {
                portStr = "";
            }
            // Example: original x=1 plus struct y=2 gives ?x=1&y=2. Without an original query, the
            // result is ?y=2, or empty when the struct has none too. Emptiness is judged on the
            // decoded query, but the encoded query is what gets copied.
            String query = "?" + originUri.getEncodedQuery()
                    + (TextUtils.isEmpty(mapStruct.query) ? "" : "&" + mapStruct.query);
            if (TextUtils.isEmpty(originUri.getQuery())) {
                if (!TextUtils.isEmpty(mapStruct.query)) {
                    query = "?" + mapStruct.query;
                } else {
                    query = "";
                }
            }
            return scheme + "://" + host + portStr + path + query;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * These headers are appended, not set, so earlier headers with the same names remain. A null
     * app info throws NullPointerException.
     */
    public static void setCommonHeaders(List<Header> headers) {
        AppInfo2 appInfo = BelvoRixHelper.getAppInfo();
        headers.add(new Header("X-App-Id", appInfo.appId));
        headers.add(new Header("X-Device-Id", appInfo.deviceId));
    }

    /**
     * Removal goes through the iterator, which allows the list to change while it is walked.
     */
    public static void removePPEAndBOEHeaders(List<Header> headers) {
        Iterator<Header> iterator = headers.iterator();
        while (iterator.hasNext()) {
            Header h = iterator.next();
            // Each header can match only one of the three names, so iterator.remove is never
            // called twice for one element.
            if (h.getName().equalsIgnoreCase("x-use-boe")) {
                iterator.remove();
            }
            if (h.getName().equalsIgnoreCase("x-use-ppe")) {
                iterator.remove();
            }
            if (h.getName().equalsIgnoreCase("x-tt-env")) {
                iterator.remove();
            }
        }
    }

}
