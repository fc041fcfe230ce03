// Stand-in for the vendor's log-channel SDK: a channel's handler, its retry settings, the server's
// answer on when to stop, and the sending of one stored log to one channel address.
package com.bytedance.frameworks.baselib.log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class LogHandler {
    public interface IConfig {
        int getMaxRetryCount();

        long getLogExpireTime();

        long getRetryInterval();

        List<String> getChannels();
    }

    /** What the server last said about sending: drop logs, pause, or try more channels. */
    public interface IResponseConfig {
        boolean getRemoveSwitch();

        long getStopInterval();

        boolean getMoreChannelSwitch();

        long getStopMoreChannelInterval();
    }

    private final IConfig config;
    private IResponseConfig responseConfig;
    private long stopMoreChannelInterval;
    private long lastStopTime;
    private String lastSuccessChannel;

    public LogHandler(IConfig config) {
        this.config = config;
    }

    public IConfig getConfig() {
        return config;
    }

    public IResponseConfig getResponseConfig() {
        return responseConfig;
    }

    public void setResponseConfig(IResponseConfig responseConfig) {
        this.responseConfig = responseConfig;
    }

    public long getStopMoreChannelInterval() {
        return stopMoreChannelInterval;
    }

    public void setStopMoreChannelInterval(long interval) {
        this.stopMoreChannelInterval = interval;
    }

    public long getLastStopTime() {
        return lastStopTime;
    }

    public void setLastStopTime(long time) {
        this.lastStopTime = time;
    }

    public String getLastSuccessChannel() {
        return lastSuccessChannel;
    }

    public void setLastSuccessChannel(String channel) {
        this.lastSuccessChannel = channel;
    }

    /** Posts payload to the channel's address; true when the server answers 2xx. */
    public boolean send(String channel, byte[] payload) throws Throwable {
        HttpURLConnection connection = (HttpURLConnection) new URL(channel).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(payload);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } finally {
            connection.disconnect();
        }
    }

    /** Told of each stored log once it is sent or its attempt fails. */
    public void onLogSent(byte[] payload, boolean success) {
    }
}
