/*
 * Gson-mapped reply to a dislike request; only the numeric err_no is exposed, while err_tips has
 * no getter.
 */
package com.bytedance.ugc.dockerview.usercard.model;

import com.google.gson.annotations.SerializedName;

public class DislikeRecommendUserResponse {
    @SerializedName("err_no")
    private int errNo;
    @SerializedName("err_tips")
    private String errTips;

    public int getErrNo() {
        return errNo;
    }
}
