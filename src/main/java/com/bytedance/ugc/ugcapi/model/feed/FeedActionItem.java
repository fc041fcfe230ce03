package com.bytedance.ugc.ugcapi.model.feed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a feed cell's action menu (dislike, report, ...), as the server sends it.
 */
public class FeedActionItem implements Serializable {
    @SerializedName("action")
    public int action;
    @SerializedName("desc")
    public String desc;
}
