/*
 * Holds an immutable set of config values copied once from a Builder: the event processor, the
 * host and backup URL arrays, the channel and the app name. The constructor is private, so
 * Builder.build() is the only way to create one. The arrays are stored by reference, so later
 * changes to them still show through the snapshot.
 */
package analytics.sdk;

import app.common.util.EventProcessor;

public class ConfigSnapshot {

    public final EventProcessor filter;
    public final String[] hostUrls;
    public final String[] backupUrls;

    public final String channel;
    public final String appName;

    private ConfigSnapshot(Builder builder) {
        this.filter = builder.filter;
        this.hostUrls = builder.hostUrls;
        this.backupUrls = builder.backupUrls;
        this.channel = builder.channel;
        this.appName = builder.appName;
    }

    public static class Builder {
        public EventProcessor filter;
        public String[] hostUrls;
        public String[] backupUrls;
        public String channel;
        public String appName;
        public String region;


        public ConfigSnapshot build() {
            return new ConfigSnapshot(this);
        }
    }

}
