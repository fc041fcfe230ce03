/*
 * Fills a header view for a two-sided vote topic and sends its analytics events. bindForumInfo
 * stores the ForumInfo and writes the title, status and description. When the topic has at least
 * two participant entries, it also fills both sides with names, percentages, covers and click
 * handlers. A cover click builds a small-video page URL from that side's example video. The
 * show_publisher events come from sendConcernEvents on bind and on later resumes. The
 * huoshan_video_show events are sent on bind and again when setAlphaFraction sees the fraction
 * drop from at least 1 to below 1. The stored forumInfo and scrollOffset are shared by the scroll,
 * resume and click paths.
 */
package app.topic.vote.bottom

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.common.utility.UIUtils
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend
import com.bytedance.smallvideo.plugin.R
import com.bytedance.smallvideo.plugin.collection.CollectionActivity
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.bytedance.tiktok.base.model.topic.ForumInfo
import com.facebook.drawee.view.SimpleDraweeView
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.detail.topic.TikTokDescriptionTextView
import app.eventlog.AppHelper
import app.eventlog.openSmallVideoPage
import app.detail.bundle.DetailTrackUtils
import org.json.JSONObject

class VoteTopicHeaderView(context: Activity, voteId: Long) : VoteTopicBase(context, voteId) {
    /**
     * Inflated without a parent, so the caller that gets it through getRootView attaches it.
     */
    private val rootView = LayoutInflater.from(context)
        .inflate(R.layout.smallvideo_layout_vote_topic_header, null, false) as ViewGroup
    override fun getRootView(): View = rootView

    private val titleView = rootView.findViewById<TextView>(R.id.header_title)
    private val subTitleView = rootView.findViewById<TextView>(R.id.header_sub_title)
    private val summaryView = rootView.findViewById<TikTokDescriptionTextView>(R.id.header_summary)

    val voteContainer = rootView.findViewById<LinearLayout>(R.id.header_vote_container)

    private val voteLeft = rootView.findViewById<TextView>(R.id.header_vote_left)
    private val voteRight = rootView.findViewById<TextView>(R.id.header_vote_right)

    private val voteLeftContainer = rootView.findViewById<FrameLayout>(R.id.header_vote_left_container)
    private val voteRightContainer = rootView.findViewById<FrameLayout>(R.id.header_vote_right_container)

    private val voteLeftName = rootView.findViewById<TextView>(R.id.text_vote_left_name)
    private val voteRightName = rootView.findViewById<TextView>(R.id.text_vote_right_name)

    private val voteLeftPercent = rootView.findViewById<TextView>(R.id.text_vote_left_percent)
    private val voteRightPercent = rootView.findViewById<TextView>(R.id.text_vote_right_percent)

    private val coverLeft = rootView.findViewById<SimpleDraweeView>(R.id.sdv_cover_left)
    private val coverRight = rootView.findViewById<SimpleDraweeView>(R.id.sdv_cover_right)

    private var forumInfo: ForumInfo? = null

    /**
     * A separate view outside rootView that receives the same title text as titleView, for other
     * code to place.
     */
    val titleTextView = LayoutInflater.from(context)
        .inflate(R.layout.smallvideo_view_topic_title, null, false) as TextView

    /**
     * The last fraction given to setAlphaFraction. It starts at 0, so the first bind passes the
     * under-0.9 check in sendConcernEvents.
     */
    var scrollOffset = 0f

    // the first resume does not log the publisher events again
    private var awaitingResume = true

    init {
        summaryView.setMaxLineNum(2)

        val voteIcon = R.drawable.smallvideo_ic_music_collection_shoot_day
        voteLeft.setCompoundDrawablesWithIntrinsicBounds(voteIcon, 0, 0, 0)
        voteRight.setCompoundDrawablesWithIntrinsicBounds(voteIcon, 0, 0, 0)

        // This custom font is applied only to the two percentage labels.
        val typeface = Typeface.createFromAsset(context.assets, "fonts/DINCondensedBold.ttf")
        voteLeftPercent.typeface = typeface
        voteRightPercent.typeface = typeface

        val layoutParams = voteContainer.layoutParams
        // Sizing is skipped if the container has no layout params.
        if (layoutParams != null) {
            val width = UIUtils.getScreenWidth(rootView.context)
            // Example: a 1080 px screen at density 3 gives 105 + (1079 / 2 × 1.6149733 = 871.28,
            // truncated to 871) = 976 px of height.
            layoutParams.width = width
            // half the screen width scaled by the cover ratio, plus 35dp
            layoutParams.height = (UIUtils.dip2Px(rootView.context, 35f) + ((width - 1) / 2f * 1.6149733f).toInt()).toInt()
            voteContainer.layoutParams = layoutParams
        }
    }

    override fun bindForumInfo(forumInfo: ForumInfo?) {
        // A null argument leaves the views and any earlier stored forumInfo unchanged.
        if (forumInfo == null) {
            return
        }

        this.forumInfo = forumInfo

        val forumName = forumInfo.forum_name
        // "Topic" becomes "#Topic#". A name already starting with "#" is used as is, and null
        // passes through unchanged.
        val titleString = if (forumName == null || forumName.startsWith("#")) {
            forumName
        } else {
            StringBuilder().append("#").append(forumName).append("#").toString()
        }

        titleView.text = titleString
        titleTextView.text = titleString

        subTitleView.text = forumInfo.vote_info?.vote_status
        summaryView.setRealText(forumInfo.forum_desc)

        val infoList = forumInfo.forum_participate_info
        // A null or short list stops here, after the title, status and summary are set. The vote
        // halves then keep their earlier content and no show events fire. Entries after the second
        // are ignored.
        if ((infoList?.size ?: 0) < 2) {
            return
        }

        // This is gated on follow_shoot_params and the scroll offset, not on the participant list.
        sendConcernEvents()

        val leftInfo = infoList?.get(0)
        val rightInfo = infoList?.get(1)

        val leftText = leftInfo?.roleName
        val rightText = rightInfo?.roleName

        voteLeft.text = leftText
        voteLeftContainer.setOnClickListener { handleVoteClick(forumInfo, 0, "top") }

        voteRight.text = rightText
        voteRightContainer.setOnClickListener { handleVoteClick(forumInfo, 1, "top") }

        voteLeftName.text = leftText
        voteRightName.text = rightText

        // The ratio goes through toInt, so a fractional 62.7 would show as 62%. A missing side or
        // ratio shows 0%.
        voteLeftPercent.text = "${leftInfo?.voteRatio?.toInt() ?: 0}%"
        voteRightPercent.text = "${rightInfo?.voteRatio?.toInt() ?: 0}%"

        // Uses the URL of the first large image, or null when the list is empty.
        coverLeft.setImageURI(leftInfo?.exampleVideo?.large_image_list?.getOrNull(0)?.url)
        coverRight.setImageURI(rightInfo?.exampleVideo?.large_image_list?.getOrNull(0)?.url)

        // The handlers read forumInfo when clicked, so a later bind changes which page opens.
        coverLeft.setOnClickListener {
            openParticipantSchema(this, activity, 0)
        }
        coverRight.setOnClickListener {
            openParticipantSchema(this, activity, 1)
        }

        // One show event is sent for each side on every full bind.
        sendVideoShowEvent(leftInfo?.exampleVideo)
        sendVideoShowEvent(rightInfo?.exampleVideo)
    }

    override fun setAlphaFraction(fraction: Float) {
        val t = scrollOffset
        // Only a move from at least 1 to below 1 resends the two show events. For example, 1.0
        // then 0.8 resends them, while 0.5 then 0.3 does not.
        if (t >= 1f && fraction < 1f) {
            val infoNum = forumInfo?.forum_participate_info?.size ?: 0
            if (infoNum >= 2) {
                // get(0) and get(1) are reached only after the size check above.
                val left = forumInfo?.forum_participate_info?.get(0)
                sendVideoShowEvent(left?.exampleVideo)
                val right = forumInfo?.forum_participate_info?.get(1)
                sendVideoShowEvent(right?.exampleVideo)
            }

        }

        val activity = activity
        // Progress is forwarded only inside CollectionActivity, scaled by 6 and capped at 1. A
        // fraction of 0.1 gives 0.6, and anything at or above 1/6 gives 1.
        if (activity is CollectionActivity) {
            val f = minOf(1f, 6f * fraction)
            activity.setProgress(f)
        }
        // Stored last, so the check above compares against the previous fraction.
        scrollOffset = fraction
    }

    fun sendConcernEvents() {
        // Nothing is sent once scrollOffset reaches 0.9, before any bind, or with fewer than two
        // follow-shoot params. Otherwise two show_publisher events go out, one for each of the
        // first two role types.
        if (scrollOffset < 0.9) {
            val s = forumInfo
            if (s != null && (s.vote_info?.follow_shoot_params?.size ?: 0) >= 2) {
                val bundle = JSONObject().apply {
                    put("entrance", "concern")
                    put("concern_id", voteId)
                    put("role_type", s.vote_info?.follow_shoot_params?.get(0)?.role_type)
                    put("forum_id", s.forum_id)
                    put("forum_type", s.forum_type)
                }

                AppLogNewUtils.onEventV3("show_publisher", bundle)

                val bundle1 = JSONObject().apply {
                    put("entrance", "concern")
                    put("concern_id", voteId)
                    put("role_type", s.vote_info?.follow_shoot_params?.get(1)?.role_type)
                    put("forum_id", s.forum_id)
                    put("forum_type", s.forum_type)
                }
                AppLogNewUtils.onEventV3("show_publisher", bundle1)
            }

        }
    }

    /**
     * JSONObject.put with a null value leaves that key out, so a null video sends an event with no
     * fields.
     */
    fun sendVideoShowEvent(video: UGCVideoEntity.UGCVideo?) {
        val bundle = JSONObject()
        bundle.put("group_id", video?.group_id)
        bundle.put("item_id", video?.item_id)
        bundle.put("is_follow", video?.user?.relation?.is_following)
        bundle.put("is_friend", video?.user?.relation?.is_friend)
        bundle.put("group_source", video?.group_source)
        bundle.put("concern_id", video?.forumInfo?.concern_id)

        // statisticsExtra is merged into the bundle after the base fields are set.
        video?.extra?.let { DetailTrackUtils.mergeJsonParams(bundle, it.statisticsExtra) }
        AppLogNewUtils.onEventV3("huoshan_video_show", bundle)
    }

    override fun onResume() {
        // Every resume after the first resends the publisher events, still subject to the scroll
        // check.
        if (!awaitingResume) {
            sendConcernEvents()
        }
        awaitingResume = false
    }

    companion object {
        /**
         * Returns quietly without a context. It uses the index-th participant's detail_schema as
         * the base URL. It adds fixed sort_type 1, offset 0 and count 20, and uses 0 for a missing
         * forum id, forum type or role type.
         */
        private fun openParticipantSchema(voteTopicHeaderView: VoteTopicHeaderView, context: Context?, index: Int) {
            val context1 = context ?: return
            val forumInfo = voteTopicHeaderView.forumInfo
            val detailSchema = forumInfo?.forum_participate_info?.get(index)?.exampleVideo?.detail_schema

            val builder = UrlBuilder(detailSchema).apply {
                addParam("source_from", "tiktok_topic_one_side")
                addParam("forum_id", forumInfo?.forum_id ?: 0L)
                addParam("forum_type", forumInfo?.forum_type ?: 0)
                addParam("sort_type", 1)
                addParam("offset", 0)
                addParam("count", 20)
                val roleType = forumInfo?.forum_participate_info?.get(index)?.roleType ?: 0
                addParam("role_type", roleType)
            }

            // The ISmallVideoBaseDepend service from ServiceManager is handed to
            // openSmallVideoPage along with the built URL.
            AppHelper.openSmallVideoPage(
                ServiceManager.getService(ISmallVideoBaseDepend::class.java),
                context1,
                builder.build()
            )
        }

    }
}
