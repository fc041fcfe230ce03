/*
 * Answers HostContext queries by reading, on every call, the VerifyManager's shared config and the
 * VerifyWorker's thread. Values therefore follow later changes to that config. The config must be
 * set before any getter runs, or the field access throws. The session id is a fixed string and the
 * user id is always null.
 */
package turing.verify.app;

import android.os.Looper;

import app.turing.verify.VerifyManager;
import app.turing.verify.VerifyWorker;
import host.HostContext;
import network.NetworkClient2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SdkAppProvider implements HostContext {
    
    @NotNull
    @Override
    public Looper getLooper() {
        VerifyWorker worker = VerifyWorker.InstanceHolder.instance;
        return worker.thread.getLooper();
    }
    
    @NotNull
    @Override
    public NetworkClient2 getNetworkClient() {
        return VerifyManager.InstanceHolder.instance.callbacks.network;
    }
    
    @Nullable
    @Override
    public String getAppId() {
        return VerifyManager.InstanceHolder.instance.callbacks.appId;
    }
    
    @Nullable
    @Override
    public String getAppName() {
        return VerifyManager.InstanceHolder.instance.callbacks.appName;
    }
    
    @Nullable
    @Override
    public String getAppVersion() {
        return VerifyManager.InstanceHolder.instance.callbacks.appVersion;
    }
    
    @Nullable
    @Override
    public String getChannel() {
        return VerifyManager.InstanceHolder.instance.callbacks.channel;
    }
    
    @Nullable
    @Override
    public String getDeviceId() {
        return VerifyManager.InstanceHolder.instance.callbacks.deviceId;
    }
    
    @Nullable
    @Override
    public String getInstallId() {
        return VerifyManager.InstanceHolder.instance.callbacks.installId;
    }
    
    @NotNull
    @Override
    public String getRegion() {
        // The code comes from Region2.getCode, for example "cn" for the default REGION_CHINA.
        return VerifyManager.InstanceHolder.instance.callbacks.region.getCode();
    }
    
    @Nullable
    @Override
    public String getSessionId() {
        return "2.0.0-alpha.0";
    }
    
    @Nullable
    @Override
    public String getUserId() {
        return null;
    }
}
