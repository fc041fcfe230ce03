/*
 * Redirects plain URL.openConnection calls to the BelvoRix proxy endpoint when both the mock and
 * proxy switches are on. The instance hook takes the URL the call was made on, asks parseURL for a
 * proxy connection, and runs the original openConnection when parseURL returns null. parseURL
 * keeps only the query in the new URL and moves the original scheme, host and path, plus app and
 * device ids, into request headers. The static helper is the one parseURL uses to open the proxy
 * address, so that address passes through parseURL's checks once more.
 */
package com.ss.android.anywheredoor.core.lancet;

import android.util.Log;

import androidx.annotation.Keep;

import belvorix.ui.dialog.BelvoRixHelper;
import app.belvorix.socket.BelvoRixUrls;
import app.belvorix.core.model.config.AppInfo2;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import me.ele.lancet.base.Origin;
import me.ele.lancet.base.This;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

@Keep
public class BelvoRixNativeLancet {

    private static final String TAG = "Lancet: Native";

    /*
     * 先尝试走 BelvoRix 代理，不需要代理时使用原始连接
     */
    @Proxy
    @TargetClass
    public static URLConnection INVOKEVIRTUAL_com_ss_android_anywheredoor_core_lancet_BelvoRixNativeLancet_com_ss_android_anywheredoor_core_lancet_BelvoRixNativeLancet_openConnection(URL url) throws IOException {
        // The proxy address is checked by parseURL again; it falls through to a plain
        // openConnection only when one of parseURL's stop conditions holds for it, such as its
        // host being one of the two excluded hosts.
        URLConnection connection = parseURL(url);
        if (connection == null) {
            return url.openConnection();
        }
        return connection;
    }

    // 代理 URL#openConnection，不需要代理时执行原方法
    @Proxy
    @TargetClass
    public URLConnection openConnection() {
        // This.get() yields the URL instance whose openConnection call was intercepted.
        URLConnection connection = parseURL((URL) This.get());
        if (connection == null) {
            // Origin.call() runs the intercepted openConnection unchanged, so unproxied requests
            // behave as before.
            connection = (URLConnection) Origin.call();
        }
        return connection;
    }

    /**
     * Returns a connection to the BelvoRix proxy, or null to mean "use the original connection".
     * Null comes back when the mock or proxy switch is off, for the two listed hosts, for non-http
     * schemes, for queries already carrying aid and device_id, or on any URL or IO failure.
     */
    public static URLConnection parseURL(URL url) {
        //判断是否需要走AnyDoor服务
        if (!BelvoRixHelper.isMockOpen()) {
            return null;
        }
        if (!BelvoRixHelper.isProxyOpen()) {
            return null;
        }

        // Requests already aimed at either excluded host are left alone; when the proxy base URL
        // has one of these hosts, this check also stops the proxy request from being wrapped
        // again.
        if (url.getHost().equals("proxy-main.example")
                || url.getHost().equals("proxy-sg.example")) {
            Log.d(TAG, "proxy fail: url.host().equals(BelvoRixHost.getProxyHost())");
            return null;
        }

        //必须是http或者https
        if (!url.getProtocol().contains("http")) {
            Log.d(TAG, "proxy fail: !url.scheme().contains http");
            return null;
        }

        //已经包含内嵌参数
        String query = url.getQuery();
        // Both words may appear anywhere in the query, for example "aid=1&device_id=2" or even
        // inside a value.
        if (query != null && query.contains("aid") && query.contains("device_id")) {
            Log.d(TAG, "proxy fail: query contains aid & device_id");
            return null;
        }

        AppInfo2 appInfo = BelvoRixHelper.getAppInfo();

        try {
            URL address = new URL(BelvoRixUrls.getBaseUrl() + "/api/arena/proxy?" + (query == null ? "" : query));
            URLConnection connection = INVOKEVIRTUAL_com_ss_android_anywheredoor_core_lancet_BelvoRixNativeLancet_com_ss_android_anywheredoor_core_lancet_BelvoRixNativeLancet_openConnection(address);
            // Headers must be added before the connection is used, since the proxy URL carries
            // none of the original scheme, host or path.
            connection.addRequestProperty("Arena-Scheme", url.getProtocol());
            connection.addRequestProperty("Arena-Host", url.getHost());
            connection.addRequestProperty("Arena-Path", url.getPath());
            connection.addRequestProperty("X-App-Id", appInfo.appId);
            connection.addRequestProperty("X-Device-Id", appInfo.deviceId);
            Log.d(TAG, "Native proxy success: originUrl = " + url.toString());
            return connection;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions, so a failure falls back to the original
        // connection.
        return null;
    }
}
