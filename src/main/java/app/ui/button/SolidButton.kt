/*
 * A filled, rounded button whose state callbacks each build a fresh drawable in that state's
 * colour and set a matching text colour. Its loading callbacks swap the bold label for a white
 * Lottie animation. Both children are centred in the same frame, so only their visibility decides
 * which one is seen. A click helper that filters repeated clicks is also provided.
 */
package app.ui.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import app.anim.config.Dimens
import app.community.util.setNoDoubleClickListener
import app.loading.LottieLoadingView

class SolidButton(context: Context) : LoadingButton(context) {

    private val content: TextView = TextView(context).apply {
        textSize = 16f
        paint.isFakeBoldText = true
        setTextColor(Color.WHITE)
    }

    private val loadingView: LottieLoadingView = LottieLoadingView(context).apply {
        setAnimRes("buttonWhiteLoading.json")
        // Hidden at first, so only the label shows until loading begins.
        visibility = View.GONE
    }

    init {
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }.let { addView(content, it) }

        LayoutParams(Dimens.loadingSize, Dimens.loadingSize).apply {
            gravity = Gravity.CENTER
        }.let { addView(loadingView, it) }
        // Runs after both children are added, so the first state styling can reach the label.
        toDefault()
    }

    override fun onDefault() {
        isClickable = true
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.solidDefaultColor)
            cornerRadius = Dimens.roundCornerRadius
        }.let { drawable ->
            background = drawable
        }

        content.setTextColor(Color.WHITE)
    }

    override fun onActive() {
        isClickable = true
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.solidActiveColor)
            cornerRadius = Dimens.roundCornerRadius
        }.let { drawable ->
            background = drawable
        }

        content.setTextColor(Color.WHITE)
    }

    /**
     * The disabled background is white, so the text changes from white to the disabled colour to
     * stay readable. onDefault and onActive set it back to white.
     */
    override fun onDisabled() {
        isClickable = false
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = Dimens.roundCornerRadius
        }.let { drawable ->
            background = drawable
        }

        content.setTextColor(Dimens.disabledTextColor)
    }

    /**
     * Clickability is not changed here, so it stays as the last state callback left it.
     */
    override fun onLoadingStart() {
        content.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        loadingView.startLoading()
    }

    override fun onLoadingCancel() {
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

    fun setText(@StringRes resId: Int) {
        content.setText(resId)
    }

    fun setNotDoubleClickListener(listener: (View) -> Unit) {
        // The listener always receives this button, whatever view was clicked
        setNoDoubleClickListener { listener(this@SolidButton) }
    }
}
