/*
 * An immersive TikTokFragment for short video pages. When its page is selected away, it pauses if
 * it isn't the primary page, flushes events and reports the watched range. When its item is shown,
 * it resumes and mutes the sound for a fade-in on the first few openings. It also reports a play
 * event and starts playback if the player is prepared. Until the pager adapter has items, its
 * error layout shows loading or retry, and refreshes go through the presenter's loadMore.
 */
package app.detail.guide2

import android.media.AudioManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import app.detail.model.TimeRange
import d.a.a.b.a.prerender.VolumeFader
import app.resume.ViewPagerResumeCallback
import app.tiktok.presenter.TikTokPresenter
import com.bytedance.news.common.service.manager.ServiceManager
import video.player.api.PlayerStateQuery
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.ss.android.ugc.detail.detail.ui.ShortVideoDetailErrorLayout
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.ss.android.ugc.detail.refactor.ui.TikTokRelativeLayout
import com.ss.android.ugc.detail.util.DetailEventUtil
import com.ss.android.ugc.detail.video.PlayerManager

class ShortVideoDetailFragment : TikTokFragment(), ViewPagerResumeCallback {

    /**
     * Marks the fragment as immersive before any lifecycle callback runs.
     */
    init {
        isImmerseFragment = true
    }

    override fun getCategoryName3(): String = "hotsoon_video"

    /**
     * Fetches the layout from the superclass on each call, stores it in mErrorLayout and sets
     * loading type 1 again.
     */
    override fun getErrorLayout(): ShortVideoDetailErrorLayout {
        mErrorLayout = super.getErrorLayout()
        mErrorLayout.setLoadingType(1)
        return mErrorLayout
    }

    /**
     * Handles this page losing focus: it clears the visible hint and pauses only if it isn't the
     * primary page.
     */
    override fun onPageSelected(args: Int) {
        if (userVisibleHint) {
            userVisibleHint = false
        }
        if (!isPrimaryPage) {
            onPauseInternal()
            params.firstSendStayPage = false
        }
        resetWaitPrepare("onUnsetAsPrimaryPage")
        ServiceManager.getService(ISmallVideoMainDepend::class.java)?.onUnsetAsPrimaryPage(activity)
        (detailHost as? PlayerStateQuery)?.prepareSurface()
        flushEvents()
        // Reports the range from the watched duration to the current player position.
        // PlayerManager.inst() must not be null.
        reportPlayDuration(TimeRange(PlayerManager.inst()!!.getWatchedDuration(), PlayerManager.inst()!!.currentPosition))
    }

    override fun updateErrorState(errorLayout: ShortVideoDetailErrorLayout?) {
        // Whether retry is showing is read before hideAll, because hideAll would clear it.
        val retryShowing = errorLayout?.isRetryShowing() == true
        errorLayout?.hideAll()
        // Loading or retry is shown again only while the adapter has no real items.
        if (errorLayout != null && mDetailPagerAdapter?.realCount == 0) {
            if (retryShowing) {
                errorLayout.showRetry()
            } else {
                errorLayout.showLoading()
            }
        }
    }

    override fun onRefreshTriggered() {
        (presenter as TikTokPresenter).loadMore(false, params.detailType, false, true)
    }

    override fun handleRefreshClick(triggerManual: Int) {
        // Nothing happens while a refresh is already running, so two loadMore calls are never
        // started together.
        if (pullToRefreshHelper != null && !pullToRefreshHelper!!.mPullToRefreshLayout.isRefreshing) {
            pullToRefreshHelper!!.mPullToRefreshLayout.setRefreshing()
            (presenter as TikTokPresenter).loadMore(false, params.detailType, false, true)
        }
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        // Raises the immersive play reference count once per view creation.
        PlayerManager.inst()!!.increaseImmersePlayRefCount()
        volumeHelper = VolumeFader(context!!)

        // Routes the root layout's touch events into the fragment's own dispatchTouchEvent.
        rootLayout.setTouchEventCallback(object : TikTokRelativeLayout.TouchEventCallback {
            override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
                return this@ShortVideoDetailFragment.dispatchTouchEvent(ev)
            }
        })

        mDetailPagerAdapter.stateSaveEnabled = false
        // An empty adapter at setup shows the loading state right away.
        if (mDetailPagerAdapter.realCount == 0) {
            getErrorLayout().showLoading()
        }
    }

    override fun updateStatusBarOffsets() {
        super.updateStatusBarOffsets()
        // This page never reduces the comment bar height for the status bar.
        params.needDecreaseCommentBarHeight = 0
    }

    override fun onItemShown(second: Int) {
        // Handles this page becoming shown, which is roughly the reverse of onPageSelected.
        if (!userVisibleHint) {
            userVisibleHint = true
        }
        checkNetworkAlert()
        if (!isPrimaryPage) {
            onResumeInternal()
        }
        val fader = volumeHelper
        if (fader != null) {
            var streamVolume: Int
            try {
                val manager = fader.context.getSystemService("audio") as? AudioManager
                // Any failure or negative reading becomes volume 0, so the fader gets a max volume
                // of 0 or more.
                streamVolume = manager?.getStreamVolume(3) ?: 0
                if (streamVolume < 0) {
                    streamVolume = 0
                }
            } catch (e: Exception) {
                streamVolume = 0
            }
            val currentVolume = streamVolume.toFloat()
            fader.maxVolume = currentVolume
            // Mute the first few times the page opens with sound on, and remember how often that happened
            if (fader.volumeChangeCount < 3 && currentVolume > 0.0f) {
                fader.fadePending = true
                fader.setVolume(0.0f)
                fader.volumeChangeCount++
                fader.prefs.edit().putInt("sp_key_volume_change_count", fader.volumeChangeCount).apply()
            }
        }
        ServiceManager.getService(ISmallVideoMainDepend::class.java)?.getSmallVideoEventManger()?.onHide()
        // The flag is cleared right before the check, so the play event is sent on every call that
        // has media.
        hasReportedStart = false
        if (params.media != null && !hasReportedStart) {
            params.firstGroupId = params.media!!.groupID
            DetailEventUtil.mocVideoPlayEvent(params.media, params, 274)
            hasReportedStart = true
        }
        // Playback only starts here when the player is already prepared. It marks the media as
        // continued, plays, then starts the volume fade.
        if (params.prepared) {
            if (detailHost != null && detailHost.media != null) {
                detailHost.media.setIsContinue(1)
            }
            playWhenPrepared()
            volumeHelper?.startFade()
            // Posting with delay 0 lets onPlayReady run after the current call has returned.
            postDelayedSafe(Runnable {
                if (goldViewHolder != null) {
                    goldViewHolder!!.onPlayReady()
                }
            }, 0L)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
