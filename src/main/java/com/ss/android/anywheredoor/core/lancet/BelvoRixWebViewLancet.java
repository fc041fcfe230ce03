/*
 * Serves WebView requests from mock data or through the BelvoRix proxy. The inserted
 * shouldInterceptRequest runs the original first and only when it returns null tries
 * mockWebRequest and then proxyWebRequest. mockWebRequest handles mock entries that carry a
 * urlPath: mapType 3 with mapData sends the request to an address built by getMapRemoteUrl, and
 * other entries fetch data by urlPathId from the base URL. proxyWebRequest forwards requests that
 * isNeedToInterceptWebView accepts. Each path opens its connection through the static helper,
 * which first offers the URL to BelvoRixNativeLancet.parseURL, and hands it to
 * getWebResourceResponse, which adds headers, sends it and maps the reply to a WebResourceResponse
 * or null.
 */
package com.ss.android.anywheredoor.core.lancet;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import belvorix.ui.dialog.BelvoRixHelper;

import app.belvorix.socket.BelvoRixUrls;
import app.anywhere.floating.FloatingButtonManager;
import app.sso.login.json.JsonUtils2;
import app.util2.StringLogUtils;

import com.ss.android.anywheredoor.model.struct.NetModelStruct;
import com.ss.android.anywheredoor.model.struct.ProxyStruct;

import app.belvorix.core.model.config.AppInfo2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ele.lancet.base.Origin;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

/**
 * WebView 请求的 mock 与代理转发
 */
@Keep
public class BelvoRixWebViewLancet {

    private static final String TAG = "BelvoRixLancet:WebView";

    /*
     * 先尝试走 BelvoRix 代理，不需要代理时使用原始连接
     */
    @Proxy
    @TargetClass
    public static URLConnection INVOKEVIRTUAL_com_ss_android_anywheredoor_core_lancet_BelvoRixWebViewLancet_com_ss_android_anywheredoor_core_lancet_BelvoRixNativeLancet_openConnection(URL url) throws IOException {
        // parseURL may wrap the mock or proxy address once more; a null from it opens the address
        // directly.
        URLConnection connection = BelvoRixNativeLancet.parseURL(url);
        if (connection == null) {
            connection = url.openConnection();
        }
        return connection;
    }

    @Insert
    @TargetClass
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        //执行原方法
        WebResourceResponse shouldInterceptRequestResponse = (WebResourceResponse) Origin.call();
        // The original's response wins; otherwise a mock, then a proxy, is tried, and null lets
        // WebView load normally.
        if (shouldInterceptRequestResponse != null) {
            Log.d("BelvoRixService", "WebResourceResponse.shouldInterceptRequest returns non empty, no need to proxy");
            return shouldInterceptRequestResponse;
        }
        shouldInterceptRequestResponse = mockWebRequest(request);
        if (shouldInterceptRequestResponse == null) {
            // The proxy is tried only when no mock response was produced.
            shouldInterceptRequestResponse = proxyWebRequest(request);
        }
        return shouldInterceptRequestResponse;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static WebResourceResponse mockWebRequest(WebResourceRequest request) {
        if (!BelvoRixHelper.isMockOpen()) {
            //未打开Mock功能
            return null;
        }

        // Only the mock path reads this pause flag; proxyWebRequest does not check it.
        if (FloatingButtonManager.paused) {
            Log.d(TAG, "Pause switch is on, don't mock");
            return null;
        }

        try {
            //原始请求url
            URL url = new URL(request.getUrl().toString());

            String localMockJson = fetchLocalData(url.toString());

            if (TextUtils.isEmpty(localMockJson)) {
                Log.d(TAG, "No mock data, don't mock");
                return null;
            }

            NetModelStruct netModelStruct = JsonUtils2.fromJsonOrNull(localMockJson, NetModelStruct.class);
            if (netModelStruct == null) {
                return null;
            }

            if (netModelStruct.getUrlPath() == null) {
                //没有urlPath的数据直接跳过
                return null;
            }

            // Any other mapType, or a missing mapData, falls through to the BelvoRix fetch.
            if (netModelStruct.getMapType() == 3 && netModelStruct.getMapData() != null) {
                //mapRemote代理转发

                String mapUrl = getMapRemoteUrl(Uri.parse(url.toString()), netModelStruct.getMapData());
                // getMapRemoteUrl gives null when host or port is missing or building the string
                // throws.
                if (TextUtils.isEmpty(mapUrl)) {
                    Log.d(TAG, "mapRemote fail: mapUrl is empty");
                    return null;
                }

                URL mapRemoteURL = new URL(mapUrl);

                Log.d(TAG, "mapRemote success: mapRemoteUrl = " + mapUrl);
                // The original URL is passed along so the Arena headers describe the page's
                // request, not the remapped one.
                return getWebResourceResponse((HttpURLConnection) INVOKEVIRTUAL_com_ss_android_anywheredoor_core_lancet_BelvoRixWebViewLancet_com_ss_android_anywheredoor_core_lancet_BelvoRixNativeLancet_openConnection(mapRemoteURL), request, url);
            } else {
                //从AnyDoor服务获取mock数据
                if (netModelStruct.getUrlPathId() == null) {
                    Log.d(TAG, "mock fail: netModelStruct.getUrlPathId() == null");
                    return null;
                }

                // For urlPathId 42 and original query "a=1" this builds base +
                // "/api/arena/fetch/client/map/data?url_path_id=42&a=1".
                URL mockUrl = new URL(BelvoRixUrls.getBaseUrl()
                        + "/api/arena/fetch/client/map/data"
                        + "?url_path_id="
                        + netModelStruct.getUrlPathId()
                        + (TextUtils.isEmpty(url.getQuery()) ? "" : "&" + url.getQuery()));

                return getWebResourceResponse((HttpURLConnection) INVOKEVIRTUAL_com_ss_android_anywheredoor_core_lancet_BelvoRixWebViewLancet_com_ss_android_anywheredoor_core_lancet_BelvoRixNativeLancet_openConnection(mockUrl), request, url);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static WebResourceResponse proxyWebRequest(WebResourceRequest request) {
        if (!isNeedToInterceptWebView(request)) {
            return null;
        }

        try {
            URL url = new URL(request.getUrl().toString());
            URL proxyUrl = new URL(BelvoRixUrls.getBaseUrl() + "/api/arena/proxy?" + (url.getQuery() == null ? "" : url.getQuery()));

            return getWebResourceResponse((HttpURLConnection) INVOKEVIRTUAL_com_ss_android_anywheredoor_core_lancet_BelvoRixWebViewLancet_com_ss_android_anywheredoor_core_lancet_BelvoRixNativeLancet_openConnection(proxyUrl), request, url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * 判断 WebView 请求是否需要走 BelvoRix 代理
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNeedToInterceptWebView(WebResourceRequest request) {
        //没有打开Mock功能
        if (!BelvoRixHelper.isMockOpen()) {
            return false;
        }

        //代理开关没有打开，不执行代理逻辑
        if (!BelvoRixHelper.isProxyOpen()) {
            return false;
        }

        // reject post
        if (request.getMethod().equalsIgnoreCase("post")) {
            return false;
        }

        Uri url = request.getUrl();

        if (url.getHost() == null) {
            return false;
        }

        if (url.getHost().equals("proxy-main.example")
                || url.getHost().equals("proxy-sg.example")) {
            return false;
        }

        //必须是http或者https
        if (url.getScheme() == null || !url.getScheme().contains("http")) {
            return false;
        }

        //已经包含内嵌参数
        if (url.getQuery() != null && url.getQuery().contains("aid") && url.getQuery().contains("device_id")) {
            return false;
        }

        //已经包含AnyDoor请求头
        Map<String, String> requestHeaders = request.getRequestHeaders();
        // Header names are compared ignoring case, so "x-app-id" also counts as already tagged.
        for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
            if (entry.getKey().equalsIgnoreCase("X-App-Id") || entry.getKey().equalsIgnoreCase("X-Device-Id")) {
                return false;
            }
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static WebResourceResponse getWebResourceResponse(HttpURLConnection connection, WebResourceRequest request, URL url) {
        setConnectionProperty(connection, request, url);

        try {
            // An unsupported method is only logged; the connection then keeps its default GET.
            connection.setRequestMethod(request.getMethod());
        } catch (ProtocolException e) {
            e.printStackTrace();
        }

        InputStream inputStream = null;
        try {
            // HttpURLConnection throws here for 4xx and 5xx replies, leaving the stream null, and
            // the response is still built with that null stream.
            inputStream = connection.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // For "text/html; charset=UTF-8" the part before the first space goes through
        // StringLogUtils.substringFromEnd for the mime, and parseCharset gives "UTF-8"; a value
        // without a space, like "application/json", leaves mime empty and encoding as the
        // Content-Encoding header.
        String contentType = connection.getContentType();
        String encoding = connection.getContentEncoding();
        String mime = "";

        if (!TextUtils.isEmpty(contentType)) {
            //parse contentType
            if (contentType.contains(" ")) {
                mime = StringLogUtils.substringFromEnd(contentType.split(" ")[0], -1, 0);
                encoding = parseCharset(contentType, null);
            }
        }

        WebResourceResponse webResourceResponse = new WebResourceResponse(mime, encoding, inputStream);
        Map<String, List<String>> headers = connection.getHeaderFields();
        Map<String, String> map = new HashMap<>();
        // Several values for one header are joined with no separator, so "a" and "b" become "ab".
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            StringBuilder valueBuilder = new StringBuilder();
            for (String val : entry.getValue()) {
                valueBuilder.append(val);
            }
            map.put(entry.getKey(), valueBuilder.toString());
        }
        webResourceResponse.setResponseHeaders(map);

        try {
            // A reply below 100 (getResponseCode gives -1 for a non-HTTP reply), above 599, or in
            // the 3xx range yields null so WebView loads the request itself; 4xx and 5xx replies
            // are passed through.
            int statusCode = connection.getResponseCode();

            if (statusCode < 100) {

                Log.e(TAG, "statusCode = " + statusCode + "originUrl proxy fail: " + url);
                BelvoRixHelper.showToast("belvorix proxy fail, please close belvorix proxy switch!");
                return null;
            } else if (statusCode > 599) {

                Log.e(TAG, "statusCode = " + statusCode + "originUrl proxy fail: " + url);
                BelvoRixHelper.showToast("belvorix proxy fail, please close belvorix proxy switch!");
                return null;
            } else if (statusCode > 299 && statusCode < 400) {

                Log.e(TAG, "statusCode = " + statusCode + "originUrl proxy fail: " + url);
                BelvoRixHelper.showToast("belvorix proxy fail, please close belvorix proxy switch!");
                return null;
            }
        } catch (IOException e) {
            // An IOException here is only logged and the response is still returned.
            e.printStackTrace();
        }

        try {
            // The checks above keep the status within the 100–299 and 400–599 ranges this setter
            // accepts.
            webResourceResponse.setStatusCodeAndReasonPhrase(connection.getResponseCode(), connection.getResponseMessage());
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d(TAG, new StringBuilder().append("@jdoe.intern: ")
                .append("This request is redirected to BelvoRixService because the BelvoRixProxy Switch is opened. ")
                .append(request.getUrl()).toString());

        return webResourceResponse;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setConnectionProperty(HttpURLConnection connection, WebResourceRequest request, URL source) {
        //add headers
        Map<String, String> requestHeaders = request.getRequestHeaders();
        Iterator<Map.Entry<String, String>> iterator = requestHeaders.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> header = iterator.next();
            // Skips null entries so no null key reaches addRequestProperty.
            if (header != null) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
        }

        AppInfo2 appInfo = BelvoRixHelper.getAppInfo();

        connection.addRequestProperty("Arena-Scheme", source.getProtocol());
        connection.addRequestProperty("Arena-Host", source.getHost());
        connection.addRequestProperty("Arena-Path", source.getPath());
        connection.addRequestProperty("X-App-Id", appInfo.appId);
        connection.addRequestProperty("X-Device-Id", appInfo.deviceId);
    }

    public static String getMapRemoteUrl(Uri sourceUri, ProxyStruct struct) {
        //判断 host port 是否存在
        if (TextUtils.isEmpty(struct.host) || TextUtils.isEmpty(struct.port)) {
            return null;
        }

        String result = null;
        try {
            String scheme = "http";
            if (!TextUtils.isEmpty(struct.scheme)) {
                scheme = struct.scheme;
            }
            String host = struct.host;
            String port = struct.port;
            String path = sourceUri.getPath();
            if (!TextUtils.isEmpty(struct.path)) {
                path = struct.path;
            }
            // Built assuming the source has a query; the branch below replaces it when the source
            // query is empty.
            String query = "?" + sourceUri.getEncodedQuery() + (TextUtils.isEmpty(struct.query) ? "" : "&" + struct.query);
            if (TextUtils.isEmpty(sourceUri.getQuery())) {
                if (TextUtils.isEmpty(struct.query)) {
                    query = "";
                } else {
                    query = "?" + struct.query;
                }
            }

            result = scheme + "://" + host
                    //port为-1时不拼接端口
                    + (TextUtils.isEmpty(port) || "-1".equals(port) ? "" : (":" + port))
                    + path
                    + query;
        } catch (Exception e) {
            // Any exception leaves result null, which callers treat as "no mapping".
            e.printStackTrace();
        }
        return result;
    }

    // 解析字符串的charset编码
    public static String parseCharset(String contentType, String defaultCharset) {

        // Needs a non-word character before "charset=" and captures up to the next whitespace or
        // semicolon, case-insensitively.
        String charsetStr = "\\Wcharset=([^\\s;]+)";
        Pattern pattern = Pattern.compile(charsetStr, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(contentType);

        if (matcher.find()) {
            String charset = matcher.group(1); // 捕获的内容
            // For the content type text/html; charset="UTF-8" the capture is "UTF-8" with its
            // quotes, and this strips them to give UTF-8.
            charset = charset.replaceAll("[\"\\\\]", ""); // 移除双引号和反斜杠
            return charset;
        }
        // No match returns the caller's default, which getWebResourceResponse passes as null.
        return defaultCharset;
    }

    public static String fetchLocalData(String originUrl) {
        // Same lookup as the OkHttp hook uses: the full URL string is the key, and empty data
        // comes back as null.
        String mockData = BelvoRixHelper.findMockByUrl(originUrl);
        if (!TextUtils.isEmpty(mockData)) {
            StringLogUtils.logDebug("Get mock data, originUrl=", originUrl, TAG);
            return mockData;
        }
        return null;
    }
}
