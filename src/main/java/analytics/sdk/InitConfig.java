/*
 * Collects analytics start-up settings as public mutable fields, tied to a fixed appId and a
 * channel given at construction. Defaults turn on auto send, batching and auto start. Secure mode,
 * multi-process mode and retries are off by default, and the database and stats table names are
 * preset.
 */
package analytics.sdk;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import analytics.sdk.filter.DefaultEventFilter;

import app.common.util.CrashHandler;
import app.common.util.CryptoConfig;
import app.common.util.Encryptor;
import app.common.util.EventFilter;

public class InitConfig {

    public CryptoConfig cryptoConfig;
    public ConfigSnapshot settings;

    public final String appId;
    public String channel;

    public String userId;
    public String hostUrl;
    public String appVersion;
    public String sessionId;
    public String reportUrl;
    public String configUrl;
    public String appName;
    public boolean enableDebugLog;
    public boolean enableGzip;
    public EventFilter eventFilter;
    public Encryptor encryptor;

    public String userAgent;
    public long flushInterval;
    public long sessionTimeout;
    public boolean enableLog;
    public boolean enableAutoSend = true;
    public boolean enableSecure = false;
    public int retryCount = 0;
    /**
     * Built once per instance and final, so unlike eventFilter this reference cannot be swapped
     * after construction.
     */
    public final EventFilter defaultFilter = new DefaultEventFilter();

    public boolean enableBatch = true;
    public long batchIntervalMs;
    public boolean enableMultiProcess = false;
    public boolean enableAutoStart = true;
    public String dbName = "bd_tea_agent.db";
    public String statsTableName = "applog_stats";

    public CrashHandler crashHandler = null;


    public InitConfig(@NonNull String appId, @NonNull String channel) {
        this.appId = appId;
        this.channel = channel;
        // An empty or null channel is only logged as an error; construction still succeeds and
        // keeps that value.
        if (TextUtils.isEmpty(channel)) {
            Log.e("InitConfig", "channel is empty, please check!!!");
        }
    }


}
