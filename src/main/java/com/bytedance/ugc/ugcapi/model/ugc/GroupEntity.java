package com.bytedance.ugc.ugcapi.model.ugc;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

import org.json.JSONObject;

/**
 * The article or video a post links to, as parsed from the post's "group" JSON; Converter maps it
 * onto a Group.
 */
public class GroupEntity implements SerializableCompat {
    public long group_id;
    public String title;
    public String thumb_url;
    public String open_url;
    /** 1 for an article, 2 for a video. */
    public int media_type;

    public GroupEntity() {
    }

    public GroupEntity(JSONObject json) {
        if (json == null) {
            return;
        }
        this.group_id = json.optLong("group_id");
        this.title = json.optString("title");
        this.thumb_url = json.optString("thumb_url");
        this.open_url = json.optString("open_url");
        this.media_type = json.optInt("media_type");
    }
}
