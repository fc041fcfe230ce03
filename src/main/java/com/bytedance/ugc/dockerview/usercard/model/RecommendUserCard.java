/*
 * Holds one recommended-user card parsed from JSON by Gson and reports it to the impression system
 * through ImpressionItem. The impression id comes from the embedded user's id, and the extras come
 * from the stats placeholder and the profile user id. Both are withheld for a card that carries
 * exactly three supplement cards. The impression type is fixed at 51, and the viewability and
 * duration thresholds are all zero.
 */
package com.bytedance.ugc.dockerview.usercard.model;

import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.model.ugc.user.TTUser;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendUserCard implements ImpressionItem {

    @SerializedName("card_type")
    private int cardType;
    @SerializedName("recommend_type")
    private long recommendType;
    @SerializedName("stats_place_holder")
    private String statsPlaceHolder;

    @SerializedName("recommend_reason")
    private String recommendReason;
    //propileUserId信息
    @SerializedName("profile_user_id")
    private long profileUserId;
    @SerializedName("user")
    private TTUser user;

    @SerializedName("is_star_user")
    private boolean isStarUser;
    @SerializedName("is_action_card")
    private boolean isActionCard;
    @SerializedName("action_card_title")
    private String actionCardTitle;
    @SerializedName("action_schema")
    private String actionSchema;


    /**
     * Nested cards of the same type; a list of exactly three marks a card whose impression id and
     * extras are withheld.
     */
    @SerializedName("supplement_user_cards")
    private List<RecommendUserCard> supplementUserCards;


    public String getActionCardTitle() {
        return actionCardTitle;
    }

    public int getCardType() {
        return cardType;
    }

    public long getProfileUserId() {
        return profileUserId;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public String getStatsPlaceHolder() {
        return statsPlaceHolder;
    }

    public TTUser getUser() {
        return user;
    }

    public boolean isActionCard() {
        return isActionCard;
    }

    /**
     * Same constant for every card of this class, whatever its card_type.
     */
    @Override
    public int getImpressionType() {
        return 51;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    /**
     * Gives the user id as a decimal string, so user id 1234 gives "1234". It returns an empty
     * string when user or its info is null, or when supplementUserCards has exactly three entries;
     * lists of two or four entries still get an id.
     */
    @Override
    public String getImpressionId() {
        String id = "";
        if (user != null && user.getInfo() != null) {
            // 需要补偿卡片（user.info为空时）不做id标记，此处判断保护下不存在后台下发user为非空，但是info为空的情况。
            if (!(supplementUserCards != null && supplementUserCards.size() == 3)) {
                id = new StringBuilder().append(user.getInfo().getUserId()).toString();
            }
        }
        return id;
    }

    /**
     * Returns null unless statsPlaceHolder is non-empty and the card does not carry exactly three
     * supplement cards.
     */
    @Override
    public JSONObject getImpressionExtras() {
        JSONObject jsonObject = null;
        // 需要补偿卡片（user.info为空时）不做extra标记，此处判断保护下不存在后台下发user为非空，但是info为空的情况。
        if (!TextUtils.isEmpty(statsPlaceHolder)
                && !(supplementUserCards != null && supplementUserCards.size() == 3)) {
            jsonObject = new JSONObject();
            try {
                // Zero or negative profile ids are left out, so extras can hold server_extra
                // alone.
                if (profileUserId > 0) {
                    jsonObject.put("profile_user_id", profileUserId);
                }
                jsonObject.put("server_extra", statsPlaceHolder);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }
}
