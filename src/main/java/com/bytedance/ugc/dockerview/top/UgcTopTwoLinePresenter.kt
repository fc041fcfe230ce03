/*
 * Serves as the follow button's pre-action listener, done-action listener and button-text provider
 * in one open class, so subclasses can override any hook. onGetFollowBtnText returns null when no
 * user is passed. Otherwise it consults FollowInfoLiveData's cache for the user's id before
 * producing text. onFollowActionDone branches on whether the passed user is currently following.
 */
package com.bytedance.ugc.dockerview.top

import com.bytedance.services.relation.followbutton.IFollowButton
import com.bytedance.ugc.ugcbase.FollowInfoLiveData
import com.ss.android.account.model.BaseUser

open class UgcTopTwoLinePresenter : IFollowButton.FollowActionPreListener, IFollowButton.FollowActionDoneListener, IFollowButton.FollowBtnTextPresenter {
    override fun onFollowActionPre() {
        throw NullPointerException()
    }

    override fun onFollowActionDone(
        isSelf: Boolean,
        error: Int,
        action: Int,
        user: BaseUser?
    ): Boolean {
        if (user != null && user.isFollowing) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }

    override fun onGetFollowBtnText(
        user: BaseUser?,
        isSelected: Boolean,
        buttonStyle: Int
    ): String? {
        if (user != null) {
            if (FollowInfoLiveData.getCached(user.mUserId) == null) {
                user.isFollowed
            }
            throw NullPointerException()
        }
        return null
    }

    companion object
}
