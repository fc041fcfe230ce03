/*
 * Runs the comment feature for a short-video detail container. attachAnyTypeDetail registers a
 * detail supplier and this component with the host, stores the root view and layout style, and
 * binds a bottom comment bar. A click on that bar arrives at showComment, which either opens the
 * comment input or reveals the comment list. The CommentPanelController is created lazily in
 * ensureCommentHolder, so attachAnyTypeDetail has to run first. bindData and updateCommentNum push
 * params and counts into an existing controller, and onDestroy releases it.
 */
package com.ss.android.ugc.detail.detail.ui.v2.framework.component.comment

import android.view.View
import app.container.manager.ContainerHost
import app.detail.control.DetailParams
import app.smallvideo.comment.CommentPanelController
import app.detail.comment.AbsCommentComponent
import app.detail.comment.DiversionVisibilityBinder
import app.detail.comment.UgcCommentComponent
import video.feed.api.ViewAttacher
import com.bytedance.news.ad.api.shortvideo.adcard.ShortVideoAdCardEvent
import com.ss.android.messagebus.BusProvider
import com.ss.android.news.article.framework.container.BaseContainer
import com.ss.android.ugc.detail.DetailHelper
import com.ss.android.ugc.detail.detail.event.DetailEvent
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.ss.android.ugc.detail.util.DetailEventUtil

class TiktokCommentOuterComponent : BaseContainer(), ViewAttacher {
    var detailParams: DetailParams? = null
    private var bottomBar: AbsCommentComponent? = null
    private var media: Media? = null
    var commentHolder: CommentPanelController? = null
    private var rootView: View? = null
    private var layoutStyle = 0
    /**
     * Becomes true once showComments has been pushed through ensureCommentHolder. A holder
     * assigned from outside gets exactly one such push on its next ensureCommentHolder call.
     */
    var commentInitialized: Boolean = false

    var fromPage: String? = ""

    /**
     * Saves the params and their media. showComments runs only for non-null params, but
     * loadCommentCount is called even when the params are null.
     */
    fun bindData(detailParams: DetailParams?) {
        this.detailParams = detailParams
        this.media = detailParams?.media
        if (detailParams != null) {
            commentHolder?.showComments(detailParams)
        }
        bottomBar?.loadCommentCount(detailParams)
    }

    fun attachAnyTypeDetail(
        useUnderBar: Boolean,
        fragment: TikTokDetailFragment?,
        hostRuntime: ContainerHost,
        innerTiktokDetail: ITikTokDetailSupplier,
        fromPage: String?,
        fadeBoldText: Boolean,
        isExternalWebVideo: Boolean,
        mRootView: View,
        layoutStyle: Int,
        detailParams: DetailParams?
    ) {
        this.detailParams = detailParams
        this.fromPage = fromPage
        rootView = mRootView
        this.layoutStyle = layoutStyle

        // The supplier is registered before this component, so the later
        // getSupplier(ITikTokDetailSupplier) lookups in the click and list paths can find it.
        hostRuntime.addComponent(innerTiktokDetail)
        hostRuntime.addComponent(this)
        // useUnderBar picks DiversionVisibilityBinder, otherwise UgcCommentComponent. Either one
        // is bound with this component as its last argument.
        bottomBar = if (useUnderBar) DiversionVisibilityBinder() else UgcCommentComponent()
        (bottomBar as AbsCommentComponent).bind(detailParams, fadeBoldText, isExternalWebVideo, mRootView, this)
    }

    /** A click on the bottom bar's comment wrapper. */
    override fun attachView(view: View) = showComment(view)

    fun showComment(mCommentWrapper: View?) {
        //点击评论按钮 初始化评论component
        val hostRuntime = getHostRuntime()
        val innerTiktokDetail =
            hostRuntime?.getSupplier(ITikTokDetailSupplier::class.java)
        // When the detail view is already active the click is ignored. Otherwise the supplier is
        // told onDetailReady before the panel opens.
        if (innerTiktokDetail?.isDetailActive() == true) {
            return
        }
        if (hostRuntime?.getSupplier(ITikTokDetailSupplier::class.java) != null) {
            hostRuntime.getSupplier(ITikTokDetailSupplier::class.java)?.onDetailReady()
        }
        // These tags on the params are read back as the bottomBarType in the later
        // enter_comment_input and comment_list_show logs.
        detailParams?.bottomBarType = "detail_bottom_bar"
        detailParams?.extra = "detail_comment_button"
        BusProvider.post(DetailEvent(63, false))
        // The input is shown and the click is logged only while the host has an activity.
        if ((hostRuntime?.getActivity()) != null) {
            showCommentInput()
            detailParams?.let { DetailEventUtil.logCommentButtonClickEvent(it.media, it) }
        }
    }


    fun isCommentCreated(): Boolean {
        return commentHolder != null
    }

    /**
     * The media field set by bindData wins. After attachAnyTypeDetail alone it is still null, so
     * the media comes from detailParams instead.
     */
    fun getMedia(): Media? {
        var targetMedia = media
        if (targetMedia == null) {
            targetMedia = detailParams?.media
        }
        return targetMedia
    }

    fun isCommentVisible(): Boolean {
        return commentHolder?.commentContainer?.visibility == View.VISIBLE
    }

    fun ensureCommentHolder() {
        // With no root view, which is the state before attachAnyTypeDetail, no holder is built.
        val root = rootView ?: return
        val style = layoutStyle
        val media = getMedia()

        //非新样式componnent 详情页没有评论列表
        val isNewPageStyle = media?.isOutsideAlign ?: false
        // Null media counts as the old style, so layout style 3 with null media also returns here.
        if (style == 3 && !isNewPageStyle) {
            return
        }

        val detailSupplier = getHostRuntime()?.getSupplier(ITikTokDetailSupplier::class.java)
        if (detailSupplier != null) {
            if (commentHolder == null) {
                commentHolder = CommentPanelController(
                    root,
                    detailSupplier.getDetailPresenter(),
                    getHostRuntime()?.getFragment()!!,
                    detailParams!!
                )
                // The new comment fragment takes the host fragment's userVisibleHint so that both
                // report the same visibility.
                getHostRuntime()?.getFragment()?.apply {
                    val visible = userVisibleHint
                    commentHolder?.commentFragment?.userVisibleHint = visible
                }
                commentInitialized = true
                detailParams?.let { commentHolder?.showComments(it) }
            } else if (!commentInitialized) {
                commentInitialized = true
                detailParams?.let { commentHolder?.showComments(it) }
            }
        }
    }

    fun showCommentInput() {
        //非新样式沉浸式componnet 详情页没有评论列表
        val style = layoutStyle
        val media = getMedia()
        val isNewPageStyle = media?.isOutsideAlign ?: false
        if (style == 3 && !isNewPageStyle) {
            return
        }

        var showInput = false
        val supplier = getMedia()?.itemStats

        // The input opens directly only when itemStats is present and commentNum is exactly 0. For
        // example, 5 comments, or missing itemStats even with 0 comments, leads to the list
        // instead.
        if (supplier != null && getMedia()?.commentNum == 0) {
            showInput = true
        }

        if (showInput) {
            ensureCommentHolder()
            commentHolder?.openCommentInput()
        } else {
            showCommentList()
        }
        // This log fires after either branch, but not after the style-3 early return.
        DetailEventUtil.mocNormalEvent(
            detailParams?.media,
            detailParams,
            "enter_comment_input",
            detailParams?.bottomBarType,
            fromPage
        )
    }

    private fun showCommentList() {
        // Media that is missing or carries the invalid id shows nothing, and a missing detail
        // supplier stops here too.
        if (getMedia() == null || getMedia()?.groupID == DetailHelper.INVALID_MEDIA_ID) return
        val supplier =
            getHostRuntime()?.getSupplier(ITikTokDetailSupplier::class.java) ?: return
        ensureCommentHolder()
        commentHolder?.apply holder@{
            // The container is revealed only when the holder's config carries media. With zero
            // comments the input opens on top of the list; otherwise ensureExtraBundle runs.
            if (config != null && config?.media != null) {
                commentContainer?.visibility = View.VISIBLE
                commentFragment?.apply {
                    tryShowInContainer()
                    if (this@holder.config!!.media!!.commentNum == 0) {
                        this@holder.openCommentInput()
                    } else {
                        this@holder.ensureExtraBundle()
                    }
                    this@holder.applyBanState()
                }
            }
            // Touch on the detail presenter is paused while the list is up. The ad card event is
            // posted whenever a holder exists, even if its config had no media.
            supplier.getDetailPresenter()?.run { (this as TikTokFragment).pauseTouch() }
            // notify the ad card
            BusProvider.post(ShortVideoAdCardEvent(200))
        }
        detailParams?.let {
            // updateCommentNum skips the refresh unless this groupId equals the media id.
            updateCommentNum(it.groupId)
            DetailEventUtil.mocNormalEvent(
                it.media,
                it,
                "comment_list_show",
                it.bottomBarType,
                fromPage
            )
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The fragment is destroyed and both references are cleared, so the next
        // ensureCommentHolder builds a fresh controller.
        commentHolder?.let { holder ->
            holder.commentFragment?.onDestroy()
            holder.commentFragment = null
            commentHolder = null
        }
    }

    override fun onResume() {
        super.onResume()
        commentHolder?.let { holder ->
            holder.commentFragment?.let { frag ->
                if (!frag.isAdded) {
                    holder.commentFragment?.getCommentDialogHelper()?.onActivityResume()
                }
            }
        }
    }

    fun updateCommentNum(groupID: Long) {
        // Counts for another item are ignored. For example, with media id 42, a groupID of 43
        // changes nothing.
        if (detailParams?.media == null || detailParams?.media?.id != groupID) return
        if (detailParams?.media?.itemStats != null) {
            commentHolder?.updateCommentCount(detailParams?.media!!.itemStats.commentCount)
        }
    }

}
