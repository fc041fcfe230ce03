/*
 * Horizontal switch whose thumb, track background and optional loading animation follow a
 * four-value SwitchState. A press on a settled switch moves it into ON_TO_OFF or OFF_TO_ON, which
 * shows the loading animation on the loading track. The switch stays there until changeState is
 * called with ON or OFF. changeState records the previous state so that animateThumb can slide the
 * thumb over 250 ms after a loading phase, or jump it instantly after a direct change.
 * SwitchBuilder sets the starting look for currentState without animation.
 */
package app.ui.button

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.loading.LottieLoadingView
import app.util2.StringLogUtils
import com.lorrarex.android.community.supreme.R

class SwitchView(context: Context, needLoading: Boolean) : LinearLayout(context) {

    interface SwitchStateListener {
        fun onStateChanged(newState: SwitchState)
    }

    enum class SwitchState(private val state: Int) {
        ON(1), ON_TO_OFF(2), OFF(3), OFF_TO_ON(4)
    }

    /**
     * Creates the switch. build() then applies the visuals for whatever currentState the caller
     * has set on switchView, which is OFF if left untouched; transitional states get no setup
     * here.
     */
    class SwitchBuilder(
        context: Context,
        needLoading: Boolean = true
    ) {
        @JvmField val switchView = SwitchView(context, needLoading)

        fun build(): SwitchView {
            when (switchView.currentState) {
                SwitchState.ON -> {
                    switchView.thumbContainer.background = switchView.thumbOffDrawable
                    switchView.setBackground(switchView.onTrackDrawable)
                    // Posted so the thumb has been laid out first. It is then shifted right by its
                    // own width, the ON position; a 48 px thumb ends at translationX 48.
                    switchView.post {
                        switchView.thumbContainer.translationX =
                            switchView.thumbContainer.width.toFloat()
                    }
                }

                SwitchState.OFF -> {
                    switchView.thumbContainer.background = switchView.thumbOnDrawable
                    switchView.setBackground(switchView.onTrackColor)
                }

                else -> {}
            }
            return switchView
        }
    }

    /**
     * Read by SwitchBuilder and onTouchEvent. Writing it directly skips the visual update that
     * changeState performs.
     */
    @JvmField var currentState: SwitchState = SwitchState.OFF
    /**
     * animateThumb reads this to tell a change after a loading phase from a direct one.
     */
    var previousState: SwitchState = SwitchState.OFF

    private var thumbContainer: FrameLayout

    private val loadingView: LottieLoadingView

    private var thumbOffDrawable: Drawable
    private var thumbOnDrawable: Drawable
    private var onTrackDrawable: Drawable?
    private var loadingTrackDrawable: Drawable?
    private var onTrackColor: Drawable
    private var loadingTrackColor: Drawable

    private var thumbMarginSize: Float = Dimens.thumbMarginSize.toFloat()

    init {
        orientation = HORIZONTAL

        thumbContainer = FrameLayout(context)
        loadingView = LottieLoadingView.createGoldenLoading(context)


        thumbOffDrawable = context.resources.getDrawable(R.drawable.switch_custom_thumb_on)
        thumbOnDrawable = context.resources.getDrawable(R.drawable.switch_custom_thumb_on)
        onTrackDrawable = context.getDrawable(R.drawable.ic_switch_on_bg)
        loadingTrackDrawable = context.getDrawable(R.drawable.ic_switch_loading_bg)
        onTrackColor =
            StringLogUtils.createRoundedDrawable(
                0,
                Dimens.onColor,
                thumbMarginSize
            )
        loadingTrackColor =
            StringLogUtils.createRoundedDrawable(
                0,
                Dimens.loadingColor,
                thumbMarginSize
            )

        val thumbSize: Int = Dimens.thumbWidth

        // Without needLoading the loading view is never attached, so the transitional states only
        // visibly swap the track background.
        if (needLoading) {
            loadingView.visibility = View.INVISIBLE
            thumbContainer.addView(loadingView, thumbSize, thumbSize)
        }

        // The thumb is a square of Dimens.thumbWidth, centred vertically and inset from the left
        // by Dimens.radius. Its OFF position is translationX 0.
        val layoutParams = LayoutParams(thumbSize, thumbSize).apply {
            gravity = Gravity.CENTER_VERTICAL
            leftMargin = Dimens.radius.toInt()
        }

        // 设置背景
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(thumbContainer, layoutParams)
    }

    fun changeState(newState: SwitchState) {
        // previousState must be saved before currentState is overwritten, because animateThumb
        // picks its animation from the pair.
        previousState = currentState
        currentState = newState
        when (newState) {
            SwitchState.ON -> {
                loadingView.visibility = View.INVISIBLE
                loadingView.stopLoading()
                thumbContainer.background = thumbOffDrawable
                thumbContainer.visibility = View.VISIBLE
                setBackground(onTrackDrawable)
                animateThumb()
            }

            SwitchState.OFF -> {
                loadingView.visibility = View.INVISIBLE
                loadingView.stopLoading()
                thumbContainer.background = thumbOnDrawable
                thumbContainer.visibility = View.VISIBLE
                setBackground(onTrackColor)
                animateThumb()
            }

            // Transitional states leave the thumb's position and background unchanged; only the
            // loading animation and the track change.
            SwitchState.ON_TO_OFF -> {
                loadingView.visibility = View.VISIBLE
                loadingView.startLoading()
                setBackground(loadingTrackDrawable)
            }

            SwitchState.OFF_TO_ON -> {
                loadingView.visibility = View.VISIBLE
                loadingView.startLoading()
                setBackground(loadingTrackColor)
            }
        }
    }

    /**
     * Each branch is posted so that thumbContainer.width is measured. After OFF_TO_ON or
     * ON_TO_OFF, the thumb slides between 0 and its width over 250 ms. After a direct change from
     * OFF or ON, the same move runs with duration 0. Any other pair, such as OFF_TO_ON to OFF,
     * leaves translationX untouched, so a cancelled change keeps the thumb where it started.
     */
    private fun animateThumb() {
        if (currentState == SwitchState.ON && previousState == SwitchState.OFF_TO_ON) {
            post {
                ObjectAnimator.ofFloat(
                    thumbContainer,
                    "translationX",
                    0f,
                    thumbContainer.width.toFloat()
                ).apply {
                    duration = 250
                    start()
                }
            }
        } else if (currentState == SwitchState.ON && previousState == SwitchState.OFF) {
            post {
                ObjectAnimator.ofFloat(
                    thumbContainer,
                    "translationX",
                    0f,
                    thumbContainer.width.toFloat()
                ).apply {
                    duration = 0
                    start()
                }
            }
        } else if (currentState == SwitchState.OFF && previousState == SwitchState.ON_TO_OFF) {
            post {
                ObjectAnimator.ofFloat(
                    thumbContainer,
                    "translationX",
                    thumbContainer.width.toFloat(),
                    0f
                ).apply {
                    duration = 250
                    start()
                }
            }
        } else if (currentState == SwitchState.OFF && previousState == SwitchState.ON) {
            post {
                ObjectAnimator.ofFloat(
                    thumbContainer,
                    "translationX",
                    thumbContainer.width.toFloat(),
                    0f
                ).apply {
                    duration = 0
                    start()
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only settled states react to a press. A down during ON_TO_OFF or OFF_TO_ON is
                // ignored, so repeated taps cannot start a second transition.
                when (currentState) {
                    SwitchState.ON -> changeState(SwitchState.ON_TO_OFF)
                    SwitchState.OFF -> changeState(SwitchState.OFF_TO_ON)
                    else -> {}
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
