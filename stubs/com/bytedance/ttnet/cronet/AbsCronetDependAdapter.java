// Stand-in for the vendor's TTNet network SDK: the app facts the network kernel asks for.
package com.bytedance.ttnet.cronet;

public abstract class AbsCronetDependAdapter {
    public abstract String getAppId();

    public abstract String getBypassBOEJSON();

    public abstract String getDeviceId();

    public abstract String getManifestVersionCode();

    public abstract String getUpdateVersionCode();

    public abstract String getUserId();

    public abstract String getVersionCode();

    public abstract String getVersionName();

    public abstract boolean loggerDebug();

    public abstract void sendAppMonitorEvent(String json, String service);

    public abstract String getAppName();

    public abstract String getChannel();
}
