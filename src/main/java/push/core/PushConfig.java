package push.core;

import android.app.Application;

import app.push.api.ChannelRegistry;

/**
 * How push is set up in this process.
 */
public class PushConfig {
    public Application application;
    public boolean debug;
    public String processName;
    /** The identity the push channel registers with. */
    public String identity;
    public ChannelRegistry channelRegistry;
    /** Runs InitTask once push has started. */
    public boolean enableTask;
    /** True when no session id is stored in LocalSettings yet. */
    public boolean noLocalSettings;
}
