package com.bytedance.ugc.followrelation.extension.behavior.forumfollow;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a forum follow request: err_no 0 is success.
 */
public class ForumFollowResponse {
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
