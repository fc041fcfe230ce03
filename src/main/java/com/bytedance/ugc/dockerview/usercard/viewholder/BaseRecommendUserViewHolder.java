/*
 * Base for RecyclerView holders that show recommended-user cards. It keeps the delegate config
 * passed at construction, together with the impression layout, the follow-success and dislike
 * listeners and the docker click info, all stored in public fields. The listeners and click info
 * are set after construction through the setters, so subclasses see null until those setters run.
 * Subclasses implement bind to fill the item view from a card.
 */
package com.bytedance.ugc.dockerview.usercard.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.article.common.impression.ImpressionRelativeLayout;
import com.bytedance.ugc.dockerview.usercard.RecommendUserAdapter;
import com.bytedance.ugc.dockerview.usercard.RecommendUserDelegateConfig;
import com.bytedance.ugc.dockerview.usercard.RecommendUserListDelegate;
import com.bytedance.ugc.dockerview.usercard.model.RecommendUserCard;

public abstract class BaseRecommendUserViewHolder extends RecyclerView.ViewHolder{


    public ImpressionRelativeLayout impressionLayout;

    public RecommendUserDelegateConfig config;

    public RecommendUserAdapter.OnFollowSuccessLister onFollowSuccessListener;
    public RecommendUserAdapter.OnUserDislikeListener onUserDislikeListener;

    public RecommendUserListDelegate.DockerClickInfo dockerClickInfo;

    public BaseRecommendUserViewHolder(View itemView, RecommendUserDelegateConfig config) {
        super(itemView);
        this.config = config;
    }

    /**
     * Subclasses fill the item view from the card; position is the index the caller passes in.
     */
    public abstract void bind(RecommendUserCard card, int position);

    /**
     * Stores both listeners in one call; passing null for either clears that listener.
     */
    public void setOnFollowSuccessListener(RecommendUserAdapter.OnFollowSuccessLister followSuccessListener,
                                           RecommendUserAdapter.OnUserDislikeListener dislikeListener) {
        this.onFollowSuccessListener = followSuccessListener;
        this.onUserDislikeListener = dislikeListener;
    }

    public void setDockerClickInfo(RecommendUserListDelegate.DockerClickInfo dockerClickInfo) {
        this.dockerClickInfo = dockerClickInfo;
    }

}
