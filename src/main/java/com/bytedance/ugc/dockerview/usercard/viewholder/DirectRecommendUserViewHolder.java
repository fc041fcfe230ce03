/*
 * Variant of the normal recommended-user holder that changes what is reported and opened. Dislike
 * events carry is_direct 0 and an order equal to the adapter position plus one. The profile link
 * is tagged with a horizontal-list page and the category, and the follow source is the config's
 * extraData. A supplement reply reaches the parent handler only when it reports success with a
 * count of exactly one; every other reply ends in notifyFollowFailed. Before a follow click, the
 * current state is read and the opposite action is sent as an event.
 */
package com.bytedance.ugc.dockerview.usercard.viewholder;

import android.content.Context;
import android.view.View;

import com.bytedance.article.common.model.ugc.user.TTUser;
import com.bytedance.common.utility.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ugc.dockerview.usercard.RecommendUserDelegateConfig;
import com.bytedance.ugc.dockerview.usercard.model.RecommendUserCard;
import com.bytedance.ugc.dockerview.usercard.model.SupplementUserCardsResponse;
import com.bytedance.ugc.dockerview.usercard.service.IRecommendUserService;
import com.bytedance.ugc.followrelation.FollowEventHelper;
import com.bytedance.ugc.ugcapi.view.follow.service.IFollowButtonService;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectRecommendUserViewHolder extends NormalRecommendUserViewHolder {


    public DirectRecommendUserViewHolder(View itemView, RecommendUserDelegateConfig config) {
        super(itemView, config);
    }

    /**
     * Sends a follow_card delete event only when the card, user and info are present. For example,
     * an item at adapter position 2 is sent with order 3.
     */
    @Override
    public void reportDislike() {
        if (card != null && card.getUser() != null && card.getUser().getInfo() != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("action_type", "delete");
                object.put("category_name", config.categoryName);
                object.put("is_direct", 0);

                // The guard above has already checked card.getUser(), which appendCommonParams
                // dereferences.
                appendCommonParams(object);
                object.put("order", getAdapterPosition() + 1);

            } catch (JSONException e) {
                // The error is logged, and the event is still sent with whatever fields were added
                // before the failure.
                Logger.e("DirectRecommendUserViewHolder", "[cardDislikeEvent] json op error. ", e);
            }

            AppLogNewUtils.onEventV3("follow_card", object);
        }
    }


    /**
     * Returns early when the passed card lacks a user or info.
     */
    @Override
    public void reportAvatarClick(RecommendUserCard card, int position) {
        if (card == null
                || card.getUser() == null
                || card.getUser().getInfo() == null) {
            return;
        }
        //是否已关注
        boolean isFollowing = false;
        IFollowButtonService iFollowButtonService = (IFollowButtonService) ServiceManager.getService(IFollowButtonService.class);
        // Follow state is read from this holder's card field, and it stays false when the follow
        // service is unavailable.
        if (iFollowButtonService != null && this.card.getUser().getInfo() != null) {
            isFollowing = iFollowButtonService.userIsFollowing(this.card.getUser().getInfo().getUserId(), null);
        }
        // Uses the inherited userId and sends the follow state as 1 or 0 with the adapter position
        // plus one; ids become strings by concatenating them with an empty string.
        FollowEventHelper.reportFollowEvent("follow_card", "click_avatar", config.categoryName, "" + userId,
                "" + config.profileUserId, "" + config.feedId,
                card.getStatsPlaceHolder(), config.cardType,
                0, isFollowing ? 1 : 0, getAdapterPosition() + 1);
    }


    @Override
    public String getFollowSource() {
        return config.extraData;
    }


    @Override
    public void openProfileSchema(Context context, RecommendUserCard card, int position) {
        if (card != null
                && card.getUser() != null
                && card.getUser().getInfo() != null) {
            String profileSchema = card.getUser().getInfo().getSchema()
                    + "&from_page=list_follow_card_horizon"
                    + "&category_name="
                    + config.categoryName;
            IRecommendUserService service = (IRecommendUserService) ServiceManager.getService(IRecommendUserService.class);
            if (service != null) {
                service.openSchema(context, profileSchema);
            }
        }
    }

    @Override
    public void handleSupplementResponse(SsResponse<SupplementUserCardsResponse> response, TTUser oldUser) {
        if (response == null
                || response.body() == null
                || !"success".equals(response.body().getMessage())
                || response.body().getSupplementData() == null) {
            notifyFollowFailed();
            return;
        }

        // Counts of 0, 2 or more also fail, so only exactly one supplement card is handed to the
        // parent.
        if (response.body().getSupplementData().getCount() == 1) {
            super.handleSupplementResponse(response, oldUser);
        } else {
            notifyFollowFailed();
        }
    }

    /**
     * Adds source, to_user_id, server_extra and profile_user_id, and adds is_follow only when the
     * relation is non-null. It reads card.getUser() without a check, so callers must have
     * confirmed that card and user are non-null.
     */
    public final void appendCommonParams(JSONObject object) throws JSONException {
        object.put("source", config.cardType);
        object.put("to_user_id", userId);
        if (card.getUser().getRelation() != null) {
            object.put("is_follow", card.getUser().getRelation().getIsFollowing());
        }
        object.put("server_extra", card.getStatsPlaceHolder());
        object.put("profile_user_id", config.profileUserId);
    }

    @Override
    public void onFollowActionPre() {
        if (card == null
                || card.getUser() == null
                || card.getUser().getRelation() == null) {
            return;
        }
        boolean beFollowing = card.getUser().getRelation().getIsFollowing() == 1;

        IFollowButtonService iFollowButtonService = (IFollowButtonService) ServiceManager.getService(IFollowButtonService.class);
        if (iFollowButtonService != null && card.getUser().getInfo() != null) {
            beFollowing = iFollowButtonService.userIsFollowing(card.getUser().getInfo().getUserId(), null);
        }
        // Now beFollowing is follow status before click followButton
        sendFollowEvent(!beFollowing, card.getStatsPlaceHolder(), config.cardType, config.profileUserId > 0 ? ("" + config.profileUserId) : "");
    }


}
