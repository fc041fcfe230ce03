package com.bytedance.lego.init.config;

import android.content.Context;

/**
 * The process the start-up tasks run in; tasks whose scope does not name it ("all", "main" for the
 * main process, or the process name) are skipped.
 */
public class TaskConfig {
    public final Context context;
    public final boolean isMainProcess;
    public final String processName;

    private TaskConfig(Builder b) {
        context = b.context;
        isMainProcess = b.isMainProcess;
        processName = b.processName;
    }

    public static class Builder {
        private final Context context;
        private final boolean isMainProcess;
        private final String processName;

        public Builder(Context context, boolean isMainProcess, String processName) {
            this.context = context;
            this.isMainProcess = isMainProcess;
            this.processName = processName;
        }

        public TaskConfig build() {
            return new TaskConfig(this);
        }
    }
}
