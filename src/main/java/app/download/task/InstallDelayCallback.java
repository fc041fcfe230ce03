/*
 * Reacts to the result of a delayed installer launch for one download and reports it. On failure
 * it takes the install intent and the optional config cached on the DownloadInfo and starts a
 * fallback installer with them. It also records in the shared event JSON whether that fallback was
 * possible. For either outcome it sends an installer_delay_success or installer_delay_failed event
 * for the matching native model. On success it also requires an open-app listener to be
 * registered.
 */
package app.download.task;

import android.content.Intent;

import com.ss.android.downloadad.api.model.NativeDownloadModel;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.addownload.model.ModelManager;
import com.ss.android.downloadlib.event.AdEventHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import app.download.InstallerLauncher;
import app.helper.DownloadUtils;
import app.download.config.OpenAppListener;
import app.download.listener.InstallListener;
import app.download.monitor.DownloadLogger;

import java.util.Objects;

import org.json.JSONObject;

public class InstallDelayCallback implements InstallListener {

    public final DownloadInfo downloadInfo;
    public final JSONObject eventJson;

    public InstallDelayCallback(DownloadManager2 downloadManager, DownloadInfo downloadInfo, final JSONObject eventJson) {
        this.downloadInfo = downloadInfo;
        this.eventJson = eventJson;
    }

    @Override
    public void onInstallerResult(boolean success) {
        if (!success) {
            Intent intent = (Intent) this.downloadInfo.getTempCacheData().get("intent");
            if (intent != null) {
                JSONObject jSONObject = (JSONObject) this.downloadInfo.getTempCacheData().get("anti_config");
                // Both keys are removed before launching. A later failure callback for the same
                // DownloadInfo then finds no intent and records backup 2 instead of starting the
                // installer again.
                this.downloadInfo.getTempCacheData().remove("intent");
                this.downloadInfo.getTempCacheData().remove("anti_config");
                // With the cached config, the launch goes through InstallerLauncher; without it,
                // the plain package installer is started.
                if (jSONObject != null) {
                    InstallerLauncher.launchInstaller(
                            GlobalInfo.getContext(),
                            intent,
                            jSONObject,
                            this.downloadInfo.getId(),
                            null
                    );
                } else {
                    AppDownloadUtils.startPackageInstaller(GlobalInfo.getContext(), intent);
                }
                DownloadUtils.safePut(this.eventJson, "backup", 1);
            } else {
                DownloadUtils.safePut(this.eventJson, "backup", 2);
            }
        }

        NativeDownloadModel nativeDownloadModel = ModelManager.getInstance().getNativeModelByInfo(this.downloadInfo);
        if (nativeDownloadModel != null) {
            AdEventHandler.b.a.j((success ? "installer_delay_success" : "installer_delay_failed"), eventJson, nativeDownloadModel);
        } else {
            DownloadLogger.reportMessage("ah nativeModel=null");
        }
        if (success) {
            OpenAppListener openAppListener = GlobalInfo.getOpenAppListener();
            GlobalInfo.getContext();
            // Throws NullPointerException when no listener is set, and ClassCastException when the
            // listener is not a GlobalInfo.e.
            Objects.requireNonNull((GlobalInfo.e) openAppListener);
        }
    }


}
