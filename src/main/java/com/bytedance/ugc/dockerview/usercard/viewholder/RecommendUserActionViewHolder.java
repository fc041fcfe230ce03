/*
 * Shows an action card in the recommended-user list whose tap opens a fixed in-app schema. bind
 * sets the title, installs a debounced click handler and logs a "show" event, so each bind logs
 * one show. A tap logs a "click" event through sendActionEvent, opens the schema through
 * IRecommendUserService when that service exists, and reports a "click_more" follow-card event.
 */
package com.bytedance.ugc.dockerview.usercard.viewholder;

import android.view.View;

import com.bytedance.article.common.impression.ImpressionRelativeLayout;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.dockerview.R;
import com.bytedance.ugc.dockerview.usercard.RecommendUserDelegateConfig;
import com.bytedance.ugc.dockerview.usercard.model.RecommendUserCard;
import com.bytedance.ugc.dockerview.usercard.service.IRecommendUserService;
import com.bytedance.ugc.followrelation.FollowEventHelper;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.ui.NightModeImageView;
import com.ss.android.article.base.ui.NightModeTextView;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendUserActionViewHolder extends BaseRecommendUserViewHolder {
    public static final int DEFAULT_STYLE = 0;
    public NightModeTextView actionTitleView;

    public RecommendUserActionViewHolder(View view, RecommendUserDelegateConfig recommendUserDelegateConfig) {
        super(view, recommendUserDelegateConfig);
        this.impressionLayout = (ImpressionRelativeLayout) view.findViewById(R.id.container);
        this.actionTitleView = (NightModeTextView) view.findViewById(R.id.action_title);
        NightModeImageView nightModeImageView = (NightModeImageView) view.findViewById(R.id.action_image);
        IRecommendUserService iRecommendUserService = (IRecommendUserService) ServiceManager.getService(IRecommendUserService.class);
        // Only the new-style background is applied here, once; otherwise the layout's own
        // background stays.
        if (iRecommendUserService != null && iRecommendUserService.isTextNewStyle()) {
            this.impressionLayout.setBackgroundDrawable(this.impressionLayout.getContext().getResources().getDrawable(R.drawable.recommend_user_card_bg));
        }
    }

    @Override
    public void bind(final RecommendUserCard recommendUserCard, int position) {
        if (recommendUserCard == null) {
            return;
        }
        // An empty title leaves the view's current text as it is, which may come from an earlier
        // bind.
        if (!StringUtils.isEmpty(recommendUserCard.getActionCardTitle())) {
            this.actionTitleView.setText(recommendUserCard.getActionCardTitle());
        }
        this.itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                RecommendUserActionViewHolder.this.sendActionEvent(recommendUserCard, "click");
                IRecommendUserService iRecommendUserService = (IRecommendUserService) ServiceManager.getService(IRecommendUserService.class);
                if (iRecommendUserService != null) {
                    // Nothing is opened when the service is missing, but the click_more event
                    // below is still reported.
                    iRecommendUserService.openSchema(view.getContext(), "sslocal://add_friend_category?bounce_disable=1&disable_web_progressView=1&hide_nav_bar=1&model_url=/user/relation/user_recommend/v1/find_user_second_page_model/?channel_id=0");
                }
                FollowEventHelper.reportUnfollowEvent("follow_card", "click_more", RecommendUserActionViewHolder.this.config.categoryName, "", null, null);
            }
        });
        // Logged on every bind, so rebinding the same card logs another show.
        sendActionEvent(recommendUserCard, "show");
    }

    /**
     * Builds the followcard_more_button event from the action type, category name, config card
     * type and the card's stats placeholder. If a put throws, the error is logged and the event is
     * still sent with the fields added so far.
     */
    public final void sendActionEvent(RecommendUserCard recommendUserCard, String actionType) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("action_type", actionType);
            jSONObject.put("category_name", this.config.categoryName);
            jSONObject.put("source", this.config.cardType);
            jSONObject.put("server_extra", recommendUserCard.getStatsPlaceHolder());
        } catch (JSONException e2) {
            Logger.e("RecommendUserActionViewHolder", "[sendEvent] json op error. ", e2);
        }
        AppLogNewUtils.onEventV3("followcard_more_button", jSONObject);
    }
}
