/*
 * Two-line top layout for feed cells that forwards recommendation settings to a
 * RecommendUserIndicator built lazily on first use. Every indicator setter and getter goes through
 * getEnsuredRecommendIndicator, so the calls can come in any order and all of them share the same
 * indicator. The follow-button listener and text-presenter callbacks it implements here do nothing
 * or return fixed values.
 */
package com.bytedance.ugc.ugcapi.view.top;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.services.relation.followbutton.IFollowButton;
import com.bytedance.ugc.dockerview.usercard.RecommendUserIndicator;
import com.bytedance.ugc.glue.model.UgcCellRefUtils;
import com.bytedance.ugc.ugcapi.view.AbsU11TopTwoLineLayout;
import com.bytedance.ugc.view.R;
import com.ss.android.account.model.BaseUser;

public class U11TopTwoLineLayout extends AbsU11TopTwoLineLayout implements IFollowButton.FollowActionPreListener, IFollowButton.FollowActionDoneListener,
        IFollowButton.FollowStatusLoadedListener, IFollowButton.FollowBtnTextPresenter {
    /**
     * Null until first reached through getEnsuredRecommendIndicator; because the field is public,
     * code that reads it directly can still see null.
     */
    public RecommendUserIndicator recommendUserIndicator;

    @Deprecated
    public int getFollowStatus() {
        throw null;
    }

    @Override
    public IFollowButton getFollowButton() {
        return null;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setOnPopIconClickListener(OnClickListener listener) {
        throw null;
    }

    @Override
    public String onGetFollowBtnText(BaseUser user, boolean followed, int followStatus) {
        return null;
    }

    @Override
    public void onFollowActionPre() {

    }

    @Override
    public boolean onFollowActionDone(boolean success, int code, int followStatus, BaseUser user) {
        // Returns true whatever the success flag, code or follow status passed in.
        return true;
    }

    @Override
    public void setSupplementFollowSource(String followSource) {
        getEnsuredRecommendIndicator().supplementFollowSource = followSource;
    }

    @Override
    public void setArrowStyle(boolean fill) {
        getEnsuredRecommendIndicator().arrowStyle = fill;
    }

    /**
     * Gives pressed feedback: alpha drops to 0.5 on ACTION_DOWN and returns to 1 on ACTION_UP or
     * ACTION_CANCEL, while other actions such as ACTION_MOVE leave alpha as it is.
     */
    public static class InnerOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    view.setAlpha(0.5f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    view.setAlpha(1f);
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own touch and click
            // handling still run.
            return false;
        }
    }

    @Override
    public void setResendPostListener(OnClickListener listener) {
        UIUtils.setClickListener(true, null, listener);
    }

    @Override
    public void setRecommendIndicatorCellRef(CellRef cellRef) {
        RecommendUserIndicator indicator = getEnsuredRecommendIndicator();
        indicator.cellRef = cellRef;
        // A follow source that is already set, for example by setFollowSource, is kept; only an
        // empty one gets a default based on the category.
        if (cellRef != null && TextUtils.isEmpty(indicator.followSource)) {
            // Defaults by category: "__all__" gives "66", "weitoutiao" gives "67", and any other
            // category, including null, gives "143".
            if ("__all__".equals(cellRef.getCategory())) {
                indicator.followSource = "66";
            } else if ("weitoutiao".equals(cellRef.getCategory())) {
                indicator.followSource = "67";
            } else {
                indicator.followSource = "143";
            }
        }
        if (cellRef != null) {
            // The cell id is stored as a decimal string, e.g. id 123 becomes "123".
            indicator.groupId = String.valueOf(cellRef.getId());
            Logger.d("RecommendUserIndicator",
                    new StringBuilder("[bindGroupId] hashCode =").append(indicator.hashCode()).append(" , groupId: ")
                    .append(indicator.groupId).toString());
        }
        // A null cellRef still clears indicator.cellRef above, but leaves groupId, userId and
        // followSource as they were.
        if (cellRef != null) {
            indicator.userId = UgcCellRefUtils.getUserId(cellRef);
        }
    }

    @Override
    public void setRecommendIndicatorCategoryName(String categoryName) {
        getEnsuredRecommendIndicator().categoryName = categoryName;
    }

    /**
     * Creates the indicator once and binds the ViewStub with id recommend_import_layout, which is
     * null if this layout has no such view; later calls return the same instance.
     */
    private RecommendUserIndicator getEnsuredRecommendIndicator() {
        if (recommendUserIndicator == null) {
            recommendUserIndicator = new RecommendUserIndicator(null);
            recommendUserIndicator.viewStub = (ViewStub) findViewById(R.id.recommend_import_layout);
        }
        return recommendUserIndicator;
    }

    @Override
    public void onFollowStatusLoaded(long itemId, int isFollowStatus) {

    }

    @Override
    public void setRecommendCardPosition(String fromPage) {
        RecommendUserIndicator indicator = getEnsuredRecommendIndicator();
        indicator.position = fromPage;
        // fromDetailsFollow is only ever set to true here, so passing a different page later does
        // not reset it.
        if ("weitoutiao_details_follow".equals(fromPage)) {
            indicator.fromDetailsFollow = true;
        }
    }

    @Override
    public void setFollowSource(String followSource) {
        getEnsuredRecommendIndicator().followSource = followSource;
    }

    @Override
    public String getFollowSource() {
        // Reading the source also creates the indicator if needed, so this getter never works on a
        // null indicator.
        return getEnsuredRecommendIndicator().followSource;
    }

    @Override
    public String getSupplementFollowSource() {
        return getEnsuredRecommendIndicator().supplementFollowSource;
    }

    @Override
    public void setDislikeView(@NonNull ImageView imageButton) {
        getEnsuredRecommendIndicator().dislikeView = imageButton;
    }

    @Override
    public Context getAvatarViewContext() {
        throw null;
    }
}
