// Stand-in for the push SDK's generated AliveOnlineSettings implementation: switches kept in memory, all off.
// It also answers the push settings service: without keep-alive the job is disabled and the services not sticky.
package com.bytedance.push.settings;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.settings.service.SettingsService;
import push.settings.SettingsCallback;

public class AliveOnlineSettings$$Impl implements AliveOnlineSettings, SettingsService {
    private boolean allowKeepAlive;
    private final List<SettingsCallback> callbacks = new ArrayList<>();

    @Override
    public boolean isScreenStateReceiverEnabled() {
        return allowKeepAlive;
    }

    @Override
    public boolean isJobServiceAllowed() {
        return allowKeepAlive;
    }

    @Override
    public boolean isJobDisabled() {
        return !allowKeepAlive;
    }

    @Override
    public boolean isNotSticky() {
        return !allowKeepAlive;
    }

    @Override
    public void registerValChanged(Context context, String key, String type, SettingsCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void setAllowKeepAlive(boolean allow) {
        allowKeepAlive = allow;
        for (SettingsCallback callback : callbacks) {
            callback.onValueChanged();
        }
    }

    @Override
    public void setAllowDaemon(boolean allow) {
    }

    @Override
    public void setCloseAlive(boolean close) {
    }

    @Override
    public void setAllowStartOtherService(boolean allow) {
    }
}
