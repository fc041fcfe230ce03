/*
 * Gson-mapped, Serializable reply to a request for supplement cards. Callers compare message with
 * "success" before trusting the data block. SupplementData holds a count, the profile user id and
 * the list of RecommendUserCard entries to show.
 */
package com.bytedance.ugc.dockerview.usercard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SupplementUserCardsResponse implements Serializable {

    @SerializedName("message")
    private String message;

    @SerializedName("err_tips")
    private String errTips;

    @SerializedName("data")
    private SupplementData supplementData;


    public String getMessage() {
        return message;
    }


    public SupplementData getSupplementData() {
        return supplementData;
    }

    /**
     * Payload under "data"; the direct card holder passes it on only when count is exactly 1.
     */
    public static class SupplementData implements Serializable {

        @SerializedName("count")
        private int count;

        @SerializedName("profile_user_id")
        private long profileUserId;

        @SerializedName("user_cards")
        private List<RecommendUserCard> userCards;

        public int getCount() {
            return count;
        }

        public long getProfileUserId() {
            return profileUserId;
        }

        public List<RecommendUserCard> getUserCards() {
            return userCards;
        }
    }
}
