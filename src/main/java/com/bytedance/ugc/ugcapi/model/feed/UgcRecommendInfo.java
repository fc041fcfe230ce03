/*
 * Maps the JSON keys activity and reason onto two private strings for Gson.
 */
package com.bytedance.ugc.ugcapi.model.feed;

import com.google.gson.annotations.SerializedName;

public class UgcRecommendInfo {
    @SerializedName("activity")
    private String activity = "";
    @SerializedName("reason")
    private String reason = "";
}
