// Stand-in for the vendor websocket channel SDK's app registration: what one app asks the channel for.
package com.bytedance.common.wschannel.app;

import java.util.List;

import org.json.JSONObject;

public interface IWsApp {
    int getChannelId();
    int getAppId();
    String getAppKey();
    int getAppVersion();
    List<String> getConnectUrls();
    String getDeviceId();
    int getFPID();
    String getInstallId();
    int getPlatform();
    JSONObject toJson() throws Exception;
}
