package app.startup;

import android.content.Context;

import analytics.sdk.monitor.MonitorType;
import analytics.sdk.monitor.ReportCategory;

import com.ss.android.common.applog.AppLogMonitor;

import common.utils.ImageSaveUtils;

/**
 * Records a launch on its own thread through ImageSaveUtils.recordLaunch and, on success, reports
 * timings to AppLogMonitor. The static ImageSaveUtils.firstStartTime is shared by every instance
 * and read or changed only under the ImageSaveUtils class lock.
 */
public class LaunchTimingThread extends Thread {
    public final boolean coldStart;
    public final boolean flag;
    public final LaunchListener listener;

    public Context context;
    public String scene;
    public long startTime;

    public LaunchTimingThread(Context context, String scene, boolean coldStart, boolean flag, LaunchListener listener) {
        this.context = context;
        this.scene = scene;
        this.coldStart = coldStart;
        // Captured at construction rather than in run, so time spent waiting for the thread to
        // start counts toward the success time.
        startTime = System.currentTimeMillis();
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public void run() {
        MonitorType type = MonitorType.active;
        synchronized (ImageSaveUtils.class) {
            // Only the first thread to get here sets the value, so it keeps the earliest start
            // until a success resets it.
            if (ImageSaveUtils.firstStartTime <= 0) {
                ImageSaveUtils.firstStartTime = startTime;
            }
        }

        boolean status = ImageSaveUtils.recordLaunch(context, scene, coldStart, flag);
        if (listener != null) {
            LaunchListenerImpl impl = (LaunchListenerImpl) listener;
            // The flag is set only when a listener was supplied.
            if (status && !ImageSaveUtils.successRecorded) {
                ImageSaveUtils.successRecorded = true;
            }
        }

        if (status) {
            long time = System.currentTimeMillis();
            synchronized (ImageSaveUtils.class) {
                if (ImageSaveUtils.firstStartTime > 0) {
                    // If thread A starts at 1000 and fails, and thread B starts at 1500 and
                    // succeeds at 2000, total_success gets 1000 and success gets 500. Resetting to
                    // zero makes the next launch begin a new window.
                    long totalTime = time - ImageSaveUtils.firstStartTime;
                    AppLogMonitor.recordTime(type, ReportCategory.total_success, totalTime);
                    ImageSaveUtils.firstStartTime = 0;
                }
            }
            AppLogMonitor.recordTime(type, ReportCategory.success, time - startTime);
        }
    }
}
