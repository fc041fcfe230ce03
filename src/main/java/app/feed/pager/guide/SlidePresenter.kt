/*
 * Drives a vertical post pager where each data item spans two pager positions. On page selection
 * it moves presenterManager.activeId, sends exit and stop lifecycle states to the old page and
 * start and enter states to the new one, and stores the slide-guide flags. Scroll callbacks
 * rebuild a PostSnapshots snapshot to set scroll limits and restore child input. A one-time slide
 * guide runs after a user-driven title bar state change. While snapshotPending is set, pager data
 * changes retry it until the guide plays or a page is selected.
 */
package app.feed.pager.guide

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.anim.AnimationCurves
import app.anim.config.Dimens
import app.block.presenter.BlockDataSource
import app.block.presenter.BlockPresenterManager
import app.block.presenter.PageListener
import app.block.presenter.PagerContainer
import app.cache.image.MainThreadPoster
import app.community.util.forwardToHandler
import app.community.util.readBoolean
import app.detail.block.VerticalRecyclerPager
import app.detail.readmode.ReadModeSwitchEvent
import app.gesture.callback.TouchCallback
import app.graphics.util.sendWithDefaults
import app.graphics.util.toJsonString
import app.group.list.GroupInfo2
import app.lifecycle3.LifecycleComponent
import app.lifecycle3.LifecycleState
import app.garrora.track.EntranceReport
import app.reader.dialog.ReadModeDialogView
import app.router.PageInfoProvider
import app.titlebar.TitleBarPresenter
import app.util2.StringLogUtils
import app.view.pager.PagerConfig
import account.login.UserConfigStore
import account.login.UserService
import cn.lorrarex.android.toolkit.vblock.BlockData
import com.android.community.supreme.common.widget.RoundRectLayout
import com.android.community.supreme.generated.GroupOuterClass
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import org.json.JSONObject

/**
 * Slide flow orchestration presenter.
 *
 * Manages page selection, inter-post slide animation, and the slide guide.
 * Uses SnapshotData from PostSnapshots to apply the decision rules.
 */
class SlidePresenter(
    private val viewPager: PagerContainer,
    private val presenterManager: BlockPresenterManager,
    private val dataSource: BlockDataSource<BlockData>,
    private val titleBar: ReadModeDialogView,
    private val callback: PageSelectionListener,
) : LifecycleComponent(), PageListener {

    /**
     * Takes child 0 of the pager view as the RecyclerView; construction throws ClassCastException
     * if the pager view is not a ViewGroup or that child is not a RecyclerView.
     */
    private val recyclerView = (viewPager.pagerView as ViewGroup).getChildAt(0) as RecyclerView
    /**
     * Starts from the stored article-guide flag. It is re-read only on non-user title bar state
     * changes, so a flag stored by onPageSelected takes effect after the next such change.
     */
    private var guideShown = UserService.instance.getConfigStore()
        .readBoolean("key_article_slide_guide")
    /**
     * Starts as null so the first applySnapshot call always writes the pager settings, because a
     * Boolean never equals null.
     */
    private var lastLimited: Boolean? = null
    /**
     * Set to the fromUser value of each title bar state change and cleared on page selection;
     * while true, pageObserver retries the guide when pager data changes.
     */
    private var snapshotPending = false

    /**
     * Registered in onCreate and removed in onDestroy, so it only fires between those two calls.
     */
    private val pageObserver = object : PagerContainer.Observer() {
        override fun onChanged() {
            if (snapshotPending) showSlideGuide()
        }
    }

    /**
     * Casts viewPager to VerticalRecyclerPager and titleBar to TitleBarPresenter; any other
     * implementation makes the constructor throw.
     */
    init {
        (viewPager as VerticalRecyclerPager).addPageListener(this)
        (titleBar as TitleBarPresenter).scrollDelegate.addListener(object : TouchCallback {
            override fun onStateChanged(
                from: Int, to: Int, animated: Boolean, fromUser: Boolean
            ) {
                snapshotPending = fromUser
                if (fromUser) showSlideGuide()
                else {
                    guideShown = UserService.instance.getConfigStore()
                        .readBoolean("key_article_slide_guide")
                }
            }

            // Only scroll-state changes matter to the guide.
            override fun onLayoutChanged(view: View, left: Int, top: Int, right: Int, bottom: Int) {}
        })
    }

    /**
     * Plays only when the selected post is an article, or a video outside read mode, and a next
     * post exists. For example, a selected video in read mode with a next post skips the guide.
     */
    private fun showSlideGuide() {
        if (guideShown) return
        val snapshot = PostSnapshots.buildSnapshot(dataSource, presenterManager.activeId)
        val isReadMode = titleBar.isReadMode()
        val isEnabled = (snapshot.selectedIsArticle || (snapshot.selectedIsVideo && !isReadMode)) &&
            snapshot.nextIsNotEmpty

        if (isEnabled) {
            val selectedHolder = presenterManager.presenters.get(
                presenterManager.activeId
            )?.presenter
            // With no presenter holder for the active index nothing happens and guideShown stays
            // false, so a later call can try again.
            if (selectedHolder != null) {
                val partingViews = viewPager.currentPartingViews
                partingViews.forEach { it.onStateChanged(true, false) }
                // User input, child input and snapping are all turned off so the animated scroll
                // below runs without interruption.
                viewPager.userInputEnabled = false
                viewPager.childInputEnabled = false
                viewPager.pagerSnapEnable = false
                // Scrolls by the selected view's top plus the page spacing; a top of 0 and a
                // spacing of 24 gives a 200 ms linear scroll of 24 px.
                val offset = selectedHolder.getView().top + Dimens.pageSpacing
                recyclerView.smoothScrollBy(0, offset, AnimationCurves.linearCurve, 200)
                // After 500 ms only user input and snapping come back; child input is turned back
                // on by onPageScrolled.
                MainThreadPoster.postFunctionDelayed(500L) {
                    viewPager.userInputEnabled = true
                    viewPager.pagerSnapEnable = true
                }
                // Marks the guide shown for this presenter only; the stored flag is written in
                // onPageSelected.
                guideShown = true

                // Falls back to a GroupInfo2 that wraps the default Group, so the log_pb field can
                // always be filled.
                val groupInfo = selectedHolder.mvpContext
                    .loadOrNull(GroupInfo2.Creator)
                    ?: GroupInfo2(
                        GroupOuterClass.Group.getDefaultInstance()
                    )
                val pageInfo = selectedHolder.getActivityPageInfo()
                val param = JSONObject()
                EntranceReport.fillReportEntrance(param, pageInfo, "")
                param.put("log_pb", toJsonString(groupInfo.logPbMap))
                param.put("guide_type", "article_inner")
                StringLogUtils.reportEventWithJson(
                    "content_guide_show",
                    "eventName", "content_guide_show", ": ", param,
                    "AppLogWrapper", "content_guide_show", param
                )
            }
        }
    }

    /**
     * Limited is true when the selected post is an article, a video outside read mode, or there is
     * no next post. A video in read mode with a next post gives false and a scroll limit of 0.5.
     * Settings change only when the value changes, and PagerConfig.enabled follows it.
     */
    private fun applySnapshot(snapshot: PostSnapshots.SnapshotData) {
        val isReadMode = titleBar.isReadMode()
        val limited = (snapshot.selectedIsArticle ||
            (snapshot.selectedIsVideo && !isReadMode)) || !snapshot.nextIsNotEmpty
        if (limited != lastLimited) {
            lastLimited = limited
            PagerConfig.enabled = limited
            viewPager.scrollLimit = if (limited) 0.11f else 0.5f
            viewPager.minVelocityY = recyclerView.height
        }
    }

    override fun onCreate() {
        viewPager.registerObserver(pageObserver)
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        viewPager.unregisterObserver(pageObserver)
        MessageBus.getInstance().unregister(this)
    }

    /**
     * Cards get rounded corners while dragging and lose them at idle; the settling state leaves
     * them unchanged.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                for (i in 0 until presenterManager.presenters.size()) {
                    val cardView = presenterManager.presenters.valueAt(i)
                        .presenter.getView().parent
                    if (cardView is RoundRectLayout &&
                        cardView.cornerRadius != Dimens.cornerRadius.toInt()
                    ) {
                        cardView.cornerRadius = Dimens.cornerRadius.toInt()
                        cardView.invalidate()
                    }
                }
            }
            ViewPager2.SCROLL_STATE_IDLE -> {
                for (i in 0 until presenterManager.presenters.size()) {
                    val cardView = presenterManager.presenters.valueAt(i)
                        .presenter.getView().parent
                    if (cardView is RoundRectLayout &&
                        cardView.cornerRadius != 0
                    ) {
                        cardView.cornerRadius = 0
                        cardView.invalidate()
                    }
                }
            }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Each data item takes two pager positions.
        val pagerIndex = position / 2
        // Child input comes back once the pager shows a different index or sits exactly on a page,
        // unless the pager reports input as locked.
        if (pagerIndex != presenterManager.activeId ||
            positionOffsetPixels == 0
        ) {
            if (!viewPager.isInputLocked()) {
                viewPager.childInputEnabled = true
            }
        }

        // With a count of 10, index 9 scrolled by exactly the page spacing shows the loading
        // message.
        val isLastPage = pagerIndex == dataSource.getCount() - 1
        if (isLastPage && positionOffsetPixels == Dimens.pageSpacing) {
            "正在加载中，请稍后尝试".forwardToHandler()
        }

        // Runs on every scroll callback; applySnapshot skips repeated values.
        val snapshot = PostSnapshots.buildSnapshot(dataSource, pagerIndex)
        applySnapshot(snapshot)
    }

    /**
     * Only even positions select a data item: position 6 selects index 3, and position 7 is
     * ignored. Reselecting the active index is ignored too.
     */
    override fun onPageSelected(position: Int) {
        val pagerIndex = position / 2
        if (position % 2 != 0 || pagerIndex == presenterManager.activeId) return

        snapshotPending = false
        callback.onPageSelected(pagerIndex)
        titleBar.reset()

        // Captured before activeId changes, so it names the page being left and is used later for
        // the direction check.
        val prevActiveId = presenterManager.activeId
        if (pagerIndex != prevActiveId) {
            val prevHolder = presenterManager.presenters.get(prevActiveId)
            val currentHolder = presenterManager.presenters.get(pagerIndex)
            // Updated before the lifecycle events, so the enter bundle reports the new index as
            // the page position.
            presenterManager.activeId = pagerIndex
            val prevPageInfo = (prevHolder?.presenter as? PageInfoProvider)?.pageInfo

            // Order is exit then stopped on the old page, then started then enter on the new one.
            prevHolder?.presenter?.getTransitionHost()?.let {
                it.sendWithDefaults(LifecycleState.EXIT, Bundle().apply {
                    putBoolean("viewpager_page_selected", false)
                })
            }
            prevHolder?.presenter?.getTransitionHost()?.let {
                it.sendWithDefaults(LifecycleState.STOPPED)
            }
            currentHolder?.presenter?.getTransitionHost()?.let {
                it.sendWithDefaults(LifecycleState.STARTED)
            }
            currentHolder?.presenter?.getTransitionHost()?.let { host ->
                host.sendWithDefaults(LifecycleState.ENTER, Bundle().apply {
                    putBoolean("viewpager_page_selected", true)
                    putInt("viewpager_page_position", presenterManager.activeId)
                    putInt("viewpager_page_previous_position", prevActiveId)
                    // Neighbor items are added only when they are in range, so the first page has
                    // no previous item and the last page has no next item.
                    if (pagerIndex > 0) {
                        putSerializable(
                            "viewpager_page_previous_block_data",
                            presenterManager.dataSource.getItem(pagerIndex - 1)
                        )
                    }
                    val nextIdx = pagerIndex + 1
                    if (nextIdx < presenterManager.dataSource.getCount()) {
                        putSerializable(
                            "viewpager_page_next_block_data",
                            presenterManager.dataSource.getItem(nextIdx)
                        )
                    }
                    // The old page's info is cloned with its parent set to the host page info,
                    // then attached as the source of the new page.
                    val clonePageInfo = prevPageInfo?.clone()?.apply {
                        parent = presenterManager.hostPageInfo
                    }
                    if (clonePageInfo != null) {
                        putParcelable(
                            "__supreme_extra_from_info",
                            clonePageInfo
                        )
                    }
                })
            }
        }

        val snapshot = PostSnapshots.buildSnapshot(dataSource, pagerIndex)
        applySnapshot(snapshot)

        // Switch messages only appear when moving forward in read mode from an article to a video,
        // or from a video to an article.
        val direction = pagerIndex > prevActiveId
        if (direction) {
            val isReadMode = titleBar.isReadMode()
            val articleToVideo = snapshot.previousIsArticle &&
                snapshot.selectedIsVideo && isReadMode
            val videoToArticle = snapshot.previousIsVideo && isReadMode &&
                snapshot.selectedIsArticle

            if (articleToVideo) {
                "该识区图文已看完自动切到视频内容".forwardToHandler()
            } else if (videoToArticle) {
                "该识区视频已看完自动切到图文内容".forwardToHandler()
            }
        }

        // The article-guide flag is stored once a post is reached from an article, or from a video
        // outside read mode.
        val isReadMode = titleBar.isReadMode()
        if ((snapshot.previousIsArticle || (snapshot.previousIsVideo && !isReadMode)) &&
            snapshot.selectedIsNotEmpty
        ) {
            (UserService.instance.getConfigStore() as UserConfigStore)
                .storeBoolean("key_article_slide_guide", true)
        }
        // The video-guide flag is stored instead when the previous post was a video seen in read
        // mode.
        if (snapshot.previousIsVideo && isReadMode && snapshot.selectedIsNotEmpty) {
            (UserService.instance.getConfigStore() as UserConfigStore)
                .storeBoolean("key_video_slide_guide", true)
        }
    }

    /**
     * Runs on the UI thread after a read mode switch and marks each current parting view dirty.
     */
    @Subscriber(mode = ThreadMode.UI)
    fun onReadModeSwitchEvent(event: ReadModeSwitchEvent) {
        viewPager.currentPartingViews.forEach { it.markDirty() }
    }
}
