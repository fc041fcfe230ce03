/*
 * Binds a small-video feed cell into a card: a static or animated cover, a title with topic
 * handling, an author row, labels and counters, and opening the detail page on click. The
 * constructor inflates LAYOUT_ID and calls bindView, which finds only the root-level views.
 * bindCellRef then inflates one of two bottom-bar stubs, chosen by the cell's layout style, and
 * fills the shared m* fields from the entity. After binding, the inner LiveDataObserver is
 * registered so that later info updates redraw the counters and local position from those same
 * fields. The VideoCardHolder overrides expose the cover and bottom bar to a detail page
 * transition, and reportVideoShow sends one show event per entity.
 */
package app.feed.tiktok.holder

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.monitor.MonitorToutiao
import com.bytedance.article.common.ui.richtext.model.Link
import com.bytedance.article.common.ui.richtext.model.RichContentUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.account.api.IAccountService
import com.bytedance.services.font.api.FontConstants
import com.bytedance.services.font.api.IFontService
import com.bytedance.smallvideo.api.ISmallVideoFeedService
import com.bytedance.smallvideo.depend.IRecommendSwitchDepend
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.smallvideo.feed.R
import com.bytedance.smallvideo.feed.settings.SmallVideoFeedSettings
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.bytedance.tiktok.base.util.TikTokFrescoUtils
import com.bytedance.ugc.glue.UGCViewUtils
import com.bytedance.ugc.ugcbase.UGCInfoLiveData
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveDataObserver
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.ss.android.article.base.feature.feedcontainer.FeedListContext
import com.ss.android.article.base.utils.TouchDelegateHelper
import com.ss.android.common.util.UiUtils
import com.ss.android.image.AsyncImageView
import com.ss.android.ugc.detail.detail.model.UGCVideoCell
import com.ss.android.videoupload.entity.IMediaEntity
import app.detail.bundle.DetailReport
import app.detail.bundle.DetailTrackUtils
import app.detail.model.LayoutConfig
import app.feed.holder.VideoCardHolder
import app.eventlog.AppHelper
import app.eventlog.reportVideoEvent
import app.shortvideo.category.ShortVideoCellUtils
import app.util2.StringLogUtils
import video.feed.list.FeedConstants
import com.bytedance.smallvideo.depend.ISmallVideoProfileDepend
import java.util.Collections
import org.json.JSONObject

/**
 * ViewHolder for a small video cell in the feed list.
 */
open class UgcVideoViewHolder(parent: ViewGroup, context: Context, feedListContext: FeedListContext, config: LayoutConfig?) : BaseVideoViewHolder<CellRef>(LayoutInflater.from(context).inflate(LAYOUT_ID, parent, false), context, feedListContext), VideoCardHolder {

    /**
     * Optional column config. bindCellRef reads it only to override mCellLayoutStyle, and only
     * when the style isn't 14 and the config isn't a list layout.
     */
    var mDisplayConfig: LayoutConfig? = config

    /**
     * Layout style of the current cell, taken in bindCellRef from cell_ctrls and then possibly
     * from mDisplayConfig. 14 selects the second bottom bar and author row, and 401 swaps the play
     * counter for the avatar and name. doChanged reads it too. If cell_ctrls is null on a bind,
     * the value left by the previous bind stays.
     */
    var mCellLayoutStyle: Int = 0
    var mDislikeIcon: ImageView? = null
    /**
     * These bottom-bar views stay null until bindCellRef inflates a stub, so each use null-checks
     * them. Avatar, name, label and description are re-pointed to whichever bar the current style
     * uses.
     */
    var mUserAvatar: AsyncImageView? = null
    var mUserName: TextView? = null
    var mUserRealName: TextView? = null
    var mLabelText: TextView? = null
    /**
     * Local position, play and counter views exist only in the default bar. doChanged uses the
     * position text with !!, so a 'local_hotsoon_video' cell needs that bar inflated.
     */
    var mLocalPositionLayout: View? = null
    var mLocalPositionText: TextView? = null
    var mBottomLayout: View? = null
    var mTxtActivityName: TextView? = null
    var mBlankView: View? = null

    /**
     * Root of the default bottom bar, inflated once from its ViewStub. A ViewStub can only inflate
     * once, so a non-null value also means the stub has left the tree.
     */
    var mBottomView: View? = null
    /**
     * Root of the style-14 bottom bar, inflated once the same way. After a bind, at most one of
     * the two bars is visible.
     */
    var mBottomTwoView: View? = null
    /**
     * Entity of the bound cell, set only when the cell and its raw_data are non-null. handleClick
     * and reportVideoShow check it before use.
     */
    var mUGCVideoEntity: UGCVideoEntity? = null
    /**
     * Text shown in mVideoDesc, rebuilt on each bind from raw_data.title by adding a topic prefix
     * or stripping a topic link.
     */
    var mTitle: String? = null
    var mVideoDesc: TextView? = null
    var mPlayIcon: ImageView? = null
    var mPlayCount: TextView? = null
    var mDiggOrCommentCount: TextView? = null
    /**
     * One observer per holder, registered again on each bind with the bound cell's info builder.
     * Its callbacks read this holder's fields.
     */
    val mListener = LiveDataObserver()
    /**
     * Controller for the animated cover. It is kept so that a rebind with the same animated URL
     * can restart the animation instead of loading it again.
     */
    var controller: DraweeController? = null
    /**
     * Animated cover drawable, when one has been set. bindCellRef restarts it if it has stopped.
     */
    var animatedDrawable: AnimatedDrawable2? = null

    init {
        // Runs before any bind, so the card's click listener and its root-level views exist from
        // construction.
        bindView(itemView)
    }

    override fun getOverlayView(): View? {
        // The overlay is the blank view that onVisibilityChanged toggles and bindCellRef hides.
        return mBlankView
    }

    override fun getItemRoot(): View = rootView

    /**
     * Until a bottom bar has been inflated, the root stands in as the bottom bar.
     */
    override fun getBottomBar(): View = mBottomLayout ?: rootView

    override fun getCoverWidth(): Int = coverWidth

    override fun getCoverHeight(): Int = coverHeight

    override fun getCoverView(): View? = coverImageView

    /** Only a card whose cover is laid out can stand in for the detail page's scaled video. */
    override fun isScaleEnabled(): Boolean = coverImageView != null && coverWidth > 0 && coverHeight > 0

    /** While the detail page shows its video scaled down over this card, the cover is hidden. */
    override fun onScaleStateChanged(isScaled: Boolean) {
        coverImageView?.visibility = if (isScaled) View.INVISIBLE else View.VISIBLE
    }

    override fun initEventParams() {
        // Fixed source and refer values for this card type's events.
        source = "hotsoon_video"
        refer = "refer"
    }

    override fun bindView(view: View) {
        rootView = view
        // The whole card is clickable; the listener comes from the base holder.
        view.setOnClickListener(itemClickListener)
        coverImageView = view.findViewById(R.id.cover_image_view)
        mDislikeIcon = view.findViewById(R.id.dislike_icon)
        mBlankView = view.findViewById(R.id.blank_view)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Shows the overlay while the card is visible and removes it from layout otherwise. It has
        // no effect until bindView has found the view.
        if (mBlankView != null) {
            mBlankView?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun isAutoPlayEnabled(): Boolean {
        return true
    }

    override fun handleClick(v: View) {
        // There is nothing to open until bindCellRef has stored an entity.
        if (mUGCVideoEntity == null) {
            return
        }

        // Drops a click that falls within the window given as 1000 after the previous one, so a
        // double tap opens one detail page.
        if (DetailTrackUtils.isDebounced(1000)) {
            return
        }

        if (feedListContext != null) {
            if (cellRef != null) {
                // Hands the cell's serialized data to the detail page. The cast holds because
                // bindCellRef stores only UGCVideoCell values.
                DetailReport.getInstance().params.putString("video_info", (cellRef as UGCVideoCell).cellData)
            }
            // The transition JSON is built only when a first thumbnail exists. It uses
            // categoryName, which holds the avatar URL after a bind, and the card's bottom edge.
            if (mUGCVideoEntity?.raw_data?.thumb_image_list?.size ?: 0 > 0) {
                DetailReport.getInstance().setImageInfo(
                        DetailTrackUtils.buildTransitionJson(coverImageView, mBlankView, mUGCVideoEntity!!.raw_data.thumb_image_list[0], categoryName,
                                rootView!!.bottom, ShortVideoCellUtils.sDefaultCellType, UIUtils.dip2Px(context, 1F).toInt()))
            }
            // Records the cover's current height for the detail page.
            DetailReport.getInstance().params.putInt("view_height", coverImageView.height);

            // All detail parameters go into the shared DetailReport before this call, so the
            // opened page sees them. An empty Bundle goes along with the click.
            feedListContext.handleItemClick(adapterPosition, v, Bundle())

        }
    }

    /**
     * Binds in a fixed order: bottom bar by style, label, topic tag, cover, title, author, then
     * live-data registration. The author fields must be set before the avatar block reads
     * categoryName, and the bar must be inflated before its views are touched. A cell without an
     * entity or raw_data returns early and leaves the previous binding in place.
     */
    override fun bindCellRef(cellRef: CellRef?, position: Int) {
        val cell = cellRef as UGCVideoCell?
        if (cell != null) {
            val ugcVideoEntity = cell.ugcVideoEntity
            if (ugcVideoEntity == null || ugcVideoEntity.raw_data == null) {
                return
            }
            this.cellRef = cell
            mUGCVideoEntity = ugcVideoEntity
            // The bound position is used later by handleClick and reportVideoShow.
            adapterPosition = position

            // The overlay starts hidden on every bind; onVisibilityChanged shows it again.
            UIUtils.setViewVisibility(mBlankView, View.GONE)
            val cellCtrls = mUGCVideoEntity?.cell_ctrls
            if (cellCtrls != null) {
                mCellLayoutStyle = cellCtrls.cell_layout_style
                // layout style 14 uses the second bottom bar
                if (mCellLayoutStyle != 14) {
                    val rootView = rootView
                    // Inflates the stub only the first time. Later binds reuse the stored root,
                    // because the stub itself is gone after inflation.
                    if (mBottomView == null && rootView != null) {
                        mBottomView = rootView.findViewById<ViewStub>(R.id.tab_huoshan_video_origin_bottom).inflate()
                    }
                    // Views are looked up again on every bind, because binding the other bar may
                    // have pointed shared fields such as mVideoDesc and mUserAvatar at its own
                    // views.
                    if (mBottomView != null) {
                        mVideoDesc = mBottomView?.findViewById(R.id.video_desc)
                        mBottomLayout = mBottomView?.findViewById(R.id.video_bottom_layout)
                        mLocalPositionLayout = mBottomView?.findViewById(R.id.local_video_position_layout)
                        mLocalPositionText = mBottomView?.findViewById(R.id.local_position_text)
                        mUserAvatar = mBottomView?.findViewById(R.id.user_avatar)
                        mUserName = mBottomView?.findViewById(R.id.user_name)
                        mPlayIcon = mBottomView?.findViewById(R.id.play_icon)
                        mPlayCount = mBottomView?.findViewById(R.id.play_count)
                        mDiggOrCommentCount = mBottomView?.findViewById(R.id.digg_or_comment_count)
                        mLabelText = mBottomView?.findViewById(R.id.label_text)
                        mTxtActivityName = mBottomView?.findViewById(R.id.txt_tiktok_activity_name)
                        // Widens the dislike icon's tap area by 16. Further down, the play icon
                        // gets a widening of 8.
                        TouchDelegateHelper.getInstance(mDislikeIcon, rootView).delegate(16f)
                        mDislikeIcon!!.setOnClickListener(clickListener)
                        // The placeholder shows while the cover image loads.
                        coverImageView.setPlaceHolderImage(context.resources.getDrawable(R.drawable.simple_image_holder_listpage))
                        TouchDelegateHelper.getInstance(mPlayIcon, rootView).delegate(8f)
                    }
                    UIUtils.setViewVisibility(mBottomView, View.VISIBLE)
                    UIUtils.setViewVisibility(mBottomTwoView, View.GONE)
                    // The font size pref indexes FeedConstants.SIZES. Values below 0 or above
                    // MAX_FONT_SIZE_PREF fall back to index 0, so pref -1 gives SIZES[0].
                    var pref = ServiceManager.getService(IFontService::class.java).fontSizePref

                    if (pref < 0 ||pref > FontConstants.MAX_FONT_SIZE_PREF) {
                        pref = 0
                    }
                    mVideoDesc!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, FeedConstants.SIZES[pref].toFloat())
                } else {
                    val rootView = rootView
                    if (mBottomTwoView == null && rootView != null) {
                        // Same one-time stub inflation for the style-14 bar.
                        mBottomTwoView = rootView.findViewById<ViewStub>(R.id.tab_huoshan_video_origin_bottom_two).inflate()
                    }
                    if (mBottomTwoView != null) {
                        mVideoDesc = mBottomTwoView?.findViewById(R.id.video_desc)
                        mBottomLayout = mBottomTwoView?.findViewById(R.id.video_bottom_layout)
                        mUserAvatar = mBottomTwoView?.findViewById(R.id.user_avatar)
                        mUserRealName = mBottomTwoView?.findViewById(R.id.user_real_name)
                        mUserName = mBottomTwoView?.findViewById(R.id.user_name)
                        mLabelText = mBottomTwoView?.findViewById(R.id.label_text)
                        mTxtActivityName = mBottomTwoView?.findViewById(R.id.txt_tiktok_activity_name)
                        // This bar is not searched for a play icon, so only the dislike icon's tap
                        // area is widened.
                        TouchDelegateHelper.getInstance(mDislikeIcon, rootView).delegate(16f)
                        mDislikeIcon!!.setOnClickListener(clickListener)
                        coverImageView.setPlaceHolderImage(context.resources.getDrawable(R.drawable.simple_image_holder_listpage))
                    }
                    UIUtils.setViewVisibility(mBottomView, View.GONE)
                    UIUtils.setViewVisibility(mBottomTwoView, View.VISIBLE)

                    val service = ServiceManager.getService(IFontService::class.java)
                    var pref = service.fontSizePref
                    if (pref < 0 ||pref > FontConstants.MAX_FONT_SIZE_PREF) {
                        pref = 0
                    }
                    mVideoDesc!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, FeedConstants.SIZES[pref].toFloat())
                }
            }

            // fall back to the display config's column style
            if (mCellLayoutStyle != 14) {
                // If a display config is present and isn't a list layout, its double column style
                // replaces the style from cell_ctrls. List layouts keep the original style.
                mDisplayConfig?.let {
                    if (!it.isListLayout) {
                        mCellLayoutStyle = if (it.isListLayout)
                            it.singleColumnCellStyle
                        else
                            it.doubleColumnCellStyle
                    }
                }
            }

            // A non-empty label is shown unless a challenge hides it; an empty label hides the
            // view.
            val labelText = mUGCVideoEntity?.raw_data?.label_for_list
            if (mLabelText != null) {
                if (!TextUtils.isEmpty(labelText)) {
                    var hasChallenge = false
                    // Challenge or check flags hide the label only when the publisher plugin isn't
                    // installed. With the plugin installed, hasChallenge stays false and the label
                    // shows.
                    if (!ServiceManager.getService(ISmallVideoMainDepend::class.java).isPublisherPluginInstalled()) {
                        val rawData = mUGCVideoEntity?.raw_data
                        if (rawData != null) {
                            val challengeInfo = rawData.challengeInfo
                            val checkChallenge = rawData.checkChallenge
                            hasChallenge = challengeInfo != null && challengeInfo.isAllowChallenge
                                    || checkChallenge != null && checkChallenge.isAllowCheck
                        }
                    }
                    if (hasChallenge) {
                        UIUtils.setViewVisibility(mLabelText, View.GONE)
                    } else {
                        mLabelText?.let {
                            it.text = labelText
                            UIUtils.setViewVisibility(it, View.VISIBLE)
                        }
                    }
                } else {
                    UIUtils.setViewVisibility(mLabelText, View.GONE)
                }
            }

            if (mTxtActivityName != null) {
                val service = ServiceManager.getService(ISmallVideoFeedService::class.java)
                // A type of -1 hides the tag, 1 shows the forum name and 0 shows the party name.
                // Forum types 1 and 2 give -1 even when a name exists. For example, forum_type 3
                // named 'Cats' gives 1, and no forum but a party with activity info and showOnList
                // 1 gives 0.
                var type = -1
                if (mUGCVideoEntity?.raw_data != null) {
                    if (mUGCVideoEntity?.raw_data!!.forumInfo != null && (mUGCVideoEntity?.raw_data!!.forumInfo.forum_type == 1 || mUGCVideoEntity?.raw_data!!.forumInfo.forum_type == 2)) {
                        type = -1
                    } else if (mUGCVideoEntity?.raw_data!!.forumInfo != null && !TextUtils.isEmpty(mUGCVideoEntity?.raw_data!!.forumInfo.forum_name)) {
                        type = 1
                    } else if (mUGCVideoEntity?.raw_data!!.party != null && !TextUtils.isEmpty(mUGCVideoEntity?.raw_data!!.party.activityInfo)
                            && mUGCVideoEntity?.raw_data!!.party.showOnList > 0) {
                        type = 0
                    }
                }
                // Both feed-service switches must also be on; otherwise the tag is hidden whatever
                // the type.
                if (type < 0 || !service.isTiktokPartyHashTagEnable() || !service.isShowTopic()) {
                    mTxtActivityName?.visibility = View.GONE
                } else {
                    mTxtActivityName?.visibility = View.VISIBLE
                    if (type == 1) {
                        mTxtActivityName?.text = mUGCVideoEntity?.raw_data!!.forumInfo.forum_name
                        // Only forum type 3 gets the quick-play icon here.
                        if (mUGCVideoEntity?.raw_data!!.forumInfo.forum_type == 3) {
                            mTxtActivityName?.setCompoundDrawablesWithIntrinsicBounds(context.resources
                                    .getDrawable(R.drawable.tiktok_tag_quickplay_list_icon), null, null, null)
                        }
                    } else if (type == 0) {
                        // Party topics show the party name with the topic icon.
                        mTxtActivityName?.text = mUGCVideoEntity?.raw_data!!.party.name
                        mTxtActivityName?.setCompoundDrawablesWithIntrinsicBounds(context.resources
                                .getDrawable(R.drawable.tiktok_topic_icon), null, null, null)
                    }
                }
            }

            //动图封面控制
            val type = SmallVideoFeedSettings.getDynamicCoverConfig().feedDynamicCoverStyle
            // Style 3 allows animation by position every 6 cards and the other styles every 3, at
            // positions where position % playCount is 0. For example, style 1 at position 4 gives
            // 4 % 3 + 1 = 2, so canAnimate falls back to the cell's global flag.
            val playCount = if (type == 3) 6 else 3
            //全局动图封面
            val globalAnim = cell.isShowCoverAnimate()
            // Styles 2 and 3 use animate type 2 and every other style uses type 1. The restart
            // branch below acts only on type 1.
            var animateType = if (type == 2 || type == 3) 2 else 1
            // Style 4 never animates by position, only by the global flag. Style 0 is then forced
            // off.
            var canAnimate = if (type != 4 && position % playCount + 1 == 1) true else globalAnim
            //全局动图封面
            canAnimate = if (type == 0) false else canAnimate
            // The animated branch needs a non-empty animated list with a non-null first entry and
            // canAnimate. Otherwise the first thumbnail is used.
            if (mUGCVideoEntity?.raw_data?.animatedCoverImageList != null && mUGCVideoEntity?.raw_data!!.animatedCoverImageList.size > 0 && mUGCVideoEntity?.raw_data!!.animatedCoverImageList[0] != null && canAnimate) {
                val animatedUrl = mUGCVideoEntity?.raw_data!!.animatedCoverImageList[0].url
                // Both branches size the cover and overlay with the same 1.61 argument before
                // loading.
                updateLayoutSize(coverImageView, 1.61f, mBlankView)
                // The view's tag holds the last URL bound to it. A missing, non-string or
                // different tag means the view still shows another image, so it is reloaded. A
                // recycled view whose tag equals the animated URL skips the reload.
                if (coverImageView != null && (coverImageView.tag == null || !(coverImageView.tag is String) || coverImageView.tag is String && !animatedUrl.equals(coverImageView.tag))) {
                    if (mUGCVideoEntity?.raw_data!!.thumb_image_list != null && mUGCVideoEntity?.raw_data!!.thumb_image_list.size > 0
                            && mUGCVideoEntity?.raw_data!!.thumb_image_list[0] != null) {
                        // The static thumbnail is bound first, so a picture shows while the
                        // animated image loads. Its URL sits in the tag until the animated URL
                        // replaces it.
                        TikTokFrescoUtils.bindImage(context, coverImageView, mUGCVideoEntity?.raw_data!!.thumb_image_list[0].url, coverWidth,
                                coverHeight, 2)

                        coverImageView.tag = mUGCVideoEntity?.raw_data!!.thumb_image_list[0].url
                    }
                    if (!animatedUrl.isNullOrEmpty()) {
                        // The controller autoplays and reports to a listener that gets this holder
                        // and the animate type. The tag is switched to the animated URL only when
                        // that URL is non-empty.
                        controller = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                                .setUri(animatedUrl)
                                .setControllerListener(DynamicCoverLoadListener(this, animateType))
                                .build()
                        coverImageView.controller = controller
                        coverImageView.tag = animatedUrl
                    }
                } else {
                    // On a rebind with the same URL and animate type 1, a stopped animation is
                    // restarted rather than loaded again.
                    if (coverImageView != null && controller != null && animateType == 1) {
                        if (animatedDrawable != null && !animatedDrawable!!.isRunning) {
                            animatedDrawable!!.start()
                        }
                    }
                }
                // coverUrl points at the animated image in this branch and at the first thumbnail
                // in the static branch.
                coverUrl = mUGCVideoEntity?.raw_data!!.animatedCoverImageList[0]
            } else if (mUGCVideoEntity?.raw_data!!.thumb_image_list != null && mUGCVideoEntity?.raw_data!!.thumb_image_list.size > 0 && mUGCVideoEntity?.raw_data!!.thumb_image_list[0] != null) {
                // Static branch: there is no animation, only the first thumbnail.
                updateLayoutSize(coverImageView, 1.61f, mBlankView)
                if (coverImageView != null && (coverImageView.tag == null || !(coverImageView.tag is String) || coverImageView.tag is String && !mUGCVideoEntity?.raw_data!!.thumb_image_list[0].url.equals(coverImageView.tag))) {
                    val listener = CoverLoadListener(this)
                    // A size of -1 on either side means the cover size isn't known, so the URL is
                    // set without resizing or a listener.
                    if (coverHeight == -1 || coverWidth == -1) {
                        coverImageView.setUrl(mUGCVideoEntity?.raw_data!!.thumb_image_list[0].url)
                    } else {
                        // With a known size, the thumbnail is bound at that size with this
                        // holder's CoverLoadListener.
                        TikTokFrescoUtils.bindImage(coverImageView, mUGCVideoEntity?.raw_data!!.thumb_image_list[0], coverWidth, coverHeight, null, listener)
                    }
                    coverImageView.tag = mUGCVideoEntity?.raw_data!!.thumb_image_list[0].url
                }
                coverUrl = mUGCVideoEntity?.raw_data!!.thumb_image_list[0]
            }

            if (mVideoDesc != null) {
                val service = ServiceManager.getService(ISmallVideoFeedService::class.java)
                // With topics off, the topic moves into the title as a '#' and name prefix. The
                // forum name wins when present; otherwise the party name is used when showOnList >
                // 0. For example, title 'hello' with forum 'Cats' becomes '#Cats hello', while a
                // title already containing '#Cats' stays as it is.
                if (!service.isShowTopic()) {
                    if (mUGCVideoEntity?.raw_data != null) {
                        var challenge = false
                        var forumname = false
                        mTitle = mUGCVideoEntity?.raw_data!!.title ?: ""
                        val party = mUGCVideoEntity?.raw_data!!.party
                        if (party == null || party.showOnList <= 0) {
                            challenge = true
                        }
                        val forumInfo = mUGCVideoEntity?.raw_data!!.forumInfo
                        if (forumInfo == null || TextUtils.isEmpty(forumInfo.forum_name)) {
                            forumname = true
                        }
                        // Both flags are true when their item is absent, so this runs when a shown
                        // party or a named forum exists.
                        if (!challenge || !forumname) {
                            var name: String? = null
                            if (forumname) {
                                name = mUGCVideoEntity?.raw_data!!.party.name
                            } else {
                                name = mUGCVideoEntity?.raw_data!!.forumInfo.forum_name
                            }
                            if (!TextUtils.isEmpty(name)) {
                                val content = "#"
                                if (!mTitle!!.contains(content + name)) {
                                    mTitle = StringLogUtils.createBuilderConcatThree(content, name, " ").append(mTitle).toString();
                                }
                            }
                        }
                    }
                } else {
                    // With topics on, the tag view shows the topic, so the first title link that
                    // repeats it is stripped. This needs a non-empty title, a rich span and the
                    // hashtag switch.
                    if (mUGCVideoEntity?.raw_data != null) {
                        mTitle = mUGCVideoEntity?.raw_data!!.title
                        if (!TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mUGCVideoEntity?.raw_data!!.title_rich_span) && service.isTiktokPartyHashTagEnable()) {
                            var challenge = false
                            var forumname = false
                            val party = mUGCVideoEntity?.raw_data!!.party
                            if (party == null || party.showOnList <= 0) {
                                challenge = true
                            }
                            val forumInfo = mUGCVideoEntity?.raw_data!!.forumInfo
                            if (forumInfo == null || TextUtils.isEmpty(forumInfo.forum_name)) {
                                forumname = true
                            }
                            if (!challenge || !forumname) {
                                var name: String? = null
                                if (forumname) {
                                    name = mUGCVideoEntity?.raw_data!!.party.name
                                } else {
                                    name = mUGCVideoEntity?.raw_data!!.forumInfo.forum_name
                                }
                                if (!TextUtils.isEmpty(name)) {
                                    var title = mUGCVideoEntity?.raw_data!!.title
                                    val rawContent = RichContentUtils.parseFromJsonStr(mUGCVideoEntity?.raw_data!!.title_rich_span)
                                    if (rawContent != null && !rawContent.isLinkEmpty) {
                                        // Links are sorted by their natural order before their
                                        // start offsets are shifted.
                                        Collections.sort(rawContent.links)
                                        val contents = name
                                        var link: Link? = null
                                        var removeHttpPrefix = false
                                        var size = rawContent.links.size
                                        // offset holds the length of the removed link and is
                                        // subtracted from each later link's start, so the
                                        // positions match the shortened title.
                                        var offset = 0
                                        var i = 0
                                        // strip the first link that repeats the topic name from the title
                                        while (i < size) {
                                            link = rawContent.links.get(i)
                                            if (link != null) {
                                                link.start = link.start - offset
                                            }
                                            // A link that doesn't fit inside the title is skipped
                                            // and the text is left unchanged.
                                            if (link != null && link.start >= 0 && link.start
                                                            + link.length <= title.length) {
                                                val content = title.substring(link.start, link.length + link.start)
                                                // A link matches when it reads '#name#', or when it
                                                // equals the forum name exactly for forum types 2
                                                // and 3. For example, '#Cats# hi' with a link at 0
                                                // of length 6 and name 'Cats' leaves ' hi', and a
                                                // later link at 10 moves to 4.
                                                val matched = "#" + contents + "#" == content
                                                        || mUGCVideoEntity?.raw_data!!.forumInfo != null && (mUGCVideoEntity?.raw_data!!.forumInfo.forum_type == 2
                                                                || mUGCVideoEntity?.raw_data!!.forumInfo.forum_type == 3) && content == mUGCVideoEntity?.raw_data!!.forumInfo.forum_name
                                                // Only the first match is removed; the flag blocks
                                                // any later removal.
                                                if (matched && !removeHttpPrefix) {
                                                    title = title.substring(0, link.start) + title.substring(link.start + link.length, title.length)
                                                    offset = link.length
                                                    // Removal slides the next link into index i, so size
                                                    // and i are both decremented before the loop's i++
                                                    // checks it.
                                                    rawContent.links.removeAt(i)
                                                    size--
                                                    i--
                                                    removeHttpPrefix = true
                                                }
                                            }
                                            i++
                                        }
                                        // The stripped title is used only when the span parsed
                                        // with links. Otherwise mTitle stays the raw title.
                                        mTitle = title
                                    }
                                }
                            }
                        }
                    }
                }
                // An empty title hides the description.
                if (!TextUtils.isEmpty(mTitle)) {
                    UIUtils.setViewVisibility(mVideoDesc, View.VISIBLE)
                    mVideoDesc?.text = mTitle
                } else {
                    UIUtils.setViewVisibility(mVideoDesc, View.GONE)
                }
            }

            mBottomLayout?.let { UIUtils.setViewVisibility(it, View.VISIBLE) }
            if (mUGCVideoEntity?.raw_data!!.user != null && mUGCVideoEntity?.raw_data!!.user.info != null) {
                // From here categoryName carries the avatar URL and pageName the real name. The
                // avatar binding below and the click transition in handleClick both read
                // categoryName.
                categoryName = mUGCVideoEntity?.raw_data!!.user.info.avatar_url
                userId = mUGCVideoEntity?.raw_data!!.user.info.user_id
                sourceName = mUGCVideoEntity?.raw_data!!.user.info.name
                pageName = mUGCVideoEntity?.raw_data!!.user.info.real_name
                val userService = ServiceManager.getService(IAccountService::class.java)
                // Without an account service, the current user id counts as 0.
                val curUserId = if (userService == null) 0L else userService.spipeData.userId
                val recommendSwitchDepend = ServiceManager.getService(IRecommendSwitchDepend::class.java)
                // A missing recommend-switch service counts as switched on.
                val open = recommendSwitchDepend == null || recommendSwitchDepend.isRecommendSwitchOpened()
                // The dislike icon shows only on other users' videos with the switch on. INVISIBLE
                // keeps its space in the layout. Without user info, the visibility from the
                // previous bind stays.
                if (userId != curUserId && open) {
                    UIUtils.setViewVisibility(mDislikeIcon, View.VISIBLE)
                } else {
                    UIUtils.setViewVisibility(mDislikeIcon, View.INVISIBLE)
                }
            }

            var bProfileShow = false
            // Style 14 shows the avatar, real name and user name in the second bar and hides the
            // digg/comment counter.
            if (mCellLayoutStyle == 14) {
                if (mUserAvatar != null) {
                    mUserAvatar?.setUrl(categoryName)
                    bProfileShow = true
                }
                if (!TextUtils.isEmpty(pageName)) {
                    UIUtils.setViewVisibility(mUserRealName, View.VISIBLE)
                    if (mUserRealName != null) {
                        // The real name goes through the string resource's format placeholder.
                        mUserRealName?.text = String.format(context.resources.getString(R.string.tiktok_detail_real_name), pageName)
                    }
                } else {
                    UIUtils.setViewVisibility(mUserRealName, View.GONE)
                }
                UIUtils.setViewVisibility(mDiggOrCommentCount, View.GONE)
                if (mUserName != null) {
                    // The user name is capped at the cover's width.
                    mUserName?.maxWidth = coverWidth
                    mUserName?.text = sourceName
                }
            } else {
                // Other styles hide the user name here, though style 401 shows it again below.
                UIUtils.setViewVisibility(mUserName, View.GONE)
            }

            // Style 401 swaps the play counter for the author's avatar and name. doChanged also
            // leaves the play counter alone for 401.
            if (mCellLayoutStyle == 401) {
                UIUtils.setViewVisibility(mPlayCount, View.GONE)
                UIUtils.setViewVisibility(mPlayIcon, View.GONE)
                UIUtils.setViewVisibility(mUserAvatar, View.VISIBLE)
                if (mUserAvatar != null) {
                    mUserAvatar?.setUrl(categoryName)
                }
                if (mUserName != null) {
                    UIUtils.setViewVisibility(mUserName, View.VISIBLE)
                    mUserName?.text = sourceName
                }
            } else {
                // The avatar stays visible only if the style-14 block set it.
                if (!bProfileShow) {
                    UIUtils.setViewVisibility(mUserAvatar, View.GONE)
                }
            }

            // Reports status 0 with an empty JSON object on every successful bind.
            MonitorToutiao.monitorStatusRate("hotsoon_video_video_show", 0, JSONObject())

            // 注册数据监听
            val builder = (cellRef as UGCVideoCell).buildUGCInfo(-1)
            // The observer's lifecycle owner is the feed's Fragment when the feed context is one,
            // else the Activity that hosts itemView. If neither is found, nothing is registered.
            val context = feedListContext
            if (context is Fragment) {
                mListener.register(context, builder)
            } else {
                UGCViewUtils.getFragmentActivity(itemView)?.let { mListener.register(it, builder) }
            }
        }
    }

    override fun bindMediaEntity(entity: IMediaEntity, position: Int) {
        //do nothing
    }


    /**
     * Redraws the counters and local position when the cell's info changes. It reads the holder's
     * current fields, so it reflects whichever cell was bound last.
     */
    inner class LiveDataObserver : SimpleUGCLiveDataObserver<UGCInfoLiveData>() {

        override fun doChanged(liveData: UGCInfoLiveData) {
            val ugcInfoLiveData = liveData as UGCInfoLiveData
            // Counters and local position live only in the default bar, so style 14 skips straight
            // to the play count.
            if (mCellLayoutStyle != 14) {
                // In the 'ugc_video_local' category the counter shows the distance instead of
                // counts and the label is always hidden. An empty distance hides the counter.
                if ("ugc_video_local" == (cellRef as UGCVideoCell).category) {
                    if (!TextUtils.isEmpty(mUGCVideoEntity?.raw_data!!.distance) && mDiggOrCommentCount != null) {
                        if (!TextUtils.isEmpty(mUGCVideoEntity?.raw_data!!.distance)) {
                            UIUtils.setViewVisibility(mDiggOrCommentCount, View.VISIBLE)
                            mDiggOrCommentCount?.setText(mUGCVideoEntity?.raw_data!!.distance)
                        } else {
                            UIUtils.setViewVisibility(mDiggOrCommentCount, View.GONE)
                        }
                    } else {
                        UIUtils.setViewVisibility(mDiggOrCommentCount, View.GONE)
                    }
                    UIUtils.setViewVisibility(mLabelText, View.GONE)
                } else {
                    val cellCtrls = mUGCVideoEntity!!.cell_ctrls
                    // Bit 0 of cell_flag selects the comment count: cell_flag 3 shows comments and
                    // 2 shows diggs. Both counts come from the cell, not from the live data.
                    if (cellCtrls != null && (cellCtrls.cell_flag and 1) > 0) {
                        if (mDiggOrCommentCount != null) {
                            UIUtils.setViewVisibility(mDiggOrCommentCount, View.VISIBLE)
                            // The profile depend service formats the count for display, then the
                            // resource suffix is appended.
                            val builder = StringLogUtils.createBuilderWithString(ServiceManager.getService(ISmallVideoProfileDepend::class.java).getDisplayCount((cellRef as UGCVideoCell).commentNum.toString(), context))
                            val s = StringLogUtils.appendResourceString(context.resources, R.string.comment_count_des, builder)
                            mDiggOrCommentCount?.setText(s)
                        }
                    } else {
                        if (mDiggOrCommentCount != null) {
                            UIUtils.setViewVisibility(mDiggOrCommentCount, View.VISIBLE)
                            val builder = StringLogUtils.createBuilderWithString(ServiceManager.getService(ISmallVideoProfileDepend::class.java).getDisplayCount((cellRef as UGCVideoCell).diggNum.toString(), context))
                            val s = StringLogUtils.appendResourceString(context.resources, R.string.tiktok_dig_count_des, builder)
                            mDiggOrCommentCount?.setText(s)
                        }
                    }
                }

                // The position shows only when a location permission is granted and location mode
                // isn't off.
                if ("local_hotsoon_video" == (cellRef as UGCVideoCell).category) {
                    // Either the coarse or the fine permission is enough; a missing location
                    // setting counts as off.
                    var canLocate = true
                    //首先判断权限
                    if (ContextCompat.checkSelfPermission(context,
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(context,
                                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        canLocate = false
                    }

                    //然后判断是否打开定位
                    if (canLocate) {
                        try {
                            val mode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
                            if (mode == Settings.Secure.LOCATION_MODE_OFF) {
                                //没有打开定位
                                canLocate = false
                            }
                        } catch (e: Settings.SettingNotFoundException) {
                            canLocate = false
                        }

                    }
                    if (canLocate) {
                        val content = mUGCVideoEntity?.raw_data
                        // Position text wins over distance; with neither, the layout is hidden.
                        if (!TextUtils.isEmpty(content!!.local_channel_position)) {
                            UIUtils.setViewVisibility(mLocalPositionLayout, View.VISIBLE)
                            mLocalPositionText!!.text = content.local_channel_position
                        } else if (!TextUtils.isEmpty(content.local_channel_distance)) {
                            UIUtils.setViewVisibility(mLocalPositionLayout, View.VISIBLE)
                            mLocalPositionText!!.text = content.local_channel_distance
                        } else {
                            UIUtils.setViewVisibility(mLocalPositionLayout, View.GONE)
                        }
                    } else {
                        UIUtils.setViewVisibility(mLocalPositionLayout, View.GONE)
                    }
                }
            }
            // The play count is the one value here taken from the live data (readNum). Style 401
            // keeps it hidden.
            if (mCellLayoutStyle != 401) {
                if (mPlayCount != null) {
                    UIUtils.setViewVisibility(mPlayCount, View.VISIBLE)
                    UIUtils.setViewVisibility(mPlayIcon, View.VISIBLE)
                    val builder = StringLogUtils.createBuilderWithString(
                            ServiceManager.getService(ISmallVideoProfileDepend::class.java).getDisplayCount(ugcInfoLiveData.readNum.toString(), context))
                    val s = StringLogUtils.appendResourceString(context.resources,
                            R.string.tiktok_play_count_des, builder)
                    mPlayCount?.setText(s)
                }
            }
        }
    }

    companion object {
        /**
         * Inflated by the constructor for every card.
         */
        val LAYOUT_ID = R.layout.tab_huoshan_video_origin

        init {
            ColorMatrixColorFilter(floatArrayOf(
                    0.95f, 0f, 0f, 0f, 0f,
                    0f, 0.95f, 0f, 0f, 0f,
                    0f, 0f, 0.95f, 0f, 0f,
                    0f, 0f, 0f, 1f, 0f))
            UiUtils.getNightColorFilter()
        }

        val TAG: String = UgcVideoViewHolder::class.java.simpleName

        @JvmStatic
        fun reportVideoShow(holder: UgcVideoViewHolder) {
            if (holder.mUGCVideoEntity != null && holder.mUGCVideoEntity?.raw_data != null) {
                //视频上屏时（区别于进入详情页）上报一次就记录下来
                if (holder.cellRef == null || holder.mUGCVideoEntity?.raw_data!!.hasShow) {
                    return
                }
                val json = JSONObject()
                holder.mUGCVideoEntity?.raw_data!!.hasShow = true
                try {
                    // A null eventParams throws inside this try; the exception is printed, the
                    // remaining fields are skipped and the event is still sent.
                    json.put("pv_time", holder.eventParams!!.mPvTime)
                    json.put("pv_id", holder.eventParams!!.mPvId)
                    // Cover type 0 means the animated cover doesn't loop; any other value gives 1.
                    json.put("cover_type", if (holder.mUGCVideoEntity?.raw_data!!.animatedCoverLooping == 0) 0 else 1)
                    // Two-column grid position from adapterPosition. Position 4 gives row 5/2 +
                    // 5%2 = 3 and site 4%2 + 1 = 1. Position 5 gives row 6/2 + 0 = 3 and site 2.
                    json.put("row_number", ((holder.adapterPosition + 1) / 2) + (holder.adapterPosition + 1) % 2)
                    json.put("site_number", holder.adapterPosition % 2 + 1)
                    json.put("show_duration", System.currentTimeMillis())
                    json.put("topic_cnt", if (UIUtils.isViewVisible(holder.mTxtActivityName)) 1 else 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // A missing or empty list entrance is sent as an empty string.
                if (holder.eventParams != null && !TextUtils.isEmpty(holder.eventParams!!.mListEntrance)) {
                    AppHelper.reportVideoEvent("huoshan_video_show", holder.cellRef, holder.mUGCVideoEntity, holder.eventParams!!.mListEntrance, json)
                } else {
                    AppHelper.reportVideoEvent("huoshan_video_show", holder.cellRef, holder.mUGCVideoEntity, "", json)
                }
            }
        }
    }
}
