package com.bytedance.ugc.dockerview.usercard;

import com.bytedance.article.common.impression.ImpressionGroup;

/**
 * Plain settings shared by the adapter, its holders and the delegate. The delegate fills the
 * fields once per bind.
 */
public class RecommendUserDelegateConfig {
    public String cardType;
    public ImpressionGroup impressionGroup;

    public String categoryName;
    public String extra;
    public String extraParams;
    public String extraData;

    public long feedId;//帖子id
    public long profileUserId;//用户id

    /**
     * Maps five known card types to their related variant, for example list_follow_card_horizon
     * becomes list_follow_card_horizon_related. Any other value, null included, gives an empty
     * string.
     */
    public String getRelatedCardType() {
        if ("list_follow_card_horizon".equals(cardType)) {
            return "list_follow_card_horizon_related";
        } else if ("list_follow_card_related".equals(cardType)) {
            return "list_follow_card_related_related";
        } else if ("detail_follow_card".equals(cardType)) {
            return "detail_follow_card_related";
        } else if ("detail_follow_card_below".equals(cardType)) {
            return "detail_follow_card_below_related";
        } else if ("list_follow_card_horizon_related".equals(cardType)) {
            return "list_follow_card_horizon_related_related";
        } else {
            return "";
        }
    }

}
