/*
 * Runnable that sends one GET to a URL without following redirects and extracts the scheme query
 * parameter from the response's Location header. Each run sends a zaltetra_network_time_consuming
 * event with the response code, the elapsed network time and the timeout. It then reports a parse
 * duration measured from the caller's startTime. That report is 1, followed by dispatch to the
 * callback, when a scheme was found, and 0 with an error message otherwise. Network failures are
 * swallowed, which leaves the scheme empty and the response code at -1.
 */
package app.deeplink.zaltetra;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.CallBackForAppLink;
import com.ss.android.anywheredoor.core.lancet.BelvoRixNativeLancet;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import app.deeplink.DeepLinkUtils;
import app.deeplink.monitor.MonitorReporter;

public final class RedirectProbeTask implements Runnable {

    private final String url;

    private final int timeoutMillis;

    /**
     * This is the caller's start time, so the reported duration also covers the wait before run
     * begins.
     */
    private final long startTime;

    private final CallBackForAppLink callback;

    public RedirectProbeTask(String url, int timeoutMillis, long startTime, CallBackForAppLink callback) {
        this.url = url;
        this.timeoutMillis = timeoutMillis;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void run() {

        // The start instant is kept here and becomes the elapsed network time after the request.
        long timeConsume = System.currentTimeMillis();

        String schema = "";

        int responseCode = -1;
        URLConnection connection;
        HttpURLConnection httpURLConnection = null;

        try {
            URL originUrl = new URL(url);
            // When parseURL yields null, the URL's own openConnection is used instead.
            connection = BelvoRixNativeLancet.parseURL(originUrl);
            if (connection == null) {
                connection = originUrl.openConnection();
            }
            httpURLConnection = (HttpURLConnection) connection;
            // 设置请求的方式
            httpURLConnection.setRequestMethod("GET");
            // 设置接收的数据类型
            httpURLConnection.setRequestProperty("accept", "*/*");
            // 设置长连接
            httpURLConnection.setRequestProperty("connection", "Keep-Alive");
            // 设置连接超时时间
            httpURLConnection.setConnectTimeout(timeoutMillis);
            httpURLConnection.setReadTimeout(timeoutMillis);

            // Redirects are not followed because the scheme comes from this response's Location
            // header, not from the redirect target.
            httpURLConnection.setInstanceFollowRedirects(false);

            // Reading a header makes the connection send the request. A response without Location
            // leaves schema null, which ends in the 0 report.
            schema = httpURLConnection.getHeaderField("Location");
            responseCode = httpURLConnection.getResponseCode();

            responseCode = httpURLConnection.getResponseCode();
        } catch (Throwable th) {
            // do nothing
        } finally {
            // The connection is released on both success and failure.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        timeConsume = System.currentTimeMillis() - timeConsume;

        JSONObject errorParams = new JSONObject();
        try {
            errorParams.put("response_code", responseCode).put("time_consume", timeConsume).put("timeout", timeoutMillis);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        DeepLinkUtils.sendEvent("zaltetra_network_time_consuming", errorParams);

        String parseSchema = "";
        if (!TextUtils.isEmpty(schema)) {
            try {
                Uri schemaUri = Uri.parse(schema);
                parseSchema = schemaUri.getQueryParameter("scheme");
            } catch (Throwable th) {
                // ignore
            }
        }

        JSONObject logExtra = new JSONObject();
        if (TextUtils.isEmpty(parseSchema)) {
            String msg = "the scheme which request is empty and the time for request is " + timeConsume + " ms";
            DeepLinkUtils.putStringSafe(logExtra, "error_msg", msg);
            MonitorReporter.reportDuration("ug_deeplink_parse_zaltetra", 0, logExtra, startTime);
        } else {
            MonitorReporter.reportDuration("ug_deeplink_parse_zaltetra", 1, logExtra, startTime);
            DeepLinkUtils.dispatchAppLink(callback, parseSchema);
        }
    }
}
