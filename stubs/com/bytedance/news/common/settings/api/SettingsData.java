// Stand-in for the vendor's settings SDK: one delivery of server settings (app settings JSON and its token).
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class SettingsData {
    private final JSONObject appSettings;
    private final JSONObject userSettings;
    private String token;

    public SettingsData(String token) {
        this(new JSONObject(), null);
        this.token = token;
    }

    public SettingsData(JSONObject appSettings, JSONObject userSettings) {
        this.appSettings = appSettings != null ? appSettings : new JSONObject();
        this.userSettings = userSettings;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }

    public JSONObject getUserSettings() {
        return userSettings;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
