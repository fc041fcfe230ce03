package com.bytedance.ugc.followrelation.extension.behavior.topicfollow;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a topic follow request: err_no 0 is success.
 */
public class TopicFollowResponse {
    @SerializedName("err_no")
    private int errorNote = -1;

    @SerializedName("err_tips")
    private String errorTips;

    public int getErrorNote() {
        return errorNote;
    }

    public String getErrorTips() {
        return errorTips;
    }
}
