/*
 * Holds the views and settings for a recommended-user card attached to a feed or detail cell, and
 * controls showing and hiding it. MoreRecommendUserResponseCallback takes the fetched list, syncs
 * each user's follow relation and binds the list into a lazily created RecommendUserListDelegate.
 * It then stashes the list on the CellRef and, if the card is hidden, expands it and reports a
 * show event. collapse hides the card again; it runs directly or when the delegate reports the
 * list is empty. isShowing is the shared flag that stops expand and collapse from repeating.
 * Outside the detail page, the cell's display flags mirror that flag.
 */
package com.bytedance.ugc.dockerview.usercard

import android.content.Context
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import app.feed.loading.transition.ViewTransitionAnimator
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.ui.ListRecyclerView
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ugc.dockerview.usercard.model.MoreRecommendUserResponse
import com.bytedance.ugc.dockerview.usercard.model.RecommendUserCard
import com.bytedance.ugc.dockerview.usercard.service.IRecommendUserService
import com.bytedance.ugc.followrelation.FollowEventHelper
import com.bytedance.ugc.glue.UGCLog
import com.ss.android.account.model.BaseUser
import com.ss.android.article.base.utils.JsonBuilder
import org.json.JSONObject

open class RecommendUserIndicator {
    var context: Context? = null
    /**
     * Current user id. The response callback compares it with requestUserId and drops results if
     * it changed after the request was made.
     */
    @JvmField var userId: Long = 0
    var profileUserId: Long = 0
    var isEnabled: Boolean = false
    var fromPage: String? = null
    var enterFrom: String? = null
    @JvmField var groupId: String? = null
    @JvmField var cellRef: CellRef? = null
    var listDelegate: RecommendUserListDelegate? = null
    @JvmField var followSource: String? = null
    @JvmField var supplementFollowSource: String? = null
    @JvmField var categoryName: String? = null
    @JvmField var fromDetailsFollow: Boolean = false
    @JvmField var arrowStyle: Boolean = false
    @JvmField var dislikeView: ImageView? = null

    @JvmField var viewStub: ViewStub? = null
    var expandIcon: ImageView? = null
    var container: ViewGroup? = null
    var recyclerView: ListRecyclerView? = null
    var bottomLayout: RelativeLayout? = null
    var arrowIcon: ImageView? = null
    var impressionGroup: ImpressionGroup? = null
    /**
     * Full height of the container, used as the end point of expand animations and the start point
     * of collapse animations.
     */
    var containerHeight: Int = 0
    /**
     * Set after the first successful expand and cleared by collapse, so each action runs once per
     * visible period.
     */
    var isShowing: Boolean = false
    /**
     * When true, the cellRef display flags are never written, and show events report a detail
     * source instead of list.
     */
    var isDetailPage: Boolean = false
    /**
     * Card placement, which defaults to "other". The value weitoutiao_details_bottom switches the
     * detail-page show event's source.
     */
    @RecommendCardPosition
    @JvmField var position: String? = "other"
    constructor()
    constructor(context: Context?) {
        this.context = context
    }
    /**
     * Runs a 250 ms collapse and clears both cell flags. It returns early when the card is not
     * showing, so repeated empty-list notices collapse it only once.
     */
    fun collapse() {
        if (!isShowing) {
            return
        }
        //做一个动画收起
        ViewTransitionAnimator.collapse(container, bottomLayout, arrowIcon, expandIcon, 250, containerHeight, null)
        cellRef?.let {
            if (!isDetailPage) {
                it.mIsShowRecommendUser = false
                it.mIsShowRecommendArrow = false
            }
        }
        isShowing = false
    }


    /**
     * Receives the recommendation request result. cardId is forwarded to the delegate's bind call,
     * and requestUserId is checked against the indicator's current userId to discard stale
     * responses.
     */
    open inner class MoreRecommendUserResponseCallback : Callback<MoreRecommendUserResponse> {
        var cardId: Long = 0
        var requestUserId: Long = 0
        override fun onFailure(call: Call<MoreRecommendUserResponse>, throwable: Throwable) {
        }
        override fun onResponse(
            call: Call<MoreRecommendUserResponse>,
            response: SsResponse<MoreRecommendUserResponse>
        ) {
            // A non-successful response is logged and dropped without touching any view or flag.
            if (!response.isSuccessful) {
                Logger.e("FollowRecommend", "getRecommendList response failed")
                return
            }
            val body = response.body() ?: return
            // The card is shown only when at least one card came back and the user is unchanged.
            // For example, requestUserId 5 with current userId 7 gives false even for a full list.
            val shouldShow: Boolean = ((body.userCards?.count()
            ?: 0) > 0)
                    && (userId == requestUserId)
            if (!shouldShow) {
                // The message names every failed condition; both parts are appended when the list
                // is empty and the user changed.
                val builder = StringBuilder("getRecommendList not show recommend user")
                if (!((body.userCards?.count() ?: 0) > 0)) {
                    builder.append("response list is empty")
                }
                if (userId != requestUserId) {
                    builder.append("useId changed from ")
                            .append(requestUserId)
                            .append(" to ").append(userId).append(" ")
                }
                val errMsg = builder.toString()
                UGCLog.e("FollowForceLogin", errMsg)
                Logger.e("FollowRecommend", errMsg)
                return
            }
            //更新用户状态
            body.userCards?.let {
                // Cards missing user info are skipped. For the rest, relation.isFollowing == 1
                // counts as following and is sent to IRecommendUserService when that service is
                // available.
                for (card in it) {
                    if (card?.user?.info != null) {
                        val user = BaseUser(card.user.info!!.userId)
                        if (card.user.relation != null) {
                            user.setIsFollowing(card.user.relation!!.isFollowing == 1)
                            ServiceManager.getService(IRecommendUserService::class.java)?.updateUserRelationShip(card.user.info!!.userId, card.user.relation!!.isFollowing == 1)
                        }
                    }
                }
            }

            //show recommend user

            // 初始化delegate
            if (listDelegate == null) {
                // The delegate is created once and reused by later responses. Its empty listener
                // collapses this indicator when the list runs out.
                listDelegate = RecommendUserListDelegate()
                listDelegate?.setEmptyListener(RecommendListEmptyListener(this@RecommendUserIndicator))
            }
            listDelegate?.bindRecycleAndData(
                recyclerView, cardId, profileUserId, impressionGroup,
                fromPage, enterFrom, groupId,
                body.userCards, position)
            //缓存推荐用户
            cellRef?.stashList(RecommendUserCard::class.java, body.userCards)
            // Expanding and the show event happen only when the card is hidden. A later response
            // only rebinds and restashes data into the visible card.
            if (!isShowing) {
                //show it
                ViewTransitionAnimator.expand(container, bottomLayout, expandIcon, 250, containerHeight, null)
                cellRef?.let {
                    if (!isDetailPage) {
                        it.mIsShowRecommendUser = true
                        it.mIsShowRecommendArrow = true
                    }
                }
                val logPb = cellRef?.mLogPbJsonObj
                // The log payload falls back to an empty string when there is no cell or no log
                // object.
                val logPbStr = if (cellRef == null || logPb == null) "" else logPb.toString()
                // The source is detail_follow_card_below for the bottom detail position, detail
                // for any other detail position, and list outside the detail page.
                if (isDetailPage) {
                    if ("weitoutiao_details_bottom" == position) {
                        FollowEventHelper.reportFollowActionEvent("follow_card", "show",
                            groupId, "0", "detail_follow_card_below", logPbStr)
                    } else {
                        FollowEventHelper.reportFollowActionEvent("follow_card", "show",
                            groupId, "0", "detail", logPbStr)
                    }
                } else {
                    FollowEventHelper.reportFollowActionEvent("follow_card", "show",
                        groupId, "0", "list",logPbStr)
                }
                // Set only after the expand, so a following collapse is allowed to run.
                isShowing = true
            }
        }
    }

    /**
     * An impression group keyed by category plus either an item id or a profile user id.
     */
    open class RelationRecommendImpressionGroup : ImpressionGroup {
        var categoryName: String? = null
        var profileUserId: Long = 0
        var itemId: Long = 0
        /**
         * The key starts with u11_recommend_user. It then adds _categoryName if non-empty, then
         * _itemId if non-zero, otherwise _profileUserId. For example, category news, itemId 0 and
         * profileUserId 42 gives u11_recommend_user_news_42. Because "" + profileUserId is never
         * empty, a profile id of 0 still appends _0.
         */
        override fun getKeyName(): String? {
            val builder = StringBuilder("u11_recommend_user")
            if (!StringUtils.isEmpty(categoryName)) {
                builder.apply {
                    append("_")
                    append(categoryName)
                }
            }
            //有文章的用文章，没文章的用人
            if (itemId != 0L) {
                builder.apply {
                    append("_")
                    append(itemId)
                }
            } else if (!StringUtils.isEmpty("" + profileUserId)) {
                builder.apply {
                    append("_")
                    append(profileUserId)
                }
            }
            return builder.toString()
        }

        override fun getListType(): Int {
            return 19
        }

        /**
         * category_name is added only when non-empty. profile_user_id is always added as a string,
         * since the concatenation is never empty.
         */
        override fun getExtra(): JSONObject? {
            val builder = JsonBuilder()
            if (!StringUtils.isEmpty(categoryName)) {
                builder.put("category_name", categoryName)
            }
            if (!StringUtils.isEmpty("" + profileUserId)) {
                builder.put("profile_user_id", "" + profileUserId)
            }
            return builder.create()
        }
    }
}
