/*
 * Builds a rounded subscribe button on top of LoadingButton that shows an icon, a text label or a
 * Lottie loading animation. The inherited state hooks (onDefault, onDisabled, onActive,
 * onLoadingStart, onLoadingCancel) set clickability, which child is visible and the background.
 * setSubscribed is the shared switch between the icon look and the text look. beginLoading chooses
 * the animation and background colour, then calls the inherited startLoading. onTouchEvent turns
 * raw touches into state changes, a click or the un-click callback.
 */
package app.ui.subscribe

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.lorrarex.android.community.supreme.R

import app.anim.config.Dimens
import app.util2.createRoundedDrawable
import app.community.util.isEventInViewArea
import app.loading.LottieLoadingView
import app.ui.button.LoadingButton

import kotlin.math.abs

class SubscribeButton(context: Context) : LoadingButton(context) {
    /**
     * Screen Y (rawY) of the last ACTION_DOWN, so movement is measured independently of where the
     * view itself sits.
     */
    private var touchDownY = 0f
    /**
     * Reset on each ACTION_DOWN; once true it blocks both the performClick and the
     * onUnClickListener paths on ACTION_UP.
     */
    private var hasMoved = false

    private lateinit var subscribeImg: ImageView
    private lateinit var subscribeText: TextView
    private lateinit var loadingParams: FrameLayout.LayoutParams
    /**
     * Attached as a child only while loading; beginLoading may replace it with a new instance.
     */
    private lateinit var loading: LottieLoadingView

    // Must be set before the init block builds the default background
    var subscribedBgColor = Color.WHITE

    /**
     * Both colours are read only when a background is rebuilt, so a change made after construction
     * appears on the next state hook or beginLoading call, not at once.
     */
    var defaultBgColor = Color.WHITE

    init {
        // Kept as a field so the same centred size is reused each time the loading view is added
        // again.
        loadingParams = FrameLayout.LayoutParams(Dimens.loadingSize, Dimens.loadingSize).apply {
            gravity = Gravity.CENTER
        }

        background = createDefaultDrawable()

        subscribeImg = ImageView(context).apply {
            setImageResource(R.drawable.ic_subscribe)
        }
        addView(subscribeImg, FrameLayout.LayoutParams(Dimens.iconWidth, Dimens.iconHeight).apply {
            gravity = Gravity.CENTER
        })

        subscribeText = TextView(context).apply {
            text = "已订阅"
            textSize = 14f
            setTextColor(Color.BLACK)
        }
        addView(subscribeText, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        })

        // Not added as a child here; onLoadingStart attaches it and onLoadingCancel detaches it.
        loading = LottieLoadingView(context).apply {
            setAnimRes("buttonGoldenLoading.json")
            visibility = View.GONE
        }
    }

    private fun createDefaultDrawable(): Drawable {
        return createRoundedDrawable(
            0,
            defaultBgColor,
            Dimens.cornerRadius
        )
    }

    private fun createDisableDrawable(): Drawable {
        return createRoundedDrawable(
            0,
            subscribedBgColor,
            Dimens.cornerRadius
        )
    }

    override fun onDefault() {
        this.isClickable = true
        setSubscribed(false)
    }

    override fun onDisabled() {
        this.isClickable = false
        setSubscribed(true)
    }

    override fun onActive() {
        this.isClickable = true
        setSubscribed(false)
    }

    override fun onLoadingStart() {
        addView(loading, loadingParams)
        this.isClickable = false
        loading.visibility = View.VISIBLE
        loading.startLoading()
        subscribeImg.visibility = View.GONE
        subscribeText.visibility = View.GONE
    }

    override fun onLoadingCancel() {
        this.isClickable = false
        loading.visibility = View.GONE
        loading.stopLoading()
        subscribeImg.visibility = View.VISIBLE
        subscribeText.visibility = View.VISIBLE
        (loading.parent as? ViewGroup)?.removeView(loading)
    }

    /**
     * Subscribed shows only the text on subscribedBgColor; unsubscribed shows only the icon on
     * defaultBgColor.
     */
    private fun setSubscribed(isSubscribed: Boolean) {
        if (isSubscribed) {
            subscribeImg.visibility = View.GONE
            subscribeText.visibility = View.VISIBLE
            background = createDisableDrawable()
        } else {
            subscribeImg.visibility = View.VISIBLE
            subscribeText.visibility = View.GONE
            background = createDefaultDrawable()
        }
    }

    /**
     * Builds a fresh LottieLoadingView on each call: the golden animation on the subscribed
     * colour, or the white animation on the default colour.
     */
    fun beginLoading(isGolden: Boolean) {
        if (isGolden) {
            background = createDisableDrawable()
            loading = LottieLoadingView(context).apply {
                setAnimRes("buttonGoldenLoading.json")
            }
        } else {
            background = createDefaultDrawable()
            loading = LottieLoadingView(context).apply {
                setAnimRes("buttonWhiteLoading.json")
            }
        }
        startLoading()
    }

    /**
     * Returns true for every event so this view receives the whole gesture; clicks are issued by
     * hand from ACTION_UP.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press that starts in state 0 moves to state 1, which ACTION_UP uses to
                // recognise a fresh press.
                if (mState == 0) {
                    changeState(1)
                }
                hasMoved = false
                touchDownY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                // Example: a down at rawY 300 followed by a move to 300 plus the threshold plus 1
                // sets hasMoved; a move of exactly the threshold does not.
                val moveY = abs(event.rawY - touchDownY)
                if (moveY > Dimens.touchMoveThreshold) {
                    hasMoved = true
                }
            }

            MotionEvent.ACTION_UP -> {
                // Going from 1 back to 0 first means a tap that began in state 0 reaches the
                // performClick branch below.
                if (mState == 1) {
                    changeState(0)
                }
                // In state 2, a release inside the view with no drag calls onUnClickListener
                // instead of performClick; isEventInViewArea is checked only on this path.
                if (mState == 2 &&
                    isEventInViewArea(this@SubscribeButton, event) && !hasMoved
                ) {
                    onUnClickListener.invoke()
                } else if (mState == 0 && !hasMoved) {
                    performClick()
                }
            }
        }
        return true
    }

    fun setText(text: String) {
        subscribeText.text = text
    }
}
