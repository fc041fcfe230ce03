// Stand-in for the vendor websocket channel SDK's app record, read from and written to JSON.
package com.bytedance.common.wschannel.model;

import com.bytedance.common.wschannel.app.IWsApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SsWsApp implements IWsApp {
    private int channelId, appId, appVersion, fpid, platform;
    private String appKey, deviceId, installId;
    private final List<String> connectUrls = new ArrayList<>();

    public void parseFromJson(JSONObject o) {
        if (o == null) return;
        channelId = o.optInt("channel_id");
        appId = o.optInt("app_id");
        appVersion = o.optInt("app_version");
        fpid = o.optInt("fpid");
        platform = o.optInt("platform");
        appKey = o.optString("app_key");
        deviceId = o.optString("device_id");
        installId = o.optString("install_id");
        connectUrls.clear();
        JSONArray urls = o.optJSONArray("urls");
        for (int i = 0; urls != null && i < urls.length(); i++) connectUrls.add(urls.optString(i));
    }

    @Override
    public JSONObject toJson() throws Exception {
        JSONObject o = new JSONObject();
        o.put("channel_id", channelId).put("app_id", appId).put("app_version", appVersion)
                .put("fpid", fpid).put("platform", platform).put("app_key", appKey)
                .put("device_id", deviceId).put("install_id", installId).put("urls", new JSONArray(connectUrls));
        return o;
    }

    @Override public int getChannelId() { return channelId; }
    @Override public int getAppId() { return appId; }
    @Override public String getAppKey() { return appKey; }
    @Override public int getAppVersion() { return appVersion; }
    @Override public List<String> getConnectUrls() { return connectUrls; }
    @Override public String getDeviceId() { return deviceId; }
    @Override public int getFPID() { return fpid; }
    @Override public String getInstallId() { return installId; }
    @Override public int getPlatform() { return platform; }
}
