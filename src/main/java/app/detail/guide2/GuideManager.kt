/*
 * Controls the guides on the small-video detail page. It inflates a TikTokGuideView from a
 * ViewStub on first need. A small state value (NONE, WAITING, SHOW_SLIDE_RIGHT) and canShowGuide
 * decide whether GuideRunnable shows the slide-right guide or the strong slide-right guide.
 * GuideInnerCallback moves the state to WAITING and posts a delayed check, and each show puts the
 * state back to NONE. A visibility LiveData, observed for the owner's lifecycle, shows the
 * slide-up guide when it turns true.
 */
package app.detail.guide2

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewStub
import androidx.annotation.MainThread
import androidx.annotation.RequiresApi
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.deeplink.SlideUpConfigManager
import app.detail.control.ScrollLockViewPager
import app.detail.guide.GuideStateTracker
import app.detail.guide.RightGuideStartListener
import app.detail.util.LorveTraUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.ss.android.common.app.AbsApplication
import com.ss.android.ugc.detail.DetailHelper
import com.ss.android.ugc.detail.detail.model.VideoModel
import com.ss.android.ugc.detail.detail.ui.TikTokParams
import com.ss.android.ugc.detail.detail.utils.DetailLoadMoreHelper
import com.ss.android.ugc.detail.detail.widget.guide.SlideRightGuideLayout
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.ss.android.ugc.detail.refactor.ui.TikTokGuideView
import com.ss.android.ugc.detail.util.DetailEventUtil
import com.ss.android.ugc.detail.util.FrescoHelper

/**
 * guideCallbackInterface must be a TikTokFragment.GuideCallbackImpl, because canShowGuide and the
 * visibility observer cast it to that type.
 */
class GuideManager(
    val mTikTokParams: TikTokParams,
    val viewStub: ViewStub,
    val mFromImmerseCategory: Boolean,
    val activity: Activity?,
    val owner: LifecycleOwner,
    val mViewPager: ScrollLockViewPager,
    val guideCallbackInterface: GuideCallback
) {
    companion object {
        const val STATE_NONE = 0
        const val STATE_WAITING = 1
        const val STATE_SHOW_SLIDE_RIGHT = 2
        /**
         * The delay before a dismissed guide's check runs.
         */
        const val GUIDE_THRESHOLD_DELAY_MSEC = 5000L
    }

    /**
     * Starts as NONE, so nothing shows until a dismissal sets WAITING. GuideRunnable resets it to
     * NONE each time it shows a guide.
     */
    var state = STATE_NONE
    var guideView: TikTokGuideView? = null
    private var guideController: GuideStateTracker? = null
    val mainHandler = Handler(Looper.getMainLooper())
    val visibleLiveData = MutableLiveData<Boolean>().apply {
        // The observer is registered while the manager is constructed, so it follows the owner's
        // lifecycle from the start. A null value would throw on visible!!. The landscape
        // visibility of the current view holder is synced on every change, true or false.
        observe(owner, Observer<Boolean> { visible ->
            if (visible!!) {
                val guideView = guideView
                // The slide-up guide needs an inflated view, private API access, a valid media id
                // and the view's own canShowGuide(false) check.
                if (guideView != null && ServiceManager.getService(ISmallVideoCommonDepend::class.java).isPrivateApiAccessEnable()
                        && (guideCallbackInterface as TikTokFragment.GuideCallbackImpl).fragment.mediaId != DetailHelper.INVALID_MEDIA_ID
                        && guideView.canShowGuide(false)) {
                    guideView.showSlideUpGuide()
                }
            }
            (guideCallbackInterface as TikTokFragment.GuideCallbackImpl).fragment.currentDetailViewHolder?.syncLandscapeVisibility()
        })
    }
    /**
     * One instance per manager. Its isScheduled flag tells GuideInnerCallback whether a check is
     * pending.
     */
    var guideRunnable = GuideRunnable()

    /** The guide's visibility, as set through setGuideVisible. */
    @JvmField val guideVisible = visibleLiveData

    /** Whether a guide has been shown on this page. */
    val guideShown = MutableLiveData<Boolean>()

    /** Whether the comment input is open over the page. */
    val commentInputVisible = MutableLiveData<Boolean>()

    /**
     * Defaults to true and is one of the conditions ANDed in canShowGuide.
     */
    private var guideEnabled = true

    /** Turns the slide guide off while something else (search, comments) has the page. */
    fun setGuideEnabled(enabled: Boolean) {
        guideEnabled = enabled
    }

    fun tryShowGuide(fromFirstScreen: Boolean): Boolean {
        // Returns false when the guide view has not been inflated yet.
        return guideView?.showGuide(fromFirstScreen) ?: false
    }

    /**
     * Does nothing after the first call, because the stub is inflated only once and the view is
     * kept in guideView.
     */
    fun inflateGuideView() {
        if (guideView == null) {
            val inflated = viewStub.inflate() as TikTokGuideView
            guideView = inflated
            inflated.setGuideInnerInterface(GuideInnerCallback(this))
            val guideView = guideView
            if (guideView != null) {
                guideView.tikTokParams = mTikTokParams
                guideView.fromImmerseCategory = mFromImmerseCategory
                guideView.guideData = mViewPager
                guideView.callback = guideCallbackInterface
                // Worked case: the count is 2, the entrance is single_card and the chosen
                // preferences file has no has_slid_right flag, so pendingVerticalSlide becomes
                // true.
                var needShowSlideRight = false
                // The slide-right guide is only offered a few times, and only when entering from a single card
                if (LorveTraUtils.getShortVideoSlideGuideTime() < 3 && "single_card" == guideView.tikTokParams.listEntrance) {
                    val verticalSlideEnabled = SlideUpConfigManager.getInstance().isVerticalLeftSlide()
                    val inst = AbsApplication.getInst()
                    // The vertical-slide setting chooses which preferences file holds the
                    // has_slid_right flag, and LorveTraUtils.currentPrefsName records that choice.
                    if (verticalSlideEnabled) {
                        LorveTraUtils.currentPrefsName = "feed_card_slide_vertical_v2"
                    } else {
                        LorveTraUtils.currentPrefsName = "feed_card_slide_guide_right_horizontal"
                    }
                    if (!inst.getSharedPreferences(LorveTraUtils.currentPrefsName, Context.MODE_PRIVATE).getBoolean("has_slid_right", false)) {
                        needShowSlideRight = true
                    }
                }
                guideView.pendingVerticalSlide = needShowSlideRight
                // Records the pager index at inflation time.
                guideView.savedIndex = guideView.tikTokParams.curIndex
            }
        }
    }

    fun canShowGuide(): Boolean {
        // All four must hold: the local switch, the fragment's own switch, a non-NONE state and
        // load-more support for these params.
        return guideEnabled && (guideCallbackInterface as TikTokFragment.GuideCallbackImpl).isGuideEnabled() && state != STATE_NONE && DetailLoadMoreHelper.supportLoadMore(mTikTokParams)
    }

    fun getGuideController(): GuideStateTracker? {
        // The tracker is created lazily and only once, then reused.
        if (guideController == null) {
            guideController = GuideStateTracker(mTikTokParams)
        }
        return guideController
    }

    fun resetForceGuide(curIndex: Int) {
        // Acts only on the first page (curIndex 0 or below) with an adapter. The cleared flag is
        // pushed to the force-guide layout only when the adapter has exactly one item.
        if (guideView != null && curIndex <= 0 && guideView?.guideData?.adapter != null) {
            guideView?.showForceGuide = false
            if (guideView?.slideUpForceGuideLayout != null && guideView?.guideData?.adapter?.getCount() == 1) {
                guideView!!.slideUpForceGuideLayout!!.forceGuide = guideView!!.showForceGuide
            }
        }
    }

    /**
     * True only when the force-guide layout exists and is visible.
     */
    val isForceGuideVisible get() = guideView != null && guideView!!.slideUpForceGuideLayout != null && UIUtils.isViewVisible(guideView!!.slideUpForceGuideLayout)

    @RequiresApi(17)
    fun postDelayedIfActive(r: Runnable?, delayMillis: Long) {
        // A null runnable, a negative delay, or a null, finishing or destroyed activity drops the
        // post silently. Activity.isDestroyed is why API 17 is required.
        if (r != null && delayMillis >= 0) {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                mainHandler.postDelayed(r, delayMillis)
            }
        }
    }

    fun setGuideVisible(visible: Boolean)  {
        // This sets the LiveData value directly, so it must be called on the main thread.
        visibleLiveData.value = visible
    }

    inner class GuideRunnable : Runnable {

        /**
         * Cleared at the end of every run, whether or not a guide was shown.
         */
        var isScheduled = false

        @MainThread
        override fun run() {
            // Inflation comes first so the guide view exists for both branches below.
            inflateGuideView()
            if (canShowGuide()) {
                if (state == STATE_WAITING) {
                    // Returning to NONE before showing means later runs do nothing until a
                    // dismissal re-arms the state.
                    state = STATE_NONE
                    // Inflate the slide-right guide once and show the next video's cover in it
                    val guideView = guideView
                    // The next video's cover is bound only when the slide-right layout is first
                    // inflated. Later runs reuse the layout without rebinding.
                    if (guideView != null && guideView.slideRightGuideLayout == null) {
                        guideView.slideRightGuideLayout = guideView.slideRightGuideStub.inflate() as SlideRightGuideLayout
                        val model = guideView.guideInnerInterface!!.getNextVideo()
                        if (model != null) {
                            val layout = guideView.slideRightGuideLayout
                            val coverModel = model.coverModel
                            val coverView = layout!!.guideImage
                            if (coverView != null) {
                                FrescoHelper.bindImage(coverView, coverModel)
                            }
                        }
                    }
                    // Slide the guide in from the right edge of the screen
                    val shownGuideView = this@GuideManager.guideView
                    if (shownGuideView != null) {
                        val layout = shownGuideView.slideRightGuideLayout
                        // Animates from one screen width off the right edge to the layout's
                        // initial translation in 600 ms, easing out fast.
                        val animator = ObjectAnimator.ofFloat(layout!!.guideLayout, View.TRANSLATION_X,
                                UIUtils.getScreenWidth(layout.context).toFloat(), layout.initialTranslationX)
                        animator.interpolator = PathInterpolatorCompat.create(0.14f, 1.0f, 0.34f, 1.0f)
                        animator.duration = 600L
                        animator.addListener(RightGuideStartListener(layout))
                        animator.start()
                    }
                    DetailEventUtil.mocDetailDrawGuideShowEvent(mTikTokParams, mTikTokParams.media)
                    // Each show resets the view count to 0 and adds one to today's show count.
                    LorveTraUtils.saveVvCount(0)
                    LorveTraUtils.saveGuideShowCurDayCount(LorveTraUtils.getGuideShowCurDayCount() + 1)
                } else if (state == STATE_SHOW_SLIDE_RIGHT) {
                    state = STATE_NONE
                    guideView?.startSlideRightPowerGuide()
                    DetailEventUtil.mocDetailDrawGuideShowEvent(mTikTokParams, mTikTokParams.media)
                    LorveTraUtils.saveVvCount(0)
                    LorveTraUtils.saveGuideShowCurDayCount(LorveTraUtils.getGuideShowCurDayCount() + 1)
                }
            }
            isScheduled = false
        }
    }

    interface GuideCallback

    /**
     * The contract a guide view uses to reach its host. GuideInnerCallback is the implementation
     * here.
     */
    interface GuideHost {
        fun getNextVideo(): VideoModel?
        fun onGuideDismissed()
        fun isGuideVisible(): Boolean?
        fun getGuideController(): GuideStateTracker?
    }
}
