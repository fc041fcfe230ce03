/*
 * Fills in the normal recommended-user row's hooks for related-user cards, drawing reporting,
 * profile navigation and the follow source from the delegate config. Every event and the profile
 * link carry config.getRelatedCardType() as source or from_page, and the follow source is
 * config.extraParams. onFollowActionPre runs before each follow button action. It reads the follow
 * state at that moment and logs the opposite action through sendFollowEvent.
 */
package com.bytedance.ugc.dockerview.usercard.viewholder;

import android.content.Context;
import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.dockerview.usercard.RecommendUserDelegateConfig;
import com.bytedance.ugc.dockerview.usercard.model.RecommendUserCard;
import com.bytedance.ugc.dockerview.usercard.service.IRecommendUserService;
import com.bytedance.ugc.followrelation.FollowEventHelper;
import com.bytedance.ugc.ugcapi.view.follow.service.IFollowButtonService;
import com.ss.android.common.lib.AppLogNewUtils;

import app.util2.StringLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatedRecommendUserViewHolder extends NormalRecommendUserViewHolder {
    public RelatedRecommendUserViewHolder(View view, RecommendUserDelegateConfig recommendUserDelegateConfig) {
        super(view, recommendUserDelegateConfig);
    }

    @Override // com.bytedance.ugc.dockerview.usercard.viewholder.NormalRecommendUserViewHolder
    public void reportDislike() {
        // Nothing is logged for a card without user info.
        if (this.card != null && this.card.getUser() != null && this.card.getUser().getInfo() != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("action_type", "delete");
                jSONObject.put("category_name", this.config.categoryName);
                jSONObject.put("is_direct", 0);
                jSONObject.put("source", this.config.getRelatedCardType());
                jSONObject.put("to_user_id", this.userId);
                // order is the 1-based adapter position, so position 2 is sent as 3.
                jSONObject.put("order", getAdapterPosition() + 1);
                // is_follow is added only when a relation exists; a JSON error prints the trace
                // and the event is still sent with the fields put so far.
                if (this.card.getUser().getRelation() != null) {
                    jSONObject.put("is_follow", this.card.getUser().getRelation().getIsFollowing());
                }
                jSONObject.put("server_extra", this.card.getStatsPlaceHolder());
                jSONObject.put("profile_user_id", this.card.getProfileUserId());
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            AppLogNewUtils.onEventV3("follow_card", jSONObject);
        }
    }

    @Override // com.bytedance.ugc.dockerview.usercard.viewholder.NormalRecommendUserViewHolder
    public void reportAvatarClick(RecommendUserCard recommendUserCard, int position) {
        if (recommendUserCard != null && recommendUserCard.getUser() != null && recommendUserCard.getUser().getInfo() != null) {
            boolean isFollowing = false;
            // Follow state comes from IFollowButtonService and counts as not following when the
            // service is missing; it is sent as 1 or 0 together with the 1-based order.
            IFollowButtonService iFollowButtonService = (IFollowButtonService) ServiceManager.getService(IFollowButtonService.class);
            if (iFollowButtonService != null) {
                isFollowing = iFollowButtonService.userIsFollowing(recommendUserCard.getUser().getInfo().getUserId(), null);
            }
            FollowEventHelper.reportFollowEvent("follow_card", "click_avatar", this.config.categoryName, this.userId + "", recommendUserCard.getProfileUserId() + "", this.config.feedId + "", recommendUserCard.getStatsPlaceHolder(), this.config.getRelatedCardType(), 0, isFollowing ? 1 : 0, getAdapterPosition() + 1);
        }
    }

    @Override // com.bytedance.ugc.dockerview.usercard.viewholder.NormalRecommendUserViewHolder
    public String getFollowSource() {
        // bind gives this to the follow button, and onFollowActionPre binds it again before each
        // action.
        return this.config.extraParams;
    }

    @Override // com.bytedance.ugc.dockerview.usercard.viewholder.NormalRecommendUserViewHolder
    public void openProfileSchema(Context context, RecommendUserCard recommendUserCard, int position) {
        if (recommendUserCard != null && recommendUserCard.getUser() != null && recommendUserCard.getUser().getInfo() != null) {
            // Appends from_page and category_name to the user's schema: schema "s?uid=5" with card
            // type "t" and category "c" becomes "s?uid=5&from_page=t&category_name=c". Both pieces
            // start with &, so the schema is expected to already hold a query.
            String schema = StringLogUtils.createBuilderPair(StringLogUtils.createBuilderPair(recommendUserCard.getUser().getInfo().getSchema(), "&from_page=").append(this.config.getRelatedCardType()).toString(), "&category_name=").append(this.config.categoryName).toString();
            IRecommendUserService iRecommendUserService = (IRecommendUserService) ServiceManager.getService(IRecommendUserService.class);
            if (iRecommendUserService != null) {
                iRecommendUserService.openSchema(context, schema);
            }
        }
    }

    @Override
    public void onFollowActionPre() {
        boolean isFollowing;
        if (this.card != null && this.card.getUser() != null && this.card.getUser().getRelation() != null) {
            // The stored relation gives the starting state, and the service's answer replaces it
            // when both the service and user info are present.
            if (this.card.getUser().getRelation().getIsFollowing() == 1) {
                isFollowing = true;
            } else {
                isFollowing = false;
            }
            IFollowButtonService iFollowButtonService = (IFollowButtonService) ServiceManager.getService(IFollowButtonService.class);
            if (iFollowButtonService != null && this.card.getUser().getInfo() != null) {
                isFollowing = iFollowButtonService.userIsFollowing(this.card.getUser().getInfo().getUserId(), null);
            }
            // Source and group id are bound again right before the button acts.
            this.followButton.bindFollowSource(this.config.extraParams);
            this.followButton.bindFollowGroupId(this.config.feedId);
            // The logged action is the reverse of the current state: a user followed now is about
            // to be unfollowed, so false is passed.
            sendFollowEvent(!isFollowing, this.card.getStatsPlaceHolder(), this.config.getRelatedCardType(), this.card.getProfileUserId() + "");
        }
    }
}
