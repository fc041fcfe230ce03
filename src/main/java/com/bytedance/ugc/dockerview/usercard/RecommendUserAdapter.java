/*
 * Feeds a list of RecommendUserCard items to a RecyclerView through three holder kinds picked by
 * view type. The adapter shares one config object with every holder it creates. Its listener
 * fields are handed to each holder on every bind, so whoever owns the adapter must set them before
 * items are bound. Impressions are recorded through the config's impression group, and the
 * constructor supplies a default group when none is given.
 */
package com.bytedance.ugc.dockerview.usercard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.model.ugc.user.TTUser;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ugc.dockerview.R;
import com.bytedance.ugc.dockerview.usercard.model.RecommendUserCard;
import com.bytedance.ugc.dockerview.usercard.viewholder.BaseRecommendUserViewHolder;
import com.bytedance.ugc.dockerview.usercard.viewholder.DirectRecommendUserViewHolder;
import com.bytedance.ugc.dockerview.usercard.viewholder.RecommendUserActionViewHolder;
import com.bytedance.ugc.dockerview.usercard.viewholder.RelatedRecommendUserViewHolder;
import com.bytedance.ugc.ugcapi.view.follow.FollowButton;
import com.ss.android.article.base.utils.JsonBuilder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserAdapter extends RecyclerView.Adapter {
    @NonNull
    public List<RecommendUserCard> cards = new ArrayList<>();
    public RecommendUserDelegateConfig config;
    public OnFollowSuccessLister followSuccessListener;
    public OnUserDislikeListener dislikeListener;
    public LayoutInflater inflater;
    public ImpressionManager impressionManager;
    public RecommendUserListDelegate.DockerClickInfo clickInfo;
    public RecyclerView.ItemAnimator itemAnimator;
    public OnUserEmptyListener emptyListener;

    /**
     * A null config is replaced with an empty one. The default impression group reads the config
     * at call time, so later edits to categoryName, feedId or profileUserId change its key and
     * extra data.
     */
    public RecommendUserAdapter(@NonNull RecommendUserDelegateConfig config) {
        this.config = config;
        if (config == null) {
            this.config = new RecommendUserDelegateConfig();
        }
        if (this.config.impressionGroup == null) {
            this.config.impressionGroup = new ImpressionGroup() {
                @Override
                public String getKeyName() {
                    StringBuilder sb = new StringBuilder();
                    sb.append("u11_recommend_user");
                    if (!StringUtils.isEmpty(RecommendUserAdapter.this.config.categoryName)) {
                        sb.append("_").append(RecommendUserAdapter.this.config.categoryName);
                    }
                    // A long turned into a string is never empty, so when feedId is 0 the profile
                    // user id is always appended. For example, category "news", feedId 0 and
                    // profileUserId 42 give "u11_recommend_user_news_42".
                    if (RecommendUserAdapter.this.config.feedId != 0) {
                        sb.append("_").append(RecommendUserAdapter.this.config.feedId);
                    } else if (!StringUtils.isEmpty(RecommendUserAdapter.this.config.profileUserId + "")) {
                        sb.append("_").append(RecommendUserAdapter.this.config.profileUserId);
                    }
                    return sb.toString();
                }

                @Override
                public int getListType() {
                    return 19;
                }

                @Override
                public JSONObject getExtra() {
                    JsonBuilder builder = new JsonBuilder();
                    if (!StringUtils.isEmpty(RecommendUserAdapter.this.config.categoryName)) {
                        builder.put("category_name", RecommendUserAdapter.this.config.categoryName);
                    }
                    // For the same reason, profile_user_id is always written, even as "0".
                    if (!StringUtils.isEmpty(RecommendUserAdapter.this.config.profileUserId + "")) {
                        builder.put("profile_user_id", RecommendUserAdapter.this.config.profileUserId + "");
                    }
                    return builder.create();
                }
            };
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Action cards take view type 3 whatever their card type, and all other cards report their
        // own card type.
        if (cards.get(position).isActionCard()) {
            return 3;
        } else {
            return cards.get(position).getCardType();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only builds BaseRecommendUserViewHolder
        // subclasses. Listeners and click info are set again on each bind because holders are
        // recycled between positions.
        BaseRecommendUserViewHolder vh = (BaseRecommendUserViewHolder) holder;
        vh.bind(cards.get(position), position);
        vh.setOnFollowSuccessListener(followSuccessListener, dislikeListener);
        vh.setDockerClickInfo(clickInfo);
        // Impressions are bound only when an ImpressionManager has been set on the adapter.
        if (impressionManager != null) {
            impressionManager.bindImpression(config.impressionGroup, cards.get(position), vh.impressionLayout);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and then reused.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        BaseRecommendUserViewHolder holder;
        // Type 1 builds the related holder and type 3 the action holder. Any other type, including
        // a non-action card that reports 3's neighbours, falls through to the direct holder. Type
        // 1 and the default branch use the same layout.
        if (viewType == 1) {
            View root = inflater.inflate(R.layout.item_recommend_user_card, parent, false);
            holder = new RelatedRecommendUserViewHolder(root, config);
        } else if (viewType == 3) {
            View root = inflater.inflate(R.layout.item_recommend_action_card, parent, false);
            holder = new RecommendUserActionViewHolder(root, config);
        } else {
            View root = inflater.inflate(R.layout.item_recommend_user_card, parent, false);
            holder = new DirectRecommendUserViewHolder(root, config);
        }
        return holder;
    }

    public interface OnFollowSuccessLister {
        void onFollowUserChanged(int position, TTUser user);

        void onFollowStateChanged(int position, RecommendUserCard card, FollowButton followBtn, int changeType);

    }

    public interface OnUserDislikeListener {
        void onUserDisliked(int position, TTUser user);
    }

    public interface OnUserEmptyListener {
        void onUserEmpty();
    }
}
