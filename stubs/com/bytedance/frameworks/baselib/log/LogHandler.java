// Stand-in for the vendor's log-channel SDK: a channel's handler and its retry settings.
package com.bytedance.frameworks.baselib.log;

public class LogHandler {
    public interface IConfig {
        int getMaxRetryCount();

        long getLogExpireTime();
    }

    private final IConfig config;

    public LogHandler(IConfig config) {
        this.config = config;
    }

    public IConfig getConfig() {
        return config;
    }
}
