/*
 * For one download id whose app is still not installed, looks up an installed app that
 * InstalledAppRegistry matches to it, and reports that app. It runs only when the native model
 * exists and no install-finish event has been sent yet. The registry is asked first for a match
 * that carries an error code, then for a possible match. A found app is removed from the registry
 * and reported as install_finish_hijack or install_finish_may_hijack.
 */
package app.download.task;

import android.util.Pair;

import com.ss.android.downloadad.api.model.NativeDownloadModel;
import com.ss.android.downloadlib.addownload.model.ModelManager;
import com.ss.android.downloadlib.event.AdEventHandler;

import app.helper.AppHelper;
import app.helper.DownloadUtils;
import app.download.hijack.InstalledAppRegistry;
import app.download.monitor.DownloadLogger;

import org.json.JSONObject;

public class InstallFinishHijackTask implements Runnable {

    public final long downloadId;

    public InstallFinishHijackTask(DownloadManager2 downloadManager, final long downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public void run() {
        DownloadManager2 manager = DownloadManager2.getInstance();
        long id = this.downloadId;
        manager.getClass();
        try {
            NativeDownloadModel nativeDownloadModel = ModelManager.getInstance().getNativeDownloadModel(id);
            if (nativeDownloadModel != null && !DownloadUtils.isAppInstalled(nativeDownloadModel)
                    && !nativeDownloadModel.hasSendInstallFinish.get()) {
                Pair<InstalledAppRegistry.InstalledApp, Integer> installedInfo =
                        InstalledAppRegistry.getInstance().findHijackApp(nativeDownloadModel);
                InstalledAppRegistry.InstalledApp installedApp;
                int errorCode;
                if (installedInfo != null) {
                    installedApp = installedInfo.first;
                    errorCode = installedInfo.second;
                } else {
                    installedApp = InstalledAppRegistry.getInstance().findPossibleHijackApp(nativeDownloadModel);
                    // -1 marks a match without an error code. It selects the may_hijack event
                    // below and keeps error_code out of the JSON.
                    errorCode = -1;
                }

                if (installedApp != null) {
                    InstalledAppRegistry registry = InstalledAppRegistry.getInstance();
                    registry.removePackage(installedApp.packageName);
                    JSONObject extraJson = new JSONObject();
                    extraJson.put("installed_app_name", installedApp.appName);
                    extraJson.put("installed_pkg_name", installedApp.packageName);
                    if (errorCode != -1) {
                        extraJson.put("error_code", errorCode);
                        AppHelper.addReportConfig(extraJson, nativeDownloadModel.getDownloadId());
                        AdEventHandler.b.a.h(null, "install_finish_hijack", extraJson, nativeDownloadModel);
                    } else {
                        AdEventHandler.b.a.h(null, "install_finish_may_hijack", extraJson, nativeDownloadModel);
                    }
                }
            }

        } catch (Throwable th) {
            DownloadLogger.reportThrowable(true, th, "trySendInstallFinishHijack");
        }

    }
}
