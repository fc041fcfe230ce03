package com.ss.android.ugc.detail.refactor.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.bytedance.common.utility.UIUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.smallvideo.depend.ISmallVideoSettingsDepend
import com.bytedance.smallvideo.settings.TiktokAppSettings
import com.ss.android.common.app.AbsApplication
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.ui.TikTokParams
import com.ss.android.ugc.detail.detail.utils.DetailLoadMoreHelper
import com.ss.android.ugc.detail.detail.widget.guide.SlideGuideLayout
import com.ss.android.ugc.detail.detail.widget.guide.SlideRightGuideLayout
import com.ss.android.ugc.detail.detail.widget.guide.SlideRightPowerGuideLayout
import com.ss.android.ugc.detail.detail.widget.guide.SlideUpForceGuideLayout
import com.ss.android.ugc.detail.detail.widget.guide.SwipeCategoryGuideLayout
import com.ss.android.ugc.detail.detail.widget.guide.FastPlayGuideLayout
import app.detail.control.ScrollLockViewPager
import app.detail.guide.GuideStateTracker
import app.detail.guide.HorizontalGuideStartListener
import app.detail.guide.RightPowerAscendUpdater
import app.detail.guide.RightPowerEndScrollListener
import app.detail.guide.RightPowerDescendUpdater
import app.detail.guide.RightPowerResetListener
import app.detail.guide.RightPowerAscendUpdaterAlt
import app.detail.guide.RightPowerEndScrollListenerAlt
import app.detail.guide.RightPowerDescendUpdaterAlt
import app.detail.guide.RightPowerResetListenerAlt
import app.detail.guide.PowerGuideAnimatorListener
import app.detail.guide.SwipeCategoryAnimatorListener
import app.detail.guide2.GuideManager
import app.deeplink.SlideUpConfigManager
import app.detail.util.LorveTraUtils
import detail.util.DetailTypeUtils

/**
 * 引导的view
 */
class TikTokGuideView constructor(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs, 0) {
    /**
     * Each guide layout is inflated lazily from its stub. A ViewStub can inflate only once, so the
     * getters check the cached field before inflating.
     */
    val slideGuideStub: ViewStub
    val slideRightGuideStub: ViewStub
    val slideRightPowerStub: ViewStub
    val slideUpForceStub: ViewStub
    @JvmField
    var slideGuideLayout: SlideGuideLayout? = null
    val swipeCategoryStub: ViewStub
    @JvmField
    var slideRightGuideLayout: SlideRightGuideLayout? = null
    @JvmField
    var slideRightPowerGuideLayout: SlideRightPowerGuideLayout? = null
    @JvmField
    var slideUpForceGuideLayout: SlideUpForceGuideLayout? = null
    @JvmField
    var swipeCategoryGuideLayout: SwipeCategoryGuideLayout? = null

    @JvmField
    var fastPlayGuideLayout: FastPlayGuideLayout? = null
    val fastPlayStub: ViewStub

    /**
     * Must be set before showGuide, canShowGuide or any layout getter runs. Otherwise an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var tikTokParams: TikTokParams
    var fromImmerseCategory = false
    var guideData: ScrollLockViewPager? = null
    var callback: GuideManager.GuideCallback? = null
    var showForceGuide = true
    var guideEnabled = true
    var savedIndex = 0
    @JvmField
    var guideInnerInterface: GuideManager.GuideHost? = null
    var pendingVerticalSlide = false

    val smallVideoSettingsDepend = ServiceManager.getService(ISmallVideoSettingsDepend::class.java)


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.smallvideo_detail_activity_slide_guide_inflate, this, true)
        slideGuideStub = view.findViewById(R.id.slide_guide_layout_view_stub)
        slideRightGuideStub = view.findViewById(R.id.slide_right_guide_layout_view_stub)
        slideRightPowerStub = view.findViewById(R.id.slide_powerguide_right_layout_view_stub)
        slideUpForceStub = view.findViewById(R.id.slide_up_force_layout_view_stub)
        swipeCategoryStub = view.findViewById(R.id.swipe_category_guide_layout_view_stub)
        fastPlayStub = view.findViewById(R.id.fast_play_guide_layout_view_stub)
    }

    /**
     * The params reference is handed over only at first inflation. Assigning tikTokParams again
     * later does not reach the inflated layout.
     */
    private fun getSlideGuideLayout(): SlideGuideLayout? {
        if (slideGuideLayout == null) {
            slideGuideLayout = slideGuideStub.inflate() as SlideGuideLayout?
            slideGuideLayout!!.params = tikTokParams
        }
        return slideGuideLayout!!
    }

    /**
     * Throws if setGuideInnerInterface has not supplied a host.
     */
    private val slideGuideLayoutHelper: GuideStateTracker
        get() = guideInnerInterface!!.guideController

    private fun getSlideRightPowerGuideLayout(): SlideRightPowerGuideLayout? {
        if (slideRightPowerGuideLayout == null) {
            slideRightPowerGuideLayout = slideRightPowerStub.inflate() as SlideRightPowerGuideLayout?
            slideRightPowerGuideLayout!!.callback = object : SlideRightPowerGuideLayout.PowerGuideCallback {}
        }
        return slideRightPowerGuideLayout
    }

    /**
     * The layout starts GONE so that showGuide on the layout decides when it appears.
     */
    private fun getSlideUpForceGuideLayout(): SlideUpForceGuideLayout? {
        if (slideUpForceGuideLayout == null) {
            slideUpForceGuideLayout = slideUpForceStub.inflate() as SlideUpForceGuideLayout?
            slideUpForceGuideLayout!!.visibility = View.GONE
        }
        return slideUpForceGuideLayout
    }

    /**
     * The layout starts GONE; showGuide makes it visible only at the configured position.
     */
    private fun getSwipeCategoryGuideLayout(): SwipeCategoryGuideLayout? {
        if (swipeCategoryGuideLayout == null) {
            swipeCategoryGuideLayout = swipeCategoryStub.inflate() as SwipeCategoryGuideLayout?
            swipeCategoryGuideLayout!!.visibility = View.GONE
        }
        return swipeCategoryGuideLayout
    }

    fun showSlideUpForceGuide(viewPager: ScrollLockViewPager, showForceGuide: Boolean, isFullScreenMode: Boolean) {
        if (slideUpForceGuideLayout == null) {
            slideUpForceGuideLayout = getSlideUpForceGuideLayout()
        }
        slideUpForceGuideLayout!!.run {
            this.viewPager = viewPager
            showGuide(showForceGuide, isFullScreenMode, false, true)
        }
    }

    /**
     * Acts only if the layout was already inflated, so cancelling never inflates it. guideState is
     * set to 2 before cancel() because cancel() runs the set's listeners at once, and they can
     * read the state.
     */
    fun cancelSlideRightPowerGuide() {
        if (slideRightPowerGuideLayout != null) {
            getSlideRightPowerGuideLayout()?.run {
                if (isAnimating) {
                    guideState = 2
                    animatorSet!!.cancel()
                }
            }
        }
    }

    /**
     * Does nothing if the layout was never inflated.
     */
    fun dismissSlideUpForceGuide() {
        slideUpForceGuideLayout?.run { getSlideUpForceGuideLayout()?.cancelPagerAnimation() }
    }

    /**
     * All eight animators start together, so each startDelay counts from the set's start. First
     * pass: fade in 0–150 ms, slide 350–950 ms, slide back and fade out 1000–1280 ms. Second pass:
     * fade in 1880–2030 ms, slide 2230–2830 ms, back and out 2880–3160 ms.
     */
    fun startSlideRightPowerGuide() {
        if (slideRightPowerGuideLayout == null) {
            slideRightPowerGuideLayout = getSlideRightPowerGuideLayout()
        }
        slideRightPowerGuideLayout?.run {
            // A second call while animating is ignored, so two sets never drive the same icon.
            if (isAnimating) {
                return
            }
            animatorSet = AnimatorSet()
            guideState = 0
            // The icon moves left by 60dp, then settles back to -30dp.
            val iconWidth = UIUtils.dip2Px(context, 30.0f).toFloat()
            val tipsWidth = UIUtils.dip2Px(context, 60.0f).toFloat()
            // The pager's scrollX is captured once at start, or 0 if there is no pager. The pass
            // listeners receive this start value, not a live one.
            var pagerOffset = 0.0f
            if (ensureViewPager()) {
                pagerOffset = viewPager!!.scrollX.toFloat()
            }

            val power_animation_fade_now = ObjectAnimator.ofFloat(
                    powerIcon,
                    "alpha",
                    0.0f,
                    1.0f
            )
            val power_animation_slide_now = ObjectAnimator.ofFloat(
                    powerIcon, "translationX", 0.0f, -tipsWidth
            )
            val power_animation_slide_end_now = ObjectAnimator.ofFloat(
                    powerIcon, "translationX", -tipsWidth, -iconWidth
            )
            val power_animation_fade_out_now = ObjectAnimator.ofFloat(
                    powerIcon,
                    "alpha",
                    1.0f,
                    0.0f
            )

            power_animation_fade_now.interpolator = EASE_IN_OUT_INTERPOLATOR
            power_animation_fade_now.duration = 150
            power_animation_slide_now.interpolator = EASE_IN_OUT_INTERPOLATOR
            power_animation_slide_now.duration = 600
            power_animation_slide_now.startDelay = 350
            power_animation_slide_now.addUpdateListener(RightPowerAscendUpdater(this,pagerOffset, iconWidth))
            power_animation_slide_now.addListener(RightPowerEndScrollListener(this,pagerOffset, iconWidth))
            power_animation_fade_out_now.interpolator = EASE_OUT_INTERPOLATOR
            power_animation_fade_out_now.duration = 280
            power_animation_fade_out_now.startDelay = 1000
            power_animation_slide_end_now.interpolator = EASE_OUT_INTERPOLATOR
            power_animation_slide_end_now.duration = 280
            power_animation_slide_end_now.startDelay = 1000
            power_animation_slide_end_now.addUpdateListener(RightPowerDescendUpdater(this,pagerOffset, iconWidth))
            power_animation_slide_end_now.addListener(RightPowerResetListener(this,pagerOffset))
            val power_animation_fade_later = ObjectAnimator.ofFloat(
                    powerIcon,
                    "alpha",
                    0.0f,
                    1.0f
            )
            val power_animation_slide_later = ObjectAnimator.ofFloat(
                    powerIcon, "translationX", 0.0f, -tipsWidth
            )
            val power_animation_slide_end_later = ObjectAnimator.ofFloat(
                    powerIcon, "translationX", -tipsWidth, -iconWidth
            )
            val power_animation_fade_out_later = ObjectAnimator.ofFloat(
                    powerIcon,
                    "alpha",
                    1.0f,
                    0.0f
            )

            power_animation_fade_later.interpolator = EASE_IN_OUT_INTERPOLATOR
            power_animation_fade_later.duration = 150
            power_animation_fade_later.startDelay = 880 + 1000
            power_animation_slide_later.interpolator = EASE_IN_OUT_INTERPOLATOR
            power_animation_slide_later.duration = 600
            power_animation_slide_later.startDelay = 1350 + 880
            power_animation_slide_later.addUpdateListener(RightPowerAscendUpdaterAlt(this,pagerOffset, iconWidth))
            power_animation_slide_later.addListener(RightPowerEndScrollListenerAlt(this,pagerOffset, iconWidth))

            power_animation_slide_end_later.interpolator = EASE_OUT_INTERPOLATOR
            power_animation_slide_end_later.duration = 280
            power_animation_slide_end_later.startDelay = 1000 + 1880
            power_animation_fade_out_later.interpolator = EASE_OUT_INTERPOLATOR
            power_animation_fade_out_later.duration = 280
            power_animation_fade_out_later.startDelay = 1000 + 1880
            power_animation_slide_end_later.addUpdateListener(RightPowerDescendUpdaterAlt(this, pagerOffset, iconWidth))
            power_animation_slide_end_later.addListener(RightPowerResetListenerAlt(this,pagerOffset))
            animatorSet!!.addListener(PowerGuideAnimatorListener(this))
            animatorSet!!.playTogether(power_animation_fade_now, power_animation_slide_now, power_animation_slide_end_now, power_animation_fade_out_now,
                    power_animation_fade_later, power_animation_slide_later, power_animation_slide_end_later, power_animation_fade_out_later)
            animatorSet!!.start()
        }
    }

    /**
     * Returns false for the GIF category. Otherwise it needs all of the following: swipe type 0, a
     * ready host, showComment == 0, an allowed force guide, more than one swipeable item, and the
     * callback's approval.
     */
    fun canShowGuide(jumpOnPage: Boolean): Boolean {
        if (DetailTypeUtils.inGifVideoCategoryList(tikTokParams.detailType)) return false

        var isInFeedBigAttitude0Guide = SlideUpConfigManager.getInstance().isSwipeType0
                && activityStatusReadyLiveData
                && tikTokParams.showComment == 0
        // showSlideUpGuide clears guideEnabled, so the force guide shows at most once per view.
        val canShowForceGuide = if (!guideEnabled) {
            false
        } else if (fromImmerseCategory) {
            //沉浸式侧边栏跳过来
            context.getSharedPreferences("small_video_force_guide", 0)
                    .getBoolean("force_vertical_slide_show_from_immerse_category", true)
        } else {
            if (jumpOnPage) slideGuideLayoutHelper.shouldShowForceRightGuide(context) else slideGuideLayoutHelper.shouldShowForceVerticalGuide(context)
        }
        isInFeedBigAttitude0Guide = isInFeedBigAttitude0Guide && canShowForceGuide
        // Swiping needs more than one item. That means load-more is supported, or the provider
        // holds a count other than 1. A null provider with no load-more gives false. The callback
        // must be a GuideCallbackImpl or the cast throws.
        val canShowMoreData = ((callback as TikTokFragment.GuideCallbackImpl).fragment.loadMoreEnabled && DetailLoadMoreHelper.supportLoadMore(tikTokParams))
                || ((callback as TikTokFragment.GuideCallbackImpl).fragment.dataProvider != null && (callback as TikTokFragment.GuideCallbackImpl).fragment.dataProvider!!.realCount != 1)
        return if (isInFeedBigAttitude0Guide && canShowMoreData) {
            (callback as TikTokFragment.GuideCallbackImpl).isGuideAllowed()
        } else false
    }

    /**
     * Acts only when the layout is inflated and visible. The flag stops this guide from showing
     * again.
     */
    fun hideSwipeCategoryGuide() {
        if (swipeCategoryGuideLayout != null && swipeCategoryGuideLayout!!.visibility == View.VISIBLE) {
            getSwipeCategoryGuideLayout()?.run {
                rootLayout?.animate()!!.alpha(0f).setDuration(200).setListener(SwipeCategoryAnimatorListener(this)).start()
            }
            AbsApplication.getInst().getSharedPreferences("tab_slide_vertical_v2", 0).edit()
                    .putBoolean("has_swipe_category", true).apply()
        }
    }

    /**
     * Precedence is swipe-category guide, force slide-up guide, pending dismissal, horizontal
     * guide, then comment guide. Returns false only when nothing is shown and isOnPage is false.
     */
    fun showGuide(isOnPage: Boolean): Boolean {
        // The head of the slide queue wins; app settings are the fallback when the queue is empty.
        val slideConfig = SlideUpConfigManager.getInstance().slideQueue.peek()
        val index = slideConfig?.videoIndexForGuide
                ?: SettingsManager.obtain(TiktokAppSettings::class.java).getSlideUpConfig().videoIndexForGuide
        val typeC = SlideUpConfigManager.getInstance().isSwipeType0
        val playDuration = LorveTraUtils.getDownloadStartTime(tikTokParams.detailType)

        var showTypeB = false
        var isOutSideAlignStyle = false
        (callback as TikTokFragment.GuideCallbackImpl).fragment.currentDetailFragment.let {
            isOutSideAlignStyle = it?.media?.isOutsideAlign == true
            // Layout style 3 without outside alignment suppresses type A, and with it the comment
            // guide.
            showTypeB = it?.layoutStyle == 3 && !isOutSideAlignStyle
        }

        var showTypeA = !showTypeB
            && !AbsApplication.getInst().getSharedPreferences("tab_slide_vertical_v2", 0)
                .getBoolean("has_slide_up", false)
            && !tikTokParams.isDetailAd
            && playDuration >= index

        var showComment = (SlideUpConfigManager.getInstance().isSwipeType2
                || SlideUpConfigManager.getInstance().isSwipeType3)
        && !AbsApplication.getInst().getSharedPreferences("tab_slide_vertical_v2", 0)
                .getBoolean("has_show_comment_guide", false)
                && showTypeA


        if (fromImmerseCategory && smallVideoSettingsDepend.enableSwipeGuide()) {
            if (!AbsApplication.getInst().getSharedPreferences("tab_slide_vertical_v2", 0)
                            .getBoolean("has_swipe_category", false)
                    && (callback as TikTokFragment.GuideCallbackImpl).fragment.currentPosition == smallVideoSettingsDepend.showSwipeGuideIndex
                    && tikTokParams.prepared) {
                getSwipeCategoryGuideLayout()
                swipeCategoryGuideLayout!!.visibility = View.VISIBLE
                swipeCategoryGuideLayout!!.run {
                    if (rootLayout == null) {
                        // The content is inflated into the layout on first show and then reused.
                        rootLayout = View.inflate(context, R.layout.smallvideo_swipe_category_guide_layout, this)
                                .findViewById(R.id.root_layout)
                    }
                    // Alpha is reset to 0 so the fade always starts from hidden. setListener(null)
                    // is needed because ViewPropertyAnimator keeps its last listener. Without it,
                    // the hide listener would fire at the end of this fade-in.
                    rootLayout?.alpha = 0.0f
                    rootLayout?.animate()!!.alpha(1.0f).setDuration(200).setListener(null).start()
                }
                return true
            }
        }

        if (canShowGuide(false)) {
            getSlideUpForceGuideLayout()
            showSlideUpGuide()
        } else if(pendingVerticalSlide && !typeC){
            guideInnerInterface!!.onGuideDismissed()
            pendingVerticalSlide = false
        } else {
            val helper = slideGuideLayoutHelper
            val curIndex = tikTokParams.curIndex
            val supportLoadMore = DetailLoadMoreHelper.supportLoadMore(tikTokParams)
            val shouldShowSlideGuide = if (helper.shouldShowGuide(typeC)) {
                true
            } else if (supportLoadMore && curIndex == savedIndex && typeC) {
                !AbsApplication.getInst()
                        .getSharedPreferences((if (helper.isFeedCard()) "feed_card_" else "tab_") + "slide_vertical_v2", 0)
                        .getBoolean("has_show", false)
            } else if (supportLoadMore && curIndex == savedIndex && !typeC) {
                !AbsApplication.getInst()
                        .getSharedPreferences((if (helper.isFeedCard()) "feed_card_" else "tab_") + "slide_horizontal", 0)
                        .getBoolean("has_show", false)
            } else {
                false
            }
            if (shouldShowSlideGuide && !typeC) {
                getSlideGuideLayout()
                slideGuideLayout!!.run {
                    val inst = AbsApplication.getInst()
                    if (!typeC) {
                        // The shown flag is written before the animation starts, so an interrupted
                        // guide is not repeated.
                        recordGuideShown(inst, (if (isFeedCard()) "feed_card_" else "tab_") + "slide_horizontal", typeC)
                        if (!TextUtils.isEmpty(null)) {
                            hintText.text = null
                        }
                        // The mask is a semi-transparent black.
                        maskView.setBackgroundDrawable(ColorDrawable(Color.parseColor("#7f000000")))
                        UIUtils.setViewVisibility(maskView, View.VISIBLE)
                        val contentFadeIn = ObjectAnimator.ofFloat(contentLayout, View.ALPHA, 0.0f, 1.0f)
                        contentFadeIn.interpolator = LinearInterpolator()
                        contentFadeIn.duration = 120
                        val handRotate = ObjectAnimator.ofFloat(handIcon, View.ROTATION, 20.0f, -20.0f)
                        handRotate.duration = 1000
                        handRotate.interpolator = swingInterpolator
                        handRotate.addListener(HorizontalGuideStartListener(this))
                        val handTranslationX = handIcon.translationX
                        // The hand swings 40dp either side of its current offset. At density 2
                        // with translationX 10 px, it moves from 90 px to -70 px.
                        val handMove = ObjectAnimator.ofFloat(handIcon, View.TRANSLATION_X,
                                UIUtils.dip2Px(context, 40.0f) + handTranslationX,
                                handTranslationX - UIUtils.dip2Px(context, 40.0f))
                        handMove.interpolator = swingInterpolator
                        handMove.duration = 1000
                        val handFadeIn = ObjectAnimator.ofFloat(handIcon, View.ALPHA, 0.0f, 1.0f)
                        handFadeIn.interpolator = LinearInterpolator()
                        handFadeIn.duration = 120
                        val handFadeOut = ObjectAnimator.ofFloat(handIcon, View.ALPHA, 1.0f, 0.0f)
                        handFadeOut.interpolator = LinearInterpolator()
                        // With 880 + 120 ms, the fade-out ends exactly with the 1000 ms rotate and
                        // move.
                        handFadeOut.startDelay = 880
                        handFadeOut.duration = 120
                        val handSet = AnimatorSet()
                        handSet.play(handRotate).with(handMove).with(handFadeIn).with(handFadeOut)
                        // The hand starts 280 ms in, after the 120 ms content fade-in has
                        // finished.
                        handSet.startDelay = 280
                        val guideSet = AnimatorSet()
                        guideSet.play(contentFadeIn).with(handSet)
                        guideSet.start()
                    } else {
                        recordGuideShown(inst, (if (isFeedCard()) "feed_card_" else "tab_") + "slide_vertical_v2", typeC)
                        showVerticalGuide(null)
                    }
                }
                (callback as TikTokFragment.GuideCallbackImpl).onGuideShown()
            } else if (showComment && !typeC) {
                getSlideGuideLayout()
                val hint = resources.getString(R.string.smallvideo_slide_comment_hint)
                val editor = AbsApplication.getInst().getSharedPreferences("tab_slide_vertical_v2", 0).edit()
                editor.putBoolean("has_show_comment_guide", true)
                editor.apply()
                slideGuideLayout!!.showVerticalGuide(hint)
                (callback as TikTokFragment.GuideCallbackImpl).onGuideShown()
            } else { // 都不需要显示，返回false
                // When isOnPage is true, true is returned even though no guide was shown.
                if (!isOnPage) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 有在展示force guide，隐藏并返回true，否则return false
     */
    fun hideSlideUpForceGuideIfVisible(): Boolean {
        // Returns false if the layout was never inflated.
        slideUpForceGuideLayout?.run {
            if (UIUtils.isViewVisible(this)) {
                getSlideUpForceGuideLayout()?.hideLayout()
                return true
            }
        }
        return false
    }

    /**
     * Clearing guideEnabled makes later canShowGuide calls return false. GIF categories turn off
     * the force variant.
     */
    fun showSlideUpGuide() {
        if (DetailTypeUtils.inGifVideoCategoryList(tikTokParams.detailType)) {
            showForceGuide = false
        }
        guideEnabled = false
        getSlideUpForceGuideLayout()?.run {
            viewPager = guideData
            if (fromImmerseCategory) {
                showGuide(showForceGuide, true, true, false)
            } else {
                showGuide(showForceGuide, true, false, true)
            }
        }
        slideGuideLayoutHelper.recordVerticalSlideGuide(context)
        (callback as TikTokFragment.GuideCallbackImpl).onGuideShown()
    }

    fun setGuideInnerInterface(anInterface: GuideManager.GuideHost?) {
        guideInnerInterface = anInterface
    }

    /**
     * A null visibility value counts as ready. Throws if no host has been set.
     */
    private val activityStatusReadyLiveData: Boolean
        get() = guideInnerInterface!!.isGuideVisible() == null || guideInnerInterface!!.isGuideVisible()!!


}
