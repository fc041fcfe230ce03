/*
 * Defines the contract for a follow control. A user is bound to it, its Android view is exposed
 * through getView, and it reports its style, follow status and user id. Callers plug in callback
 * interfaces for before and after a follow action, for when a status is loaded, and for a
 * withdrawn fake follow. Two presenter interfaces let callers supply the button label from the
 * user and their follow state, one as a plain String and one as a CharSequence.
 */
package com.bytedance.services.relation.followbutton;

import android.view.View;

import androidx.annotation.Keep;

import com.ss.android.account.model.BaseUser;
import com.ss.android.account.model.SpipeUser;

public interface IFollowButton {
    void bindUser(SpipeUser user, boolean withAnimation);

    public void setStyle(int style);

    public int getStyle();

    public boolean getFollowStatus();

    @Keep
    public interface FollowActionPreListener {
        void onFollowActionPre();
    }

    @Keep
    public interface FollowActionDoneListener {
        boolean onFollowActionDone(boolean isFollowed, int preFollowedType, int ret, BaseUser user);
    }

    public void setFollowActionPreListener(FollowActionPreListener listener);

    public void setFollowActionDoneListener(FollowActionDoneListener listener);

    public long getUserId();

    public void bindFollowSource(String followSource);

    public void bindFollowGroupId(Long followChannelId);

    @Keep
    public interface FollowBtnTextPresenter {
        public String onGetFollowBtnText(BaseUser user, boolean followed, int followedType);
    }

    public void setFollowTextPresenter(FollowBtnTextPresenter presenter);

    /**
     * Returning CharSequence rather than String lets an implementation hand back styled text for
     * the label.
     */
    public interface FollowCharSequencePresenter {
        CharSequence onGetFollowBtnText(BaseUser user, boolean followed, int followedType);
    }

    public void setFollowCharSequencePresenter(FollowCharSequencePresenter presenter);

    public View getView();

    @Keep
    public interface FollowStatusLoadedListener {
        void onFollowStatusLoaded(long userId, int status);
    }

    public void setFollowStatusLoadedListener(FollowStatusLoadedListener listener);

    public void setTextSize(int textSize);

    @Keep
    public interface WithdrawFakeFollowSuccessListener {
        void onWithdrawFakeFollowSuccess(int result);
    }

    public void setWithdrawFakeFollowSuccessListener(WithdrawFakeFollowSuccessListener listener);
}
