// Stand-in for the vendor's video engine SDK (com.ss.ttvideoengine): a plain engine that keeps its settings and plays nothing.
package com.ss.ttvideoengine.model;

import org.json.JSONObject;

public class VideoInfo {
    private final JSONObject json;

    public VideoInfo(JSONObject json) { this.json = json; }

    /** Field by key: 7 is the definition, anything else the main url. */
    public String getValueStr(int key) {
        return key == 7 ? json.optString("definition") : json.optString("main_url");
    }
}
