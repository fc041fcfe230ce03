package deps.core.mira.monitor;

import com.bytedance.mira.log.MiraLogger;

/** Logs how long Mira's init and start took, a while after startup. */
public final class InstallMetrics implements Runnable {
    public static long initCostMillis;
    public static long startCostMillis;

    @Override
    public void run() {
        MiraLogger.info("mira/metrics", "init cost " + initCostMillis + " ms, start cost " + startCostMillis + " ms");
    }
}
