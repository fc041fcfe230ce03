/*
 * Schedules a periodic, persisted job that runs PushJobService, in the message process only, and
 * reschedules or cancels it when the allow_push_job_service setting changes. start does nothing
 * until a push token exists and log level 6 is enabled. After that it registers a settings
 * listener and calls scheduleJob once. Change callbacks are posted to the shared handler, which
 * calls scheduleJob again when push is enabled. scheduleJob reads the setting on every call, so
 * each run acts on the value current at that moment.
 */
package push.alive;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.push.settings.AliveOnlineSettings;
import com.ss.android.common.util.ToolUtils;
import com.ss.android.message.PushJobService;

import base.config.core.PushConfig;
import app.settings.service.SettingsService;
import app.common.service.manager.ServiceLocator;
import d.a.a.push.LifecycleRegistrar;
import d.c.s0.log.BDPushLog;
import push.settings.SettingsCallback;
import app.push.settings.SettingsProvider;

public class JobScheduleAlive implements AliveWay {

    /**
     * Last value read from the job-service setting; false until scheduleJob first runs.
     */
    public boolean enabled;
    public final Handler handler;
    public SettingsCallback settingsListener;

    public JobScheduleAlive(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void start(Context context) {
        if (TextUtils.isEmpty(PushConfig.getInstance().getToken()) || !BDPushLog.isEnabled(6)) {
            BDPushLog.logDebug("PushAlive", "JobScheduleAliveAliveKeeper not do alive because not init or no support um");
            return;
        }
        // Each start call creates and registers a new listener; this field holds only the latest
        // one.
        settingsListener = new SettingsListener(context);
        SettingsProvider.obtain(context, AliveOnlineSettings.class).registerValChanged(context, "allow_push_job_service", "boolean", settingsListener);
        scheduleJob(context);
    }

    @Override
    public boolean isAvailable(Context context) {
        return ToolUtils.isMessageProcess(context);
    }


    private class SettingsListener implements SettingsCallback {

        private final Context context;

        SettingsListener(Context context) {
            this.context = context;
        }

        @Override
        public void onValueChanged() {
            // Rescheduling runs later on the handler's thread, not inside the settings callback
            // itself.
            handler.post(new ScheduleRunnable());
        }

        private class ScheduleRunnable implements Runnable {
            @Override
            public void run() {
                if (BDPushLog.enabled)
                    BDPushLog.logDebug("PushService", "BUNDLE_ALLOW_PUSH_JOB_SERVICE");

                if (!PushConfig.getInstance().isPushEnabled()) {
                    return;
                }
                scheduleJob(context);
            }
        }
    }


    public final void scheduleJob(Context context) {
        boolean currentEnabled = SettingsProvider.obtain(LifecycleRegistrar.application, AliveOnlineSettings.class).isJobServiceAllowed();
        if (currentEnabled != enabled) {
            enabled = currentEnabled;
        }

        if (enabled) {
            // A job-disabled flag from SettingsService skips scheduling, but the success line
            // below is still logged.
            if (context != null && !ServiceLocator.get(SettingsService.class).isJobDisabled()) {
                try {
                    JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                    // Any earlier job with id 1 is cancelled first, so the new interval and
                    // constraints replace it.
                    jobScheduler.cancel(1);
                    // Example: an interval of 900 seconds gives a period of 900000 ms.
                    JobInfo.Builder builder = new JobInfo.Builder(1,
                            new ComponentName(context.getPackageName(), PushJobService.class.getName()));
                    // interval is configured in seconds
                    builder.setPeriodic(PushConfig.getInstance().getConfig().getJobScheduleInterval() * 1000);
                    // A persisted job survives a device reboot; JobScheduler requires the
                    // RECEIVE_BOOT_COMPLETED permission for this.
                    builder.setPersisted(true);
                    // Network type 0 is JobInfo.NETWORK_TYPE_NONE, so the job needs no
                    // connectivity.
                    builder.setRequiredNetworkType(0);
                    // schedule returns 1 (RESULT_SUCCESS) or 0 (RESULT_FAILURE), so only failures
                    // are logged.
                    int result = jobScheduler.schedule(builder.build());
                    if (result <= 0 && BDPushLog.enabled) {
                        BDPushLog.logDebug("PushJobService", "schedule err errCode = " + result);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            BDPushLog.logDebug("PushAlive", "register JobSchedule success");
        } else {
            // With the setting off, job id 1 is cancelled, which stops any job scheduled earlier.
            if (context != null) {
                try {
                    ((JobScheduler) context.getSystemService("jobscheduler")).cancel(1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            BDPushLog.logDebug("PushAlive", "unregister JobSchedule success");
        }
    }

    @Override
    public String toString() {
        return "JobSchedule";
    }

}
