/*
 * Base class that serves as IFollowButton's pre-action, done and text listener. After a follow
 * request, onFollowActionDone may rewrite the activity JSON. It then returns false when
 * isFollowActionSkipped is true, and returns true when IUgcTopTwoService disables recommendation,
 * before any later checks. onGetFollowBtnText merges the button's selected state and the user's
 * followed flag with cached FollowInfoLiveData before it branches. Subclasses can override
 * isNotInUgcStory and isFollowActionSkipped to change these paths.
 */
package com.bytedance.ugc.ugcapi.view.top

import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.relation.followbutton.IFollowButton
import com.bytedance.ugc.glue.model.UgcCellRefUtils
import com.bytedance.ugc.ugcapi.view.top.services.IUgcTopTwoService
import com.bytedance.ugc.ugcbase.FollowInfoLiveData
import com.ss.android.account.model.BaseUser

import org.json.JSONException
import org.json.JSONObject

abstract class AbsUgcTopTwoLineViewViewHolder : IFollowButton.FollowActionPreListener,
    IFollowButton.FollowActionDoneListener, IFollowButton.FollowBtnTextPresenter {

    /**
     * Open so subclasses can replace the story check; the base version asks UgcCellRefUtils with a
     * null cell.
     */
    open fun isNotInUgcStory(): Boolean {
        return !UgcCellRefUtils.isInUgcStory(null)
    }

    override fun onFollowActionDone(isSelf: Boolean, error: Int, action: Int, user: BaseUser?): Boolean {
        val isFollowing = user?.isFollowing
        if (isFollowing == false) {
            throw NullPointerException()
        }
        if (isFollowing == true) {
            throw NullPointerException()
        }
        // Only for a user who is now followed: writes -1 as redpack_id when both the activity
        // object and its redpack object exist, and puts both back into their parents. Malformed
        // JSON is printed and otherwise ignored.
        if (user != null && user.isFollowing && !StringUtils.isEmpty(null)) {
            try {
                val jsonObject = JSONObject(null as String?)
                val activityObject = jsonObject.optJSONObject("activity")
                if (activityObject != null) {
                    val redPackObject = activityObject.optJSONObject("redpack")
                    if (redPackObject != null) {
                        redPackObject.put("redpack_id", -1)
                        activityObject.put("redpack", redPackObject)
                        jsonObject.put("activity", activityObject)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Runs after the JSON step, so skipped events still pass through it; this is the method's
        // only false return.
        if (isFollowActionSkipped) {
            return false
        }
        val recommendTopService =
            ServiceManager.getService(IUgcTopTwoService::class.java)
        // Comparing with == true keeps a null or absent service result from counting as disabled.
        // When disabled, the method logs and returns true before the isSelf check.
        if (recommendTopService != null && recommendTopService.disableRecommendUser(null) == true) {
            Logger.e("FollowRecommend", "onFollowActionDone post cell recommend disabled")
            return true
        }

        if (isSelf && isNotInUgcStory() && user != null && user.isFollowing) {
            if (StringUtils.isEmpty(null)) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
        if (isNotInUgcStory()) {
            throw NullPointerException()
        }
        return true
    }

    /**
     * 是否忽略处理关注事件
     * @return 返回true   忽略
     */
    open val isFollowActionSkipped: Boolean
        get() = false

    override fun onGetFollowBtnText(user: BaseUser?, isSelected: Boolean, buttonStyle: Int): String? {
        // A null user yields null text before any cache lookup.
        if (user == null) {
            return null
        }
        var isFollow = isSelected
        var isFollowBack: Boolean = user.isFollowed()
        // A cached entry for the user's id overrides both inputs. For example, isSelected=false
        // with cached following=true gives isFollow=true.
        val cachedData = FollowInfoLiveData.getCached(user.mUserId)
        if (cachedData != null) {
            isFollow = cachedData.following
            isFollowBack = cachedData.followed
        }
        if (!isFollow) {
            throw NullPointerException()
        }
        if (isFollowBack) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }

    interface IDislikeListener {

    }
}
