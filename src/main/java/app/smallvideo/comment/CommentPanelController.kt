/*
 * Builds the comment list fragment for a small-video detail page and hosts it in a half-screen
 * container group. The constructor picks the containers: on a horizontal detail inside an
 * AppCompatActivity it borrows the main comment layer from ISmallVideoMainDepend; otherwise it
 * inflates local layouts into stubs of the root view. showComments turns DetailParams and its
 * media into a Bundle of fragment arguments, fetches the fragment from IAdSmallVideoService, may
 * add a CommentTopView header, and wires callbacks that receive this controller. openCommentInput
 * depends on that fragment, so it only does real work after showComments has created one.
 * updateCommentCount pushes a new count into the media, DetailManager and the message bus.
 */
package app.smallvideo.comment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.detail.control.DetailParams
import app.detail.host.CommentPageCallback
import app.detail.host.DetailFragmentHost
import com.bytedance.android.gaia.activity.slideback.ActivityStack
import com.bytedance.common.utility.StringUtils
import com.bytedance.components.comment.buryhelper.CommentBuryBundle
import com.bytedance.components.comment.buryhelper.FragmentActivityRef
import com.bytedance.components.comment.commentlist.CommentListFragment
import com.bytedance.components.comment.model.CommentBanStateModel
import com.bytedance.components.comment.model.DetailPageType
import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup
import com.bytedance.news.ad.api.service.smallvideo.IAdSmallVideoService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.ss.android.messagebus.BusProvider
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.DetailManager
import com.ss.android.ugc.detail.detail.event.DetailEvent
import com.ss.android.ugc.detail.util.DetailEventUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * 评论面板控制器，负责控制评论面版的显示、发表评论等
 */
open class CommentPanelController : CommentPageCallback {

    /**
     * Owning fragment; in the non-horizontal path its childFragmentManager manages the half-screen
     * fragments.
     */
    @JvmField
    var fragment: Fragment?

    var host: DetailFragmentHost?

    @JvmField
    var config: DetailParams? = null

    /**
     * Either the borrowed main comment layer or the locally inflated container; assigned only in
     * bindViews.
     */
    @JvmField
    var commentContainer: ViewGroup? = null

    /**
     * Stays null until showComments has arguments to build with; applyBanState and showComments
     * dereference it with !!, so they need it set.
     */
    @JvmField
    var commentFragment: CommentListFragment? = null

    /**
     * Kept between calls: a later showComments whose media is null leaves this unchanged, so the
     * previous arguments are reused with the new config.
     */
    var fragmentArgs: Bundle? = null

    var halfScreenGroup: HalfScreenFragmentContainerGroup? = null

    /**
     * config must be assigned before bindViews, which reads config!!.isHorizontalDetail().
     */
    constructor(rootView: View, host: DetailFragmentHost?, fragment: Fragment, config: DetailParams) {
        this.host = host
        this.fragment = fragment
        this.config = config
        bindViews(rootView)
    }

    /**
     * Resolves commentContainer and halfScreenGroup, preferring the activity-level comment layer
     * and falling back to the local stubs.
     */
    private fun bindViews(rootView: View) {
        val commentService = ServiceManager.getService(ISmallVideoMainDepend::class.java)
        val activity = host?.getContext()
        // All three must hold to use the shared layer: the service exists, the detail is
        // horizontal, and the host context is an AppCompatActivity with a supportFragmentManager.
        if (commentService != null && config!!.isHorizontalDetail() && activity is AppCompatActivity) {
            val commentLayer = commentService.getMainCommentLayer(activity)
            if (commentLayer != null) {
                commentContainer = commentLayer
                halfScreenGroup = commentLayer.findViewById(R.id.half_screen_fragment_container_group)
                if (halfScreenGroup != null) {
                    halfScreenGroup!!.setFragmentManager(activity.supportFragmentManager)
                    // Returning here keeps the local stubs uninflated; if the layer lacks the
                    // group id, control falls through and the local inflation below overwrites
                    // commentContainer.
                    return
                }
            }
        }
        val commentContainerStub: ViewGroup? = rootView.findViewById(R.id.vs_comment_contaner)
        val commentHalfStub: ViewGroup? = rootView.findViewById(R.id.vs_comment_half)

        // With a non-null stub as root, inflate attaches the layout to the stub and returns the
        // stub, so findViewById searches the stub's new children.
        commentContainer = LayoutInflater.from(rootView.context).inflate(R.layout.smallvideo_comment_container_layout, commentContainerStub).findViewById(R.id.comment_container)
        halfScreenGroup = LayoutInflater.from(rootView.context).inflate(R.layout.smallvideo_comment_half_layout, commentHalfStub).findViewById(R.id.half_screen_fragment_container_group)

        // Nesting under the fragment's child manager ties the half-screen fragments to the detail
        // fragment instead of the activity.
        halfScreenGroup?.run {
            this.setFragmentManager(fragment!!.childFragmentManager)
        }
    }


    /**
     * Makes sure the bury bundle key holds a Bundle: a missing value or empty string is replaced
     * by a new empty Bundle, an existing Bundle is written back as is, and any other type is left
     * alone.
     */
    fun ensureExtraBundle() {
        val ref = FragmentActivityRef(commentFragment)
        val obj = CommentBuryBundle.get(ref).getValue("comment_event_extra_bundle")
        if (null == obj || obj is String && StringUtils.isEmpty(obj)) {
            val extMap = Bundle()
            CommentBuryBundle.get(ref).putValue("comment_event_extra_bundle", extMap)
        } else if (obj is Bundle) {
            val extMap = obj as Bundle?
            CommentBuryBundle.get(ref).putValue("comment_event_extra_bundle", extMap)
        }
    }

    /**
     * For media marked isOutsideAlign, forces the comment dialog into a ban state with forwarding
     * hidden; commentFragment must already exist.
     */
    fun applyBanState() {
        config?.run {
            if (this.media != null && config!!.media.isOutsideAlign) {
                val model = CommentBanStateModel.newForceBanStateMode()
                model.showForward = false
                commentFragment!!.commentDialogHelper.setForceBanConfig(model)
            }
        }
    }

    override fun closeComments() {
        halfScreenGroup?.closeAll()
    }

    /**
     * 更新评论数
     *
     * @param commentCount 评论数
     */
    override fun updateCommentCount(commentCount: Int) {

        // Example: a count of 5 is written into the media's item stats when present, stored in
        // DetailManager under detailType and groupId, then announced with a DetailEvent of type 16
        // carrying the same groupId.
        var media = config!!.media
        if (media != null) {
            if (media.getItemStats() != null) {
                media.getItemStats().setCommentCount(commentCount)
            }
        }
        val inst = DetailManager.inst()
        val config = config!!
        inst.updateMediaCommentCount(config.detailType, config.groupId, commentCount)
        val detailEvent = DetailEvent(16, config.groupId)
        BusProvider.post(detailEvent)
    }

    /**
     * Replaces config, rebuilds fragmentArgs from the media when media is present, and then, if
     * any arguments exist, creates and configures a fresh comment fragment.
     */
    override fun showComments(params: DetailParams) {
        config = params
        val media = config!!.media

        if (media != null) {
            val args = Bundle()
            val groupId = media.getGroupID()
            args.putLong("group_id", groupId)
            // The service id depends only on getVideoSourceFrom: 1 selects 13001, any other value
            // 1128.
            args.putLong("service_id", if (media.getVideoSourceFrom() == 1) 13001L else 1128L)
            args.putString("comment_list_type", "huoshan")
            args.putLong("msg_id", config!!.startTime)
            args.putString("stick_user_ids", config!!.mediaKey)
            // A single zzids entry is sent only when no positive startTime is set and the URL info
            // carries a positive zzids.
            if (config!!.startTime <= 0 && config!!.urlInfo != null && config!!.urlInfo.zzids > 0) {
                args.putLongArray("zzids", longArrayOf(config!!.urlInfo.zzids))
            }
            if (!TextUtils.isEmpty(config!!.listKey)) {
                // Example: listKey "12,ab,34," splits to "12","ab","34","", dropLastWhile removes
                // the trailing empty piece, and the failed parse of "ab" leaves a 0, giving [12,
                // 0, 34]; empty pieces in the middle also become 0.
                val ss = config!!.listKey.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                val ls = LongArray(ss.size)
                for (index in ss.indices) {
                    try {
                        ls[index] = java.lang.Long.parseLong(ss[index])
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                args.putLongArray("stick_comment_ids", ls)
            }
            // The logging fields below are copied only when common params are returned; is_follow
            // comes from the media, not from common.
            val common = DetailEventUtil.getCommonParams(media, config!!)
            if (common != null) {
                args.putString("list_entrance", common.optString("list_entrance"))
                args.putString("category_name", common.optString("category_name"))
                args.putString("enter_from", common.optString("enter_from"))
                args.putString("group_source", common.optString("group_source"))
                args.putLong("to_user_id", common.optLong("to_user_id"))
                args.putString("is_follow", media.getUserIsFollowing().toString())
                val pb = common.optJSONObject("log_pb")
                if (pb != null) {
                    // log_pb is the object held inside common, so adding from_type here also
                    // changes common's nested object before it is serialized into args.
                    if (common.optInt("from_type") == 1) {
                        try {
                            pb.put("from_type", 1)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }

                    args.putString("log_pb", pb.toString())
                }
            }
            // If parsing or any put throws JSONException, the reassignment below is skipped and
            // "extra" gets the unmodified araleTrack string.
            val urlInfo = config!!.urlInfo
            if (urlInfo != null) {
                var araleTrack = urlInfo.araleTrack
                val json: JSONObject
                try {
                    json = if (!TextUtils.isEmpty(araleTrack))
                        JSONObject(araleTrack)
                    else
                        JSONObject()
                    json.put("is_friend", media.isFriend)
                    if (media.logInfo != null) {
                        json.put("group_from", media.logInfo!!.fromType)
                    }
                    if (media.tiktokParty != null) {
                        json.put("hashtag_name", media.tiktokParty.name)
                        json.put("forum_id", media.tiktokParty.forumId.toString())
                    }
                    if (media.fourmInfo != null) {
                        // When both party and forum info exist, the forum's forum_id replaces the
                        // party's.
                        json.put("forum_id", media.fourmInfo.forum_id.toString())
                    }
                    json.put("is_ad", media.isAdVideo)
                    if (media.tiktokEffect != null) {
                        if (media.tiktokEffect.effectType != null) {
                            json.put("theme_type", media.tiktokEffect.effectType)

                        }
                        if (media.tiktokEffect.effectId != null) {
                            json.put("theme_id", media.tiktokEffect.effectId)
                        }
                    }

                    araleTrack = json.toString()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                args.putString("extra", araleTrack)
            }

            args.putSerializable("detail_page_type", DetailPageType.TIKTOK)
            args.putBoolean("show_comment_digg_forward_title_bar", true)
            args.putLong("author_id", media.getUserId())
            args.putString("article_type", "shortvideo")

            // comment_event_extra_params is added only for a non-empty statistics extra; each of
            // its JSON keys is copied as a string, and on a parse error the keys copied so far are
            // kept and the error is logged.
            val statistics_extra = media.getStatisticsExtra()
            if (!TextUtils.isEmpty(statistics_extra)) {
                val extraLogParams = Bundle()
                try {
                    if (null != statistics_extra) {
                        val ext = JSONObject(statistics_extra)
                        val key = ext.keys()
                        while (key.hasNext()) {
                            val node = key.next()
                            if ("group_source" == node && extraLogParams.containsKey(node)) {
                                continue
                            }
                            extraLogParams.putString(node, ext.opt(node).toString())
                        }

                    }
                } catch (e: Exception) {
                    ServiceManager.getService(ITLogService::class.java).e("TikTokBaseUtils", e.toString())
                }

                // The fixed fields written after the search params take precedence over any
                // same-named keys copied from the statistics extra.
                DetailEventUtil.insertSearchExtraParams(extraLogParams, config!!.urlInfo, groupId)
                extraLogParams.putString("item_id", media.getId().toString())
                extraLogParams.putString("to_user_id", media.getUserId().toString())
                extraLogParams.putString("is_friend", media.isFriend.toString())
                extraLogParams.putInt("is_detail", 1)
                args.putBundle("comment_event_extra_params", extraLogParams)
            }
            fragmentArgs = args
        }
        if (fragmentArgs != null) {
            // The ad card's comment info is filled from the media's comment count, avatar, auth
            // info, user id and decoration, and it is parcelled only when that info exists.
            if (config!!.hasShortVideoAd()) {
                val media1 = config!!.media
                val card = media1.getShortVideoAd()
                if (card.commentInfo != null) {
                    card.commentInfo!!.setCommentCount(media1.getCommentNum())
                    card.commentInfo!!.setAvatarUrl(media1.getUserAvatarUrl())
                    card.commentInfo!!.setUserAuthInfo(media1.getUserAuthInfo())
                    card.commentInfo!!.setUserId(media1.getUserId())
                    card.commentInfo!!.setTrimUrl(media1.getUserDecoration())
                    fragmentArgs!!.putParcelable("short_video_ad", card)
                }
            }
            // Each call takes a new fragment from the ad service, so earlier headers and callbacks
            // stay with the previous fragment object.
            var topActivity: Activity?
            commentFragment = ServiceManager.getService(IAdSmallVideoService::class.java).adCommentListFragment
            // Without a host, the activity on top of the activity stack is used instead.
            topActivity = if (host != null) host!!.getActivity() else ActivityStack.getTopActivity()
            val media_ = config!!.media
            // The header card is added only when there is an activity, media, and comment card
            // info.
            if (topActivity != null && media_ != null && media_.getCommentCardInfo() != null) {
                val view = CommentTopView(topActivity)
                val cardInfo = media_.getCommentCardInfo()
                val listener = MediaHolder(this@CommentPanelController, media_)
                view.listener = listener

                val description = view.findViewById<TextView>(R.id.video_description)
                val title = view.findViewById<TextView>(R.id.video_title)

                description.text = cardInfo.textDescription
                title.text = cardInfo.textTitle

                // With no description, the description is hidden and the title is centred
                // vertically; the title's params must be RelativeLayout.LayoutParams.
                if (cardInfo.textDescription.isNullOrEmpty()) {
                    description.setVisibility(View.GONE)
                    val layoutParams = title.getLayoutParams() as RelativeLayout.LayoutParams
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                }

                view.setOnClickListener(CommentCardClickListener(view, cardInfo, listener))

                commentFragment!!.addListViewHeader(view)
            }

            commentFragment!!.setActivity(topActivity)
            commentFragment!!.setUseCloseIcon(true)
            commentFragment!!.setUseRadiusBackground(true)
            commentFragment!!.setArguments(fragmentArgs)
            // Any detail that is not vertical makes the comment dialog full screen.
            if (!config!!.isVerticalDetail()) {
                commentFragment!!.commentDialogHelper.setNeedFullScreen()
            }
            commentFragment!!.setHalfScreenFragmentContainerGroup(halfScreenGroup)
            // Both callbacks receive this controller, so they can call back into it.
            commentFragment!!.addCommentListCallback(CommentCountCallback(this@CommentPanelController))
            commentFragment!!.setContainerListener(CommentContainerListener(this@CommentPanelController))
        }
    }

    /**
     * Sets the host window to ADJUST_NOTHING so the keyboard neither resizes nor pans it. Then it
     * prepares the bury bundle and, only when a fragment exists, reloads comments, applies the ban
     * state and opens the writer in that order.
     */
    override fun openCommentInput() {
        host?.apply {
            this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        ensureExtraBundle()
        if (commentFragment != null) {
            (commentFragment as CommentListFragment).reloadComment()
            // The ban state is set before writeComment so the input dialog opens with it already
            // applied.
            applyBanState()
            (commentFragment as CommentListFragment).writeComment(1300)
        }
    }

}
