// Stand-in for the vendor's video engine SDK (com.ss.ttvideoengine): a plain engine that keeps its settings and plays nothing.
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoRef {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;

    private final List<VideoInfo> infos = new ArrayList<>();

    /** Reads the play info: a "video_list" object or array of entries with a "definition". */
    public void extractFields(JSONObject json) {
        infos.clear();
        Object list = json.opt("video_list");
        if (list instanceof JSONArray) {
            JSONArray a = (JSONArray) list;
            for (int i = 0; i < a.length(); i++) if (a.optJSONObject(i) != null) infos.add(new VideoInfo(a.optJSONObject(i)));
        } else if (list instanceof JSONObject) {
            JSONObject o = (JSONObject) list;
            for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
                JSONObject v = o.optJSONObject(it.next());
                if (v != null) infos.add(new VideoInfo(v));
            }
        }
    }

    public List<VideoInfo> getVideoInfoList() { return infos; }

    public VideoInfo getVideoInfo(Resolution resolution, Map<Integer, String> params) {
        for (VideoInfo info : infos) if (resolution.toString(TYPE_VIDEO).equals(info.getValueStr(7))) return info;
        return null;
    }
}
