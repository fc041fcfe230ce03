package com.bytedance.ug.sdk.deeplink.interfaces;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's background work. */
public interface IExecutor {

    /** Used until the host registers its own: one background thread. */
    IExecutor DEFAULT = new IExecutor() {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        @Override
        public void execute(Runnable runnable) {
            executor.execute(runnable);
        }
    };

    void execute(Runnable runnable);
}
