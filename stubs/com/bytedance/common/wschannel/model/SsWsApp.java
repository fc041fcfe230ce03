// Stand-in for the vendor websocket channel SDK's app record, read from and written to JSON, and sent in a Message as a Parcelable.
package com.bytedance.common.wschannel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.wschannel.app.IWsApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SsWsApp implements IWsApp, Parcelable {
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

    public SsWsApp() {
    }

    protected SsWsApp(Parcel in) {
        try {
            parseFromJson(new JSONObject(in.readString()));
        } catch (Exception ignored) {
        }
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(toJson().toString());
        } catch (Exception e) {
            dest.writeString("{}");
        }
    }

    public static final Creator<SsWsApp> CREATOR = new Creator<SsWsApp>() {
        @Override public SsWsApp createFromParcel(Parcel in) { return new SsWsApp(in); }
        @Override public SsWsApp[] newArray(int size) { return new SsWsApp[size]; }
    };
}
