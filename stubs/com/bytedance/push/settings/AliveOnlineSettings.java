// Stand-in for the push SDK's keep-alive settings: the switches that allow or stop each keep-alive way.
package com.bytedance.push.settings;

import android.content.Context;

import push.settings.SettingsCallback;

public interface AliveOnlineSettings {
    boolean isScreenStateReceiverEnabled();

    boolean isJobServiceAllowed();

    /** Calls back when the named key changes. */
    void registerValChanged(Context context, String key, String type, SettingsCallback callback);

    void setAllowKeepAlive(boolean allow);

    void setAllowDaemon(boolean allow);

    void setCloseAlive(boolean close);

    void setAllowStartOtherService(boolean allow);
}
