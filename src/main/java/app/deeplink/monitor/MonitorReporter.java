/*
 * Routes monitor status reports either to the SDK monitor or to the deep-link dependency, and
 * buffers them until MonitorInitTask has run. reportDuration turns a start time into a
 * total_duration object and stamps the sdk version and app id on the extra object before
 * delegating to reportStatus. Queued entries live in a shared list that PendingFlushTask drains.
 */
package app.deeplink.monitor;

import android.app.Application;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.ug.sdk.deeplink.DeepLinkApi;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;

import app.deeplink.DeepLinkUtils;
import app.deeplink2.settings.ClipboardConfig;
import app.deeplink2.settings.ClipboardPolicy;
import app.deeplink2.settings.SettingsListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class MonitorReporter {
    /**
     * Set once by MonitorInitTask; while false, every report is queued instead of sent.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public static CopyOnWriteArrayList<MonitorEntry> pendingEntries = new CopyOnWriteArrayList<>();

    public MonitorReporter() {
    }

    public static void reportStatus(String service, int status, JSONObject duration, JSONObject extra) {
        if (initialized.get()) {
            Application application = DeepLinkApi.getApplication();
            List<WeakReference<SettingsListener>> listeners = ClipboardPolicy.listeners;
            // The enable_sdk_monitor setting defaults to true; when it is off, reports go to the
            // dependency, and are dropped if none is registered.
            if (ClipboardConfig.getBoolean(application, "enable_sdk_monitor", true)) {
                SDKMonitorUtils.getInstance("3358").monitorStatusAndDuration(service, status, duration, extra);
            } else {
                IDeepLinkDepend depend;
                if ((depend = DeepLinkUtils.getDeepLinkDepend()) != null) {
                    depend.monitorStatusAndDuration(service, status, duration, extra);
                }
            }
        } else {
            // queued until the monitor has been initialized
            MonitorEntry entry = new MonitorEntry(service, status, duration, extra, true);
            pendingEntries.add(entry);
        }
    }

    public static void reportDuration(String service, int status, JSONObject extra, long startTime) {
        if (DeepLinkUtils.getDeepLinkDepend() == null) {
            // No report at all, not even a queued one, when no dependency is registered.
            return;
        }
        JSONObject duration = new JSONObject();
        // Elapsed wall-clock milliseconds: a start of 1000 read at 1250 gives total_duration 250.
        DeepLinkUtils.putLongSafe(duration, "total_duration", System.currentTimeMillis() - startTime);
        DeepLinkUtils.putStringSafe(extra, "sdk_version", "0.0.1.0-rc.3");
        if (DeepLinkUtils.getDeepLinkDepend() != null) {
            DeepLinkUtils.putStringSafe(extra, "app_id", DeepLinkUtils.getDeepLinkDepend().getAppId());
        }
        reportStatus(service, status, duration, extra);
    }
}
