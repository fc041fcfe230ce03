// Stand-in for the vendor's settings SDK: the answer of one settings request.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class Response {
    public boolean success;
    public SettingsData settingsData;
    public JSONObject vidInfo;
    public String ctxInfos;
    public long settingsTime;
}
