/*
 * Gives an activity a slide-and-fade entrance and exit. setContentView wraps the given view in
 * container and nests it in contentBody, then registers ContainerPreDrawListener to play the
 * entrance on the first draw. A back press or a finish call plays the exit through
 * playExitAnimation. Subclasses may fill enterAnimators or exitAnimators to replace the default
 * pair, and only animators aimed at container get the end listeners.
 */
package app.feed.anim

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.activity.base.PresenterActivity
import app.anim.AnimationCurves
import app.anim.config.Dimens
import app.mvp.base.BasePresenter

abstract class BaseTransitionActivity<P : BasePresenter> : PresenterActivity<P>() {
    lateinit var container: ViewGroup
    lateinit var layer: View
    lateinit var contentBody: FrameLayout

    var enterAnimators: MutableList<ObjectAnimator> = mutableListOf()
    var exitAnimators: MutableList<ObjectAnimator> = mutableListOf()

    /**
     * Each listener is created on first use and then reused: hostProvider goes on exit animators
     * and listenerProvider on enter ones.
     */
    val hostProvider = lazy { AnimationEndHandler(this) }
    val listenerProvider = lazy { AnimationEndCallback(this) }

    /**
     * onBackPressed sets backPressed, which makes finish return at once. finish sets exitStarted,
     * which makes onBackPressed return at once. So only one exit animation starts.
     */
    var backPressed = false
    private var exitStarted = false

    open fun useContentBody(): Boolean = false

    override fun getDefaultBgColor(): Int = Color.TRANSPARENT

    open fun onReadyHook() {}

    open fun createContainer(): ViewGroup = FrameLayout(this).apply {
        val bgColor = Dimens.backgroundColor
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(bgColor)
            cornerRadius = 0f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before super.onCreate so it already exists if setContentView runs during the
        // superclass's onCreate.
        contentBody = FrameLayout(this)
        super.onCreate(savedInstanceState)
    }

    override fun setContentView(view: View) {
        layer = View(this).apply {
            val lColor = Dimens.layerColor
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(lColor)
                cornerRadius = 0f
            }
        }

        // The layer is only attached when useContentBody returns true, but it is created and
        // animated either way.
        if (useContentBody()) {
            contentBody.addView(
                layer,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            )
        }

        container = createContainer().apply { addView(view) }

        container.viewTreeObserver.addOnPreDrawListener(ContainerPreDrawListener(this))

        contentBody.addView(container)

        super.setContentView(contentBody)
    }

    fun playExitAnimation() {
        val alphaAnimator = ObjectAnimator.ofFloat(layer, "alpha", 1f, 0f).apply {
            duration = 200L
            interpolator = AnimationCurves.linearCurve
        }

        // With a single value the animator runs from the current translationY to the offset. With
        // a 120 px offset the container slides from 0 to 120 over 400 ms while the layer fades out
        // over 200 ms.
        val translateAnimator = ObjectAnimator.ofFloat(
            container, "translationY", Dimens.translationOffset.toFloat()
        ).apply {
            duration = 400L
            addListener(hostProvider.value)
            interpolator = AnimationCurves.standardCurve
        }

        val animators = if (exitAnimators.isNotEmpty()) {
            exitAnimators.onEach {
                if (it.target as View == container) it.addListener(hostProvider.value)
            }
        } else {
            mutableListOf(alphaAnimator, translateAnimator)
        }

        AnimatorSet().apply { playTogether(*animators.toTypedArray()) }.start()
    }

    override fun finish() {
        // super.finish is not called here, so this only starts the exit animation.
        if (backPressed) return
        exitStarted = true
        playExitAnimation()
    }

    override fun onStart() {
        super.onStart()
        // Zero resources turn off the system window transition so only the custom animations show.
        overridePendingTransition(0, 0)
    }

    fun finishWithoutAnimation() {
        // Closes without the exit animation, and the isFinishing check keeps it from finishing
        // twice.
        if (!isFinishing) {
            super.finish()
            overridePendingTransition(0, 0)
        }
    }

    override fun onBackPressed() {
        if (backPressed || exitStarted) return
        backPressed = true
        playExitAnimation()
    }
}
