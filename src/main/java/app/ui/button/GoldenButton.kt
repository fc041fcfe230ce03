/*
 * A rounded button with three backgrounds, one each for its default, active and disabled states,
 * and a Lottie loading animation that replaces its text while loading. The inherited LoadingButton
 * callbacks drive its look. Each state callback sets clickability and applies one of three stored
 * drawables. The loading callbacks switch which of the two centred children is visible. Callers
 * can replace the label's text, size and colour, the three drawables and the loading view.
 */
package app.ui.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.loading.LottieLoadingView
import app.util2.StringLogUtils

class GoldenButton(context: Context) : LoadingButton(context) {
    private val size = app.anim.config.Dimens.buttonCornerRadius // 圆角
    private var defaultBackground: Drawable = StringLogUtils.createRoundedDrawable(Color.TRANSPARENT, Color.WHITE, size)
    private var activeBackground: Drawable = StringLogUtils.createRoundedDrawable(Color.TRANSPARENT, app.anim.config.Dimens.goldenActiveColor, size)
    private var disabledBackground: Drawable =
        StringLogUtils.createRoundedDrawable(Color.TRANSPARENT, app.anim.config.Dimens.goldenDisabledColor, size)
    private val textColor = Color.BLACK
    private val textSize = 16f

    private val content: TextView = TextView(context).apply {
        textSize = this@GoldenButton.textSize
        setTextColor(textColor)
    }
    private var loadingView = LottieLoadingView(context).apply {
        setAnimRes("buttonGoldenLoading.json")
    }

    init {
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }.let { addView(content, it) }

        // The loading animation is a square whose side reuses the corner radius value, centred on
        // top of the label.
        LayoutParams(size.toInt(), size.toInt()).apply {
            gravity = Gravity.CENTER
        }.let { addView(loadingView, it) }
    }

    override fun onActive() {
        isClickable = true
        background = activeBackground
    }

    override fun onDefault() {
        isClickable = true
        background = defaultBackground
    }

    override fun onDisabled() {
        isClickable = false
        background = disabledBackground
    }

    /**
     * Clicks stay blocked for the whole loading period until onLoadingCancel makes the button
     * clickable again.
     */
    override fun onLoadingStart() {
        isClickable = false
        content.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        loadingView.startLoading()
    }

    override fun onLoadingCancel() {
        isClickable = true
        content.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        loadingView.stopLoading()
    }

    var text: CharSequence
        get() = content.text
        set(value) { content.text = value }

    fun setText(text: String) {
        content.text = text
    }

    fun setTextSize(textSize: Float) {
        content.textSize = textSize
    }

    fun setTextColor(textColor: Int) {
        content.setTextColor(textColor)
    }

    /**
     * Only stores the drawable, and the two setters below work the same way for their states. The
     * visible background changes only the next time the matching state callback runs.
     */
    fun setDefaultBackgroundDrawable(drawable: Drawable) {
        this.defaultBackground = drawable
    }

    fun setActiveBackgroundDrawable(drawable: Drawable) {
        this.activeBackground = drawable
    }

    fun setDisableBackgroundDrawable(drawable: Drawable) {
        this.disabledBackground = drawable
    }

    fun setLoading(loadingView: LottieLoadingView) {
        (this.loadingView.parent as ViewGroup).removeView(this.loadingView)
        this.loadingView = loadingView
        // A view with no layout params gets centred wrap-content params. Otherwise addView keeps
        // the params the view already carries.
        if (loadingView.layoutParams == null) {
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.CENTER
            }.let { addView(loadingView, it) }
        } else {
            addView(loadingView)
        }
    }
}
