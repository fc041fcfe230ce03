/*
 * Loads the online and local settings once at construction and derives pull scheduling values from
 * them. getPullDelay adds an interval in seconds to a stored timestamp to decide how long to wait
 * before the next pull.
 */
package app.pull.impl;

import android.content.Context;

import com.bytedance.push.settings.LocalSettings;
import com.bytedance.push.settings.PushOnlineSettings;

import app.sdk.common.settings.SettingsProvider;

public class PullConfig {

    public long backgroundTime;

    public long lastSyncTime;


    public Context context;

    public PushOnlineSettings onlineSettings;

    public LocalSettings localSettings;

    public PullConfig(Context context) {
        this.context = context;
        this.onlineSettings = SettingsProvider.getSettings(this.context, PushOnlineSettings.class);
        this.localSettings = SettingsProvider.getSettings(this.context, LocalSettings.class);
    }


    public long getLastPullTime() {
        return localSettings.s();
    }

    /**
     * Example: lastTime 1,000,000 and v() 60 give an interval of 60,000, so at now 1,030,000 the
     * result is 30,000. Once that time has passed and both values are positive, the result is 0.
     * With lastTime 0 or a non-positive interval, the interval itself is returned, which may be 0
     * or negative.
     */
    public long getPullDelay() {
        long lastTime = localSettings.s();
        long pullInterval = localSettings.v() * 1000L;
        long nowTimeMs = System.currentTimeMillis();
        if (nowTimeMs < lastTime + pullInterval) {
            return lastTime + pullInterval - nowTimeMs;
        } else if (pullInterval > 0 && lastTime > 0) {
            return 0;
        }
        return pullInterval;
    }


    public int getPullInterval() {
        return localSettings.u();
    }

    /**
     * Any nonzero value, negatives included, counts as enabled.
     */
    public boolean isPullEnabled() {
        // check pull switch
        return (onlineSettings.u() != 0);
    }
}
