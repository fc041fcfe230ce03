/*
 * Holds one sub-entrance read from JSON, a name and an open URL, and counts as valid only when
 * both are non-empty.
 */
package com.bytedance.article.common.model.feed;

import com.bytedance.common.utility.StringUtils;

import org.json.JSONObject;

public class SubEntranceItem {
    public static final String SP_SUBCHANNEL_KEY = "sub_channel";
    public static final String SP_SUBCHANNEL_STYLE = "sub_channel_style";
    public static final String SP_SUBCHANNEL_TIME_KEY = "sub_channel_time";
    public String name;
    public String open_url;

    /**
     * optString yields an empty string for a missing key, so a missing field makes isValid return
     * false; a null obj throws NullPointerException.
     */
    public void extractFields(final JSONObject obj) {
        name = obj.optString("name");
        open_url = obj.optString("open_url");
    }

    public boolean isValid() {
        return !StringUtils.isEmpty(name) && !StringUtils.isEmpty(open_url);
    }
}
