// Stand-in for the vendor's downloader SDK (socialbase downloader): the component registry, here
// holding the app context, the default HTTP service, the experiment switch code and the monitor hooks.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadEventListener;
import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.util.List;

import download.store.MonitorConfig;

import app.downloader.monitor.DownloadMonitorListener;
import app.sdk.core.download.engine.http.DefaultHttpService;
import app.sdk.core.download.engine.network.ConnectResult;
import app.sdk.core.download.engine.network.HttpService;

public class DownloadComponentManager {
    private static Context appContext;
    private static HttpService httpService = new DefaultHttpService();
    private static int downloadExpSwitchCode;
    private static DownloadMonitorListener downloadMonitorListener;
    private static MonitorConfig monitorConfig;
    private static final IDownloadEventListener eventListener = (id, event, params) -> { };

    /** The app's monitor for download events, or null when none is set. */
    public static DownloadMonitorListener getDownloadMonitorListener() {
        return downloadMonitorListener;
    }

    /** The ids (app, device, update version) monitor events carry, or null. */
    public static MonitorConfig getMonitorConfig() {
        return monitorConfig;
    }

    /** Where per-download events go; never null. */
    public static IDownloadEventListener getEventListener() {
        return eventListener;
    }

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
