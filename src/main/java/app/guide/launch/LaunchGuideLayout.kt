/*
 * A full-screen launch guide: it stacks a step background, a title panel, a looping Lottie arrow
 * and a transparent next button, and drives them through the step counter in LaunchGuideEngine.
 * Taps on the button or upward swipes call advanceGuide, which plays the forward animations and
 * increments step, up to 4. Downward swipes on steps 2 to 4 play the reverse animations and
 * decrement step. Both paths run only while engine.ready is true and clear it first. Animation end
 * callbacks or delayed tasks set ready back, so gestures made during a transition are dropped.
 */
package app.guide.launch

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.cache.image.MainThreadPoster
import app.community.util.fadeIn
import app.community.util.fadeOut
import app.community.util.fadeOutWithEnd
import app.onboarding.steps.EndActionListener
import app.onboarding.steps.HideStepLambda
import app.onboarding.steps.OnboardingStepsView
import app.onboarding.steps.ShowLastStepBgLambda
import app.onboarding.steps.ShowLastStepBtnLambda
import app.onboarding.steps.ShowStepLambda
import app.onboarding.steps.SplashTitleView
import com.airbnb.lottie.LottieAnimationView
import kotlin.math.abs

class LaunchGuideLayout(context: Context) : FrameLayout(context) {
    /**
     * Compared against velocity in pixels per second, because computeCurrentVelocity is called
     * with 1000 below.
     */
    val minFlingVelocity = 1000
    /**
     * The minimum raw-Y travel between down and up that counts as a swipe even when the release is
     * slow.
     */
    val minDragDistance = Dimens.dragThreshold
    /**
     * Obtained lazily by the getter below. On detach it is recycled and nulled, so a later touch
     * obtains a fresh tracker.
     */
    private var tracker: VelocityTracker? = null
    val velocityTracker: VelocityTracker
        get() = tracker ?: VelocityTracker.obtain().also { tracker = it }
    /**
     * The raw Y of the last ACTION_DOWN, reset to 0 after each up or cancel.
     */
    var touchStartY = 0

    lateinit var animBg: OnboardingStepsView
    lateinit var iconPanel: SplashTitleView
    lateinit var launchGuideArrow: LottieAnimationView
    lateinit var fakeNextBtn: View
    lateinit var launchGuideEngine: LaunchGuideEngine

    init {
        animBg = OnboardingStepsView(context)
        addView(animBg, LayoutParams(Dimens.guideBgWidth, Dimens.guideBgHeight))
        iconPanel = SplashTitleView(context)
        addView(iconPanel, LayoutParams(-1, -1))
        launchGuideArrow = LottieAnimationView(context).apply {
            repeatCount = ValueAnimator.INFINITE
            setAnimation("lottie/launch_guide.json")
            // LottieAnimationView is not a ViewGroup, so this addView is the FrameLayout's own,
            // adding the arrow to this layout.
            addView(this, LayoutParams(-1, -1).apply {
                gravity = Gravity.CENTER
                topMargin = Dimens.arrowTopMargin
            })
            // The arrow starts looping as soon as the layout is built.
            playAnimation()
        }
        fakeNextBtn = View(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            // Each tap tries to advance the guide. The button is set GONE at step 3 and made
            // visible again when swiping back from 4.
            setOnClickListener { advanceGuide() }
            addView(this, LayoutParams(Dimens.nextBtnSize, Dimens.nextBtnSize).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                bottomMargin = Dimens.nextBtnBottomMargin
            })
        }

        // 创建 Engine，将住这里的 view 引用通过 lambda getter 传入
        launchGuideEngine = LaunchGuideEngine(
            animBgSupplier   = GetAnimBgLambda(this),
            iconPanelSupplier = GetIconPanelLambda(this),
            launchGuideArrowSupplier = GetLaunchGuideArrowLambda(this),
            fakeNextBtnSupplier = GetFakeNextBtnLambda(this)
        )
    }

        /**
         * Moves the guide one page forward. First it runs the background transition for the
         * current step, then that step's foreground animation, then it increments step at once,
         * while ready stays false until a callback fires. For example, at step 1 it calls
         * showStep(1, false), posts HideStepLambda for step 1 after 100 ms and FirstTipStep after
         * 300 ms, and step becomes 2.
         */
        fun advanceGuide() {
            val engine = launchGuideEngine
            // This blocks overlapping transitions, and at step 4 nothing more happens.
            if (!engine.ready || engine.step > 3) return
            engine.ready = false
            val animBg = engine.animBgSupplier()
            // Entering the last page plays forward step 3, fades step 2 over 800 ms, and shows the
            // last background and its button 1120 ms later.
            if (engine.step == 3) {
                animBg.forwardSteps[3].apply {
                    visibility = View.VISIBLE
                    start()
                }
                animBg.forwardSteps[2].fadeOut(800L)
                MainThreadPoster.postFunctionDelayed(1120L, ShowLastStepBgLambda(animBg))
                MainThreadPoster.postFunctionDelayed(1120L, ShowLastStepBtnLambda(animBg))
            } else {
                // Both calls receive the step value read before the step++ at the end.
                animBg.showStep(engine.step, false)
                MainThreadPoster.postFunctionDelayed(100L, HideStepLambda(animBg, engine.step))
            }
            when (engine.step) {
                0        -> {
                    // 依次淡入图标与两行标题，最后一个动画结束后恢复 ready
                    val titles = engine.getIconPanel().titleGroup
                    // Only the second title carries the callback. It ends last, at 1320 + 600 =
                    // 1920 ms, against 960 + 720 = 1680 ms for the other two, so ready returns
                    // after all three.
                    val moveFinishCb = ReadyFlagOnFourth(engine)
                    val iconAnimator = ObjectAnimator.ofFloat(titles.icSupreme, "alpha", 0f, 1f)
                    iconAnimator.setDuration(720L)
                    iconAnimator.setStartDelay(960L)
                    val firstTitleAnimator = ObjectAnimator.ofFloat(titles.firstTitle, "alpha", 0f, 1f)
                    firstTitleAnimator.setDuration(720L)
                    firstTitleAnimator.setStartDelay(960L)
                    val secondTitleAnimator = ObjectAnimator.ofFloat(titles.secondTitle, "alpha", 0f, 1f)
                    secondTitleAnimator.setDuration(600L)
                    secondTitleAnimator.setStartDelay(1320L)
                    secondTitleAnimator.addListener(EndActionListener(moveFinishCb))
                    val set = AnimatorSet()
                    set.playTogether(iconAnimator, firstTitleAnimator, secondTitleAnimator)
                    set.start()
                }
                1        -> {
                    // Ready is restored by FirstTipStep's callback, not in this branch.
                    MainThreadPoster.postFunctionDelayed(
                        300, FirstTipStep(engine)
                    )
                }
                2        -> {
                    MainThreadPoster.postFunctionDelayed(
                        500, SecondTipStep(engine)
                    )
                }
                3 -> {
                    // Hiding the button stops taps while the last page is shown.
                    engine.fakeNextBtnSupplier().visibility = View.GONE
                    engine.iconPanelSupplier().fadeOut(800L)
                    // Ready returns only when the arrow's fade ends.
                    engine.launchGuideArrowSupplier().fadeOutWithEnd(endAction = ReadyFlagOnThird(engine))
                }
            }
            // This runs right after the animations are scheduled, so step already names the next
            // page while ready is still false.
            engine.step++
        }

    /** Starts the guide from step 0, as the hidden button does. */
    fun startGuide() = advanceGuide()

    /**
     * Replaces any earlier listener on the last page's button.
     */
    fun setLastStepClickListener(l: () -> Unit) {
        animBg.lastStepBtn.setOnClickListener(LastStepClickListener(l))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        tracker?.recycle()
        tracker = null
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val engine = launchGuideEngine
        // At step 0 only normal dispatch runs, so the first move must come from the button or
        // startGuide.
        if (engine.step == 0) return super.dispatchTouchEvent(ev)
        val curY = ev.rawY.toInt()
        // Every event, down and up included, is fed to the tracker.
        velocityTracker.addMovement(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = curY
            }
            MotionEvent.ACTION_MOVE -> {}
            // A cancel is treated like an up, so an interrupted gesture can still change the step.
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                velocityTracker.computeCurrentVelocity(1000)
                val vel = velocityTracker.getYVelocity()
                // Cleared so the next gesture's velocity starts fresh.
                velocityTracker.clear()
                val isFling = abs(vel) > minFlingVelocity
                val isDrag = abs(curY - touchStartY) > minDragDistance
                if (isFling || isDrag) {
                    when {
                        // 快速上拉或用户向上拖动超过最小距离 → 下一步
                        vel <= 0 && curY <= touchStartY && (vel < 0 || curY < touchStartY) -> {
                            advanceGuide()
                        }
                        // 快速下拉或用户向下拖动超过最小距离 → 上一步
                        vel > 0 || curY > touchStartY -> {
                            launchGuideEngine.apply {
                                // Back works only from steps 2 to 4 and not during a transition.
                                // The return@apply leaves only this block, so touchStartY is still
                                // reset.
                                if (!ready || step < 2) return@apply
                                ready = false
                                val bg = animBgSupplier()
                                // From step 4 prevStep is 3, which undoes the last-page animation.
                                // From step 2 or 3 the background shows page 1 or 2 in reverse.
                                val prevStep = step - 1
                                if (prevStep == 3) {
                                    bg.lastStepBg.fadeOut()
                                    bg.lastStepBtn.fadeOut()
                                    bg.forwardSteps[2].fadeIn(800L)
                                    bg.reverseSteps[3].apply {
                                        visibility = View.VISIBLE
                                        start()
                                    }
                                } else {
                                    bg.showStep(prevStep, true)
                                    MainThreadPoster.postFunctionDelayed(
                                        100,
                                        ShowStepLambda(bg, prevStep)
                                    )
                                }
                                // This is chosen by step before the decrement. Steps 2 and 3
                                // replay an earlier tip's titles with a negative third argument,
                                // and ready comes back through their callbacks.
                                when (step) {
                                    2 -> getIconPanel().playExit(
                                        "新Feed，\n自己创造",
                                        "在识区，主动掌控信息流",
                                        -1020L,
                                        ReadyFlagOnFirst(this)
                                    )
                                    3 -> getIconPanel().playEnter(
                                        "多识区，\n开放探索",
                                        "在识区，与奇妙兴趣不期而遇",
                                        -760L,
                                        ReadyFlagOnSecond(this)
                                    )
                                    // Restores the step-3 controls and sets ready at once, without
                                    // waiting for the fades to finish.
                                    4 -> {
                                        fakeNextBtnSupplier().visibility = View.VISIBLE
                                        getIconPanel().fadeIn(800L)
                                        launchGuideArrowSupplier().fadeIn()
                                        ready = true
                                    }
                                    else -> {}
                                }
                                // Like step++ in advanceGuide, the decrement happens before ready
                                // is restored.
                                step--
                            }
                        }
                    }
                }
                touchStartY = 0
            }
        }
        // Children still get every event, but true is always returned so this layout keeps
        // receiving the rest of the gesture.
        super.dispatchTouchEvent(ev)
        return true
    }
}
