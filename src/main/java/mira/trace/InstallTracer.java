package mira.trace;

import com.bytedance.mira.log.MiraLogger;

/** Logs the stages of one plugin operation with the time since the tracer was made. */
public final class InstallTracer {
    public final long startTime = System.currentTimeMillis();
    private final String tag;
    private final String prefix;
    private long stageStart = startTime;

    public InstallTracer(String tag, String owner, String operation) {
        this.tag = tag;
        this.prefix = owner + " " + operation;
    }

    /** Logs the stage with the time since the last stage ended, then starts the next one. */
    public void endStage(String stage) {
        long now = System.currentTimeMillis();
        MiraLogger.info(tag, prefix + " " + stage + " cost=" + (now - stageStart) + "ms");
        stageStart = now;
    }

    /** Logs the stage with the time since the tracer was made. */
    public void logStage(String stage) {
        MiraLogger.info(tag, prefix + " " + stage + " total=" + (System.currentTimeMillis() - startTime) + "ms");
    }
}
