package com.bytedance.ugc.dockerview.usercard.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's "related_control" of a recommended-user response: how the client may ask for more cards.
 */
public class RecommendUserExtraParam {
    @SerializedName("extra")
    public String extra;
}
