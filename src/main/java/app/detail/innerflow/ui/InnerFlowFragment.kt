/*
 * Hosts a small-video fragment inside a detail pager page, fills its bottom bar with source, group
 * and promote cards, and drives playback and analytics as the page is selected, stopped and
 * destroyed. onDecodeContentInfo fills the bar, writes video params into the activity intent, and
 * commits the fragment on the first pre-draw, which sets playerController. onSaveState (via
 * handlePageSelected and startPlayback) starts playback. onStop reports how much was watched and
 * stops play, onRestoreState pauses and detaches the play listener, and onDestroy removes the
 * fragment. The state shared across these callbacks is playerController, playStarted,
 * slideGuideView and presenter2.playRequested.
 */
package app.detail.innerflow.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.activity.base.PresenterActivity
import app.block.presenter.PagerContainer
import app.cache.image.MainThreadPoster
import app.community.util.isJoined
import app.community.util.readBoolean
import app.detail.block.DetailArgBean
import app.detail.block.DetailPagerContext
import app.detail.page.readmode.ReadModePresenter
import app.detail.page.readmode.ReadModeView
import app.detail.page2.PromoteWebView
import app.detail.readmode.VideoContent
import app.detail.video.DetailFragment
import app.detail.video.PlayStateNotifier
import app.feed.item.type.PostItemBinder
import app.graphics.util.getMvpLifecycleScope
import app.graphics.util.toJsonString
import app.group.list.GroupInfo2
import app.garrora.track.EntranceReport
import app.player.api2.VideoPlayer
import app.reader.callback.ToastCallback
import app.reader.dialog.ReadModeDialogHolder
import app.reader.toggle.ToggleListener
import app.toolkit.Logger2
import app.toolkit.showToast
import app.util.ReflectUtils2
import account.login.UserService
import cn.lorrarex.android.toolkit.router.PageInfo
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.detail.video.PlayerManager
import com.tt.videoapi.depend.IVideoFunctionDepend
import kotlinx.coroutines.launch
import org.json.JSONObject

@SuppressLint("ViewConstructor")
class InnerFlowFragment(
    context: Context,
    private val detailReporter: ReadModePresenter,
    private val detailDelegate: ReadModeView,
    contentDelegate: ToastCallback
) : PromoteWebView(
    context, contentDelegate
), ToggleListener {

    /**
     * Non-null while a guide view is attached to contentView; showSlideGuide returns early until
     * it is removed on a page change.
     */
    private var slideGuideView: SlideGuideView? = null
    val contentView = VideoOverlayView(context)
    /**
     * Null until the pre-draw callback in onDecodeContentInfo commits the fragment, so play-state
     * calls made before that are skipped.
     */
    private var playerController: DetailFragment? = null
    /**
     * Gets this page as its play-state callback; handlePageSelected registers it with
     * PlayStateNotifier and onRestoreState unregisters it.
     */
    private val presenter2 = VideoPlayEventReporter(
        mvpContext = mvpContext,
        detailDelegate = detailDelegate,
        reporter = detailReporter,
        playStateCallback = this
    )
    private val videoFunctionDepend = ServiceManager.getService(
        IVideoFunctionDepend::class.java
    )

    /**
     * Evaluated at construction, so the hosting activity must be an AppCompatActivity or the cast
     * throws.
     */
    private val fragmentManager = (activity as AppCompatActivity).supportFragmentManager
    /**
     * True from a successful startPlayback until onStop; it gates the end-of-play report and stops
     * handlePageSelected from restarting play without a page change.
     */
    private var playStarted = false

    override fun getView(): View = contentView

    /**
     * The key "viewpager_page_selected" marks a selection made by swiping the pager; nothing plays
     * until the fragment exists.
     */
    override fun onSaveState(extra: Bundle) {
        onEnter()
        val playerController = playerController
        if (playerController != null) {
            handlePageSelected(
                withPageChanged = extra.containsKey("viewpager_page_selected"),
                fromPage = extra.getParcelable("__supreme_extra_from_info")
            )
        }
    }

    override fun onDecodeContentInfo(decodeContentInfo: VideoContent) {
        contentView.videoBottomBar.apply {
            setToGroupPreviewListener {
                detailDelegate.showLoading()
            }
            setOnClickSourceIconListener {
                detailDelegate.hideLoading()
            }

            // Launched in the MVP lifecycle scope, so the join coroutine ends with this page's
            // lifecycle.
            setOnClickJoinGroupListener {
                this@InnerFlowFragment.getMvpLifecycleScope().launch {
                    JoinGroupLoadingCoroutine(this@InnerFlowFragment).execute()
                }

            }
        }
        val post = mvpContext.load(PostItemBinder)
        val sourceIcon = contentView.videoBottomBar.sourceCard
        post.source.also {
            sourceIcon.sourceIcon.setImageURI(it.icon.url)
            sourceIcon.sourceTitle.text = it.name
        }
        contentView.videoBottomBar.descTextView.setContent(post.title)
        refreshPromoteCard()
        val intent: Intent = activity.intent
        val videoInfo = decodeContentInfo.ttVideoInfo
        val midVideoInfo = decodeContentInfo.ttMidVideoInfo
        // A blank value skips setSmallVideoParams, leaving the intent as it is; a non-blank but
        // malformed value throws here, while a bad mid-video value falls back to an empty object,
        // so list2 holds "{}".
        if (videoInfo.isNotBlank()) {
            val data = JSONObject(videoInfo)
            val list1 = arrayListOf(data.toString())
            val extra = kotlin.runCatching {
                JSONObject(midVideoInfo)
            }.getOrNull() ?: JSONObject()
            val list2 = arrayListOf(extra.toString())
            // optString returns an empty string when the key is missing, so the elvis fallback
            // only guards a null result.
            val detailSchema = data.optString("detail_schema")
            videoFunctionDepend.setSmallVideoParams(intent, list1, list2, detailSchema ?: "", 0)
        }
        val fragment = videoFunctionDepend.getSmallVideoFragment(
            activity as FragmentActivity,
            activity.intent.extras
        )
        // Defers the fragment transaction until contentView is about to draw, so fragmentContainer
        // is already in the hierarchy when replace runs.
        OneShotPreDrawListener.add(contentView) {
            fragmentManager.beginTransaction()
                .replace(contentView.fragmentContainer.id, fragment, "video_fragment")
                .commit()
            playerController = fragment as DetailFragment
            fragment.dispatchPlayState(true, 1, true)
            // If the page was selected before the fragment existed, onSaveState skipped
            // handlePageSelected because playerController was null; this replays it with the
            // parent page info.
            if (transitionHost.isTransitioning) {
                handlePageSelected(true, activityPageInfo.parent)
            }
        }
        // Registered once per decode and removed in onDestroy.
        val mvpContext = mvpContext
        (mvpContext as DetailPagerContext).viewPager.addOnChangedListener(pageChangeListener)
    }

    private val pageChangeListener = object : PagerContainer.OnChangedListener() {
        override fun onChanged() {
            showSlideGuide()
        }
    }

    /**
     * The join button is hidden when the user is already a member; the team-show report waits
     * until the page is entered.
     */
    override fun pushJoinGroup(group: GroupInfo2) {
        super.pushJoinGroup(group)
        contentView.videoBottomBar.groupCard.apply {
            isVisible = true
            groupIcon.setImageURI(group.avatar.url)
            groupTitle.text = group.name
            joinGroupBtn.isGone = isJoined(group)
        }
        getMvpLifecycleScope().launchWhenEntered {
            detailReporter.reportTeamShow()
        }
    }

    /**
     * From a page whose info has detail_on_article true, a swipe calls startPlayback(false); other
     * swipes autoplay. Without a swipe, play starts only if it has not started yet, followed by
     * state 3.
     */
    private fun handlePageSelected(withPageChanged: Boolean, fromPage: PageInfo?) {
        PlayStateNotifier.addListener(presenter2)
        val isArticle3 = fromPage?.info?.getBoolean("detail_on_article")
        if (withPageChanged) {
            startPlayback(isArticle3 != true)
        } else if (!playStarted) {
            startPlayback(autoPlay = true)
        }
        if (!withPageChanged) {
            playerController?.dispatchPlayState(true, 3, true)
        }
        // The guide is removed on every swipe, and the showSlideGuide call below may add it again
        // for the new position.
        if (withPageChanged) {
            detailDelegate.onVideoPageSelected()
            val slideGuideView = slideGuideView
            if (slideGuideView != null) {
                contentView.removeView(slideGuideView)
                this.slideGuideView = null
            }
        }
        showSlideGuide()
    }

    override fun onDestroy() {
        playerController?.let {
            // commitAllowingStateLoss does not throw if the activity has already saved its state.
            fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            it.dispatchPlayState(false, 1, true)
        }
        (mvpContext as DetailPagerContext).viewPager.removeOnChangedListener(pageChangeListener)
        super.onDestroy()
    }

    override fun onStart() {
        playerController?.dispatchPlayState(true, 1, true)
    }

    override fun onStop() {
        // Resets the page scroll before the play-end report is built.
        scrollWebViewTo(0, 0)
        if (playStarted) {
            if (presenter2.playRequested) {
                presenter2.reporter.run {
                    val videoPlayer = player ?: return@run
                    val event = if (isDetailOnArticle()) {
                        "video_over_draw"
                    } else {
                        "supreme_video_over"
                    }
                    val duration = videoPlayer.duration
                    var extarJson: JSONObject = JSONObject()
                    appendLogFields(extarJson)
                    // Integer math, e.g. duration 20000, position 5000, loopCount 2 gives
                    // playPercent 25, play_cnt 2.25 and percent_all 100.
                    val playPercent = if (duration == 0L) {
                        0L
                    } else videoPlayer.currentPosition * 100 / duration
                    val loopCount = videoPlayer.loopCount
                    val doublePlayCount: Float = playPercent / 100F + loopCount
                    extarJson.put(
                        "is_auto",
                        if (isFullScreen == true) 1 else 0,
                    )
                    extarJson.put("play_cnt", doublePlayCount)
                    extarJson.put("duration_all", videoPlayer.bufferedPosition)
                    extarJson.put("duration_fullscreen", totalFullScreenTime)
                    // a looped video counts as fully played
                    extarJson.put(
                        "percent_all",
                        if (loopCount > 0) 100L else playPercent
                    )
                    // With totalFullScreenTime 4000 and duration 20000 this gives 20; a zero
                    // duration gives 0 instead of dividing by zero.
                    extarJson.put(
                        "percent_fullscreen", if (duration == 0L) {
                            0L
                        } else totalFullScreenTime * 100 / duration
                    )
                    Logger2.e("AppLogWrapper", "$event: $extarJson")
                    AppLogNewUtils.onEventV3(event, extarJson)
                }
            }
            // Cleared whether or not the report was sent, so the next play is counted afresh.
            presenter2.playRequested = false
            playStarted = false
            playerController?.dispatchPlayState(false, 2, true)
        }
        // Dispatched on every stop, even when playback never started.
        playerController?.dispatchPlayState(false, 1, true)
    }

    private fun startPlayback(autoPlay: Boolean) {
        // When the host is no longer alive nothing is dispatched and playStarted stays false.
        if (!transitionHost.isAlive) {
            return
        }
        playStarted = true
        playerController?.dispatchPlayState(
            true,
            2,
            autoPlay
        )
        // A null activeNetworkInfo or any exception counts as offline; the toast is only a notice,
        // and playback is still requested.
        val networkAvailable = try {
            val networkInfo = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .activeNetworkInfo
            networkInfo != null && networkInfo.isConnected
        } catch (e: Exception) {
            false
        }
        if (!networkAvailable) {
            showToast("\u76ee\u524d\u65e0\u7f51\u7edc\u53ef\u7528")
        }
        val playerManager = PlayerManager.inst()
        // Reads the player from PlayerManager by reflection for onStop's duration and position
        // math; a null result keeps the reporter's earlier player.
        val player = ReflectUtils2.getFieldValue(
            playerManager,
            "shortVideoController"
        ) as VideoPlayer?
        if (player != null) {
            presenter2.reporter.player = player
        }
        // Only autoplay sends the play report here.
        if (autoPlay) {
            presenter2.reportPlay(autoPlay)
        }
    }

    /**
     * 显示上下滑的视频的引导.
     */
    private fun showSlideGuide() {
        if (slideGuideView != null) {
            return
        }
        // Waits 5000 ms once ReadModeDialogHolder.lastClickTime is positive, otherwise posts with
        // no delay.
        val timeout = if (ReadModeDialogHolder.lastClickTime > 0) {
            5000L
        } else {
            0L
        }
        MainThreadPoster.postFunctionDelayed(timeout) {
            // Conditions are checked again when the posted block runs, since the page may have
            // stopped transitioning during the delay.
            if (transitionHost.isTransitioning) {
                val viewPager = (mvpContext as DetailPagerContext).viewPager
                val detailDataSource = (mvpContext as DetailPagerContext).dataSource
                // For example, pager position 4 gives index 3 and position 5 also gives 3; an
                // index at or past the data size yields null, and no guide is shown.
                val idx = viewPager.currentPosition.div(2).inc()
                val data = detailDataSource.takeIf { idx < it.size() }?.getItem(idx)
                // slideGuideView is checked again because more than one posted block can be
                // pending at once; the guide is shown only while the preference flag is unset.
                if (!UserService.preferences().readBoolean("key_video_slide_guide")
                    && data is DetailArgBean && slideGuideView == null
                ) {
                    val slideGuideView = SlideGuideView(mvpContext)
                    contentView.addView(
                        slideGuideView,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                    this.slideGuideView = slideGuideView
                    val activityPageInfo = activityPageInfo
                    val groupInfo = mvpContext.load(GroupInfo2.Creator).logPbMap
                    val eventName = "content_guide_show"
                    val extraJson = JSONObject().apply {
                        EntranceReport.fillReportEntrance(this, activityPageInfo, "")
                        put("log_pb", groupInfo.toJsonString())
                        put("guide_type", "video_inner")
                    }
                    Logger2.e("AppLogWrapper", "$eventName: $extraJson")
                    AppLogNewUtils.onEventV3(eventName, extraJson)
                }
            }
        }
    }

    /**
     * The inverse of onSaveState: calls onExit, sends state 3 off when there was no swipe, and
     * removes the guide on a swipe.
     */
    override fun onRestoreState(extra: Bundle) {
        onExit()
        val playerController = playerController
        if (playerController != null) {
            val withPageChanged = extra.containsKey("viewpager_page_selected")
            if (!withPageChanged) {
                playerController.dispatchPlayState(false, 3, true)
            }
            if (withPageChanged) {
                val slideGuideView = slideGuideView
                if (slideGuideView != null) {
                    contentView.removeView(slideGuideView)
                    this.slideGuideView = null
                }
            }
            // Unregistered only when the fragment exists, matching the registration in
            // handlePageSelected.
            PlayStateNotifier.removeListener(presenter2)
        }
    }

    /**
     * While dragging, the activity's slide gesture is turned off and the bottom bar hidden; both
     * come back when dragging ends.
     */
    override fun onToggle(isDragging: Boolean) {
        (activity as PresenterActivity<*>).setSlideable(!isDragging)
        contentView.videoBottomBar.isVisible = !isDragging
    }
}
