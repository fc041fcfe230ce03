/*
 * Builds a full-screen search overlay as a FrameLayout with stretched top and bottom image layers,
 * a bottom-centred next-step button, a hidden suggestion backdrop and a search header placed below
 * the status bar. Children are added in that order, so each later one draws above the earlier
 * ones. Callers wire behaviour through the setters, which attach listeners to the header's search
 * bar, back icon and the button. dismissSearchSuggest only runs while searchSuggestShown is true
 * and then clears it. searchSuggestView and syleTorWebView are lateinit, so the owner must assign
 * them before hideSearchSuggest, dismissSearchSuggest or restoreSyleTorAlpha runs.
 */
package app.syletor.topic.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.anim.config.Dimens
import app.topic.picker.HideAnimatorListener
import app.bot.lite.header.BarLayoutListener
import app.bot.lite.header.SearchHeaderView
import app.bot.lite.header.TouchFilterImageView
import app.cache.image.KeyboardUtils
import app.community.util.doOnNotBlank
import app.community.util.fadeOutWithEnd
import app.community.util.setTopMargin
import app.ui.button.SolidButton
import app.web.chrome.ScrollWebView
import com.lorrarex.android.community.supreme.R

class SearchPanel(context: Context) : FrameLayout(context) {
    val searchTopContainer: SearchHeaderView
    /**
     * Public flag read by dismissSearchSuggest, which only tears down while it is true and then
     * resets it, so repeated calls do nothing.
     */
    var searchSuggestShown = false
    /**
     * Read from the search bar on every access, so it always reflects the current input.
     */
    val searchContent: String get() = searchTopContainer.searchBar.getText()
    val nextStepButton = SolidButton(context).apply {
        // Starts transparent, and ClickFilterListener forwards clicks only at alpha exactly 1, so
        // taps are ignored until the alpha reaches 1.
        alpha = 0f
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.buttonColor)
            cornerRadius = Dimens.buttonCornerRadius
        }
    }
    val searchSuggestBg: View
    lateinit var searchSuggestView: View
    lateinit var syleTorWebView: ScrollWebView

    init {
        // Added first, so it sits beneath every other child; FIT_XY stretches the image to full
        // width and the fixed layer height.
        addView(TouchFilterImageView(context).apply {
            setImageResource(R.drawable.ic_bot_lite_top_layer)
            scaleType = ImageView.ScaleType.FIT_XY
        }, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, Dimens.topLayerHeight
        ).apply {
            gravity = Gravity.TOP
        })

        addView(TouchFilterImageView(context).apply {
            setImageResource(R.drawable.ic_litebot_bottom_layer)
            scaleType = ImageView.ScaleType.FIT_XY
        }, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, Dimens.bottomLayerHeight
        ).apply {
            gravity = Gravity.BOTTOM
        })

        addView(
            nextStepButton, FrameLayout.LayoutParams(
                Dimens.buttonWidth, Dimens.buttonHeight
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                bottomMargin = Dimens.buttonBottomMargin
            })

        // Full-screen backdrop, hidden at first and added before the header so the header draws
        // above it.
        searchSuggestBg = View(context).apply {
            background = AppCompatResources
                .getDrawable(context, R.drawable.bot_lite_bg)
            visibility = GONE
        }
        // -1 and -1 are MATCH_PARENT for both width and height.
        addView(searchSuggestBg, -1, -1)

        searchTopContainer = SearchHeaderView(context).apply {
            alpha = 0f
            // The cancel text gets a ClearSearchClickListener built with this panel.
            cancelText.setOnClickListener(ClearSearchClickListener(this@SearchPanel))
        }
        addView(
            searchTopContainer, LayoutParams(-1, -2).apply {
                // The margin adds the status bar height so the header clears it, e.g. a margin of
                // 24 and a bar of 63 gives 87 pixels.
                topMargin = Dimens.searchTopMargin.plus(context.getStatusBarHeight())
            })
    }

    // Returns 0 when the system status bar dimension cannot be resolved.
    private fun Context.getStatusBarHeight(): Int {
        var height = 0
        try {
            // An identifier of 0 means the dimen was not found, which leaves height at 0.
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) {
                height = resources.getDimensionPixelSize(identifier)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return height
    }

    fun hideKeyboard() {
        with(searchTopContainer.searchBar) {
            KeyboardUtils.hideKeyboard(
                this@with.context, searchInputText
            )
        }
    }

    /**
     * The start alpha is captured before animating and handed to HideAnimatorListener with the
     * view, while the animation runs to 0 over 300 ms.
     */
    private fun View.hideAnimator(): ObjectAnimator {
        val alpha = this.alpha
        return ObjectAnimator.ofFloat(this, "alpha", alpha, 0.toFloat()).apply {
            duration = 300L
            addListener(HideAnimatorListener(this@hideAnimator, alpha))
        }
    }

    fun fadeOutSearchTop() = with(nextStepButton) {
        // The button vanishes at once, while the header fades out.
        visibility = GONE; searchTopContainer.hideAnimator().start()
    }

    fun hideSearchSuggest() = with(searchSuggestView) {
        visibility = GONE; searchSuggestBg.visibility = GONE
        // dismissSearchSuggest returns early when searchSuggestShown is false, but hideKeyboard
        // still runs here, so the keyboard is hidden either way.
        dismissSearchSuggest(); hideKeyboard()
    }

    /**
     * syleTorWebView is lateinit and must be assigned before this is called.
     */
    fun restoreSyleTorAlpha() {
        // Writes alpha only when the view is not already fully opaque.
        if (syleTorWebView.alpha != 1.0f) {
            syleTorWebView.alpha = 1.toFloat()
        }
    }

    fun dismissSearchSuggest() {
        if (!searchSuggestShown) return
        searchSuggestShown = false
        hideKeyboard()
        with(searchTopContainer) {
            // Restores the header's normal bar, then requests a layout and registers
            // BarLayoutListener on the header for the layout change that follows.
            cancelText.visibility = GONE; barContainer.visibility = VISIBLE
            requestLayout(); addOnLayoutChangeListener(BarLayoutListener(this))
        }
        // The backdrop stops taking clicks at once, but it only becomes GONE when the fade ends.
        searchSuggestBg.isClickable = false
        searchSuggestBg.fadeOutWithEnd {
            searchSuggestBg.visibility = GONE
        }
        // Uses the same status-bar offset as the header's top margin.
        searchSuggestView.setTopMargin(Dimens.suggestTopMargin.plus(context.getStatusBarHeight()))
    }

    fun setButtonText(count: Int) {
        // The count goes in parentheses after the label, e.g. 3 gives the label followed by (3).
        nextStepButton.text = "下一步 ($count)"
    }

    fun setOnClickBackListener(l: (View) -> Unit): Unit =
        searchTopContainer.backIcon.setOnClickListener(l)

    fun setOnClickNextListener(l: (View) -> Unit) =
        nextStepButton.setOnClickListener(ClickFilterListener(l))

    fun setOnEnterActionListener(l: (String) -> Unit) {
        searchTopContainer.searchBar.setOnEditActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the done action is consumed. It returns true even when the text is blank,
                // and other actions return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchContent.trim().doOnNotBlank(l); return true
                }
                return false
            }
        })
    }

    fun setOnTextChangeWatcher(
        watcher: TextWatcher
    ) = searchTopContainer.searchBar.searchInputText.addTextChangedListener(watcher)

    fun setSearchClickAndFocusListener(l: (() -> Unit)?) {
        // One callback serves both the input click and focus gain, and a null l makes both do
        // nothing.
        searchTopContainer.setSearchInputClickListener(SuggestClickCallback(l))
        searchTopContainer.setFocusChangeListener(FocusChangeCallback(l))
    }

    private class SuggestClickCallback(
        private val callback: (() -> Unit)?
    ) : (View) -> Unit {
        override fun invoke(view: View) {
            callback?.invoke()
        }
    }

    private class FocusChangeCallback(
        private val callback: (() -> Unit)?
    ) : (Boolean) -> Unit {
        /**
         * Runs the callback only when focus is gained; losing focus is ignored.
         */
        override fun invoke(hasFocus: Boolean) {
            if (hasFocus) callback?.invoke()
        }
    }

    // Only forwards clicks while the view is fully opaque.
    private class ClickFilterListener(
        private val callback: ((View) -> Unit)
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The float comparison is exact, so any alpha below 1, e.g. 0.99 partway through a
            // fade, drops the click.
            if (v.alpha == 1f) callback.invoke(v)
        }
    }
}
