/*
 * Defines the abstract contract for a two-line top layout built on LinearLayout, and implements
 * nothing itself. Subclasses expose the follow button and the avatar view's Context. They accept
 * click listeners and a dislike view from callers. They also store follow-source strings, a
 * recommend card position, an arrow style flag and recommendation-indicator data.
 */
package com.bytedance.ugc.ugcapi.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.services.relation.followbutton.IFollowButton;
import com.bytedance.ugc.dockerview.usercard.RecommendCardPosition;

public abstract class AbsU11TopTwoLineLayout extends LinearLayout {

    /**
     * This is the only constructor; it is protected and passes LinearLayout a null Context, so
     * instances come only from subclasses.
     */
    protected AbsU11TopTwoLineLayout() {
        super(null);
    }

    public abstract IFollowButton getFollowButton();

    public abstract String getFollowSource();

    public abstract String getSupplementFollowSource();

    public abstract void setFollowSource(String followSource);

    public abstract void setSupplementFollowSource(String followSource);

    public abstract void setOnPopIconClickListener(OnClickListener listener);

    public abstract void setResendPostListener(final OnClickListener listener);

    public abstract void setDislikeView(@NonNull ImageView view);

    /**
     * The position should be one of the values permitted by the RecommendCardPosition annotation.
     */
    public abstract void setRecommendCardPosition(@RecommendCardPosition String position);

    public abstract void setArrowStyle(boolean isArrowStyle);

    public abstract Context getAvatarViewContext();

    public abstract void setRecommendIndicatorCellRef(CellRef cellRef);

    public abstract void setRecommendIndicatorCategoryName(String categoryName);
}
