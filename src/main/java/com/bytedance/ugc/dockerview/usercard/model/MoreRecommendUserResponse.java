/*
 * Gson-mapped page of further recommended users, holding error fields, an int has_more flag, a
 * related_control block and the user_cards list; only the cards are exposed, and err_no is mapped
 * as a String here rather than the int used in the dislike reply.
 */
package com.bytedance.ugc.dockerview.usercard.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoreRecommendUserResponse {

    @SerializedName("err_no")
    private String errNo;
    @SerializedName("err_tips")
    private String errTips;
    @SerializedName("has_more")
    private int hasMore;
    @SerializedName("user_cards")
    private List<RecommendUserCard> userCards;
    @SerializedName("related_control")
    private RecommendUserExtraParam relatedControl;

    public List<RecommendUserCard> getUserCards(){
        return userCards;
    }
}
