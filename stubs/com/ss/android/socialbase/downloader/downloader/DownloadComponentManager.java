// Stand-in for the vendor's downloader SDK (socialbase downloader): the component registry, here
// holding the app context, the default HTTP service and the experiment switch code.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.util.List;

import app.sdk.core.download.engine.http.DefaultHttpService;
import app.sdk.core.download.engine.network.ConnectResult;
import app.sdk.core.download.engine.network.HttpService;

public class DownloadComponentManager {
    private static Context appContext;
    private static HttpService httpService = new DefaultHttpService();
    private static int downloadExpSwitchCode;

    public static synchronized void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static synchronized Context getAppContext() {
        return appContext;
    }

    public static HttpService getDefaultHttpService() {
        return httpService;
    }

    public static void setDownloadExpSwitchCode(int code) {
        downloadExpSwitchCode = code;
    }

    /** Bit flags of the download experiments turned on (0: none). */
    public static int getDownloadExpSwitchCode() {
        return downloadExpSwitchCode;
    }

    /** Makes a HEAD request to url with the headers and returns the open connection. */
    public static ConnectResult downloadWithHeadConnection(String url, List<HttpHeader> headers) throws Exception {
        return DefaultHttpService.open("HEAD", url, headers);
    }
}
