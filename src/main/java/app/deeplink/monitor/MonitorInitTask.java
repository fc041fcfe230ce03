/*
 * Sets up the SDK monitor once, using the identity and monitor endpoints supplied by the deep-link
 * dependency. It does nothing while no dependency is registered, and only the run that flips
 * MonitorReporter.initialized goes on. Config and report urls are moved to https in place, a
 * header of device, app and version fields is built, and the monitor is configured and started
 * under one fixed id. Reports that MonitorReporter queued before that point are then replayed
 * through a PendingFlushTask.
 */
package app.deeplink.monitor;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;

import app.deeplink.DeepLinkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class MonitorInitTask implements Runnable {
    public final Application application;

    public MonitorInitTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        IDeepLinkDepend depend;
        // Without a dependency the flag stays false, so a later run can still initialize and
        // reports keep queuing.
        if ((depend = DeepLinkUtils.getDeepLinkDepend()) != null) {
            // compareAndSet lets one caller through even if several runs race; the flag turns true
            // before initMonitor, so reportStatus stops queuing from here on.
            if (MonitorReporter.initialized.compareAndSet(false, true)) {
                String deviceId = depend.getDeviceId();
                String appId = depend.getAppId();
                String appVersion = depend.getAppVersion();
                long updateVersionCode = depend.getUpdateVersionCode();
                List<String> configUrls = depend.getMonitorConfigUrl();
                if (!DeepLinkUtils.isListEmpty(configUrls)) {
                    for (int index = 0; index < configUrls.size(); ++index) {
                        String url = configUrls.get(index);
                        // upgrade plain http urls to https
                        if (!TextUtils.isEmpty(url) && url.startsWith("http") && !url.startsWith("https")) {
                            url = "https" + url.substring(4);
                        }
                        // Each element is written back, changed or not, into the list the
                        // dependency returned, and that list is what the monitor receives.
                        configUrls.set(index, url);
                    }
                }
                List<String> reportUrls = depend.getMonitorReportUrl();
                if (!DeepLinkUtils.isListEmpty(reportUrls)) {
                    for (int index = 0; index < reportUrls.size(); ++index) {
                        String url = reportUrls.get(index);
                        if (!TextUtils.isEmpty(url) && url.startsWith("http") && !url.startsWith("https")) {
                            url = "https" + url.substring(4);
                        }
                        reportUrls.set(index, url);
                    }
                }
                JSONObject header = new JSONObject();
                DeepLinkUtils.putStringSafe(header, "device_id", deviceId);
                DeepLinkUtils.putStringSafe(header, "host_aid", appId);
                DeepLinkUtils.putStringSafe(header, "sdk_version", "0.0.1.0-rc.3");
                DeepLinkUtils.putStringSafe(header, "app_version", appVersion);
                DeepLinkUtils.putLongSafe(header, "update_version_code", updateVersionCode);
                DefaultExtendParams extendParams = new DefaultExtendParams();
                // Both url lists are registered for the same id before initMonitor starts it.
                SDKMonitorUtils.setConfigUrl("3358", configUrls);
                SDKMonitorUtils.setDefaultReportUrl("3358", reportUrls);
                SDKMonitorUtils.initMonitor(this.application, "3358", header, extendParams);
                CopyOnWriteArrayList<MonitorEntry> pendingEntries = MonitorReporter.pendingEntries;
                if (!DeepLinkUtils.isListEmpty(pendingEntries)) {
                    // Skipped when nothing is queued; otherwise the flush is handed to
                    // DeepLinkUtils.runAsync.
                    DeepLinkUtils.runAsync(new PendingFlushTask(pendingEntries));
                }
            }
        }
    }
}
