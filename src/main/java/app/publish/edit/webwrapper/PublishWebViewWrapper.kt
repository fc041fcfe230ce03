/*
 * Root view of the editor, layering a white content container under a title bar that sits below
 * the status bar. The title bar's close icon and publish text call small action objects, which
 * look up the matching listener when clicked. Listeners can therefore be set after construction
 * and replaced later. webContent is lateinit and must be assigned before destroyWebView or
 * setWebWrapperBottomMargin runs.
 */
package app.publish.edit.webwrapper

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.cache.image.KeyboardUtils
import app.community.util.setBottomMargin
import app.link.anim.Placeholder
import app.link.dialog.ThumbnailFrame
import ui.titlebar.TitleBar
import com.bytedance.ugc.view.R

class PublishWebViewWrapper(context: Context) : FrameLayout(context) {
    lateinit var contentWrapper: FrameLayout
    lateinit var tab: TitleBar
    lateinit var webContent: ThumbnailFrame
    private val motionHelper = Placeholder()
    internal var closeClickListener: (() -> Unit)? = null
    internal var produceClickListener: (() -> Unit)? = null
    var hasToolbarMargin = false

    init {
        // Stays GONE until ContentRevealAction makes it visible.
        contentWrapper = FrameLayout(context).apply {
            setBackgroundColor(Color.WHITE)
            visibility = View.GONE
        }
        // Added first, so the title bar added later draws on top of it.
        addView(contentWrapper, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)


        tab = TitleBar.Builder(context).apply {
            addLeftTopIcon(R.drawable.ic_cancel, CloseClickAction(this@PublishWebViewWrapper))
            addRightTopBoldText("发布", false, false, ProduceClickAction(this@PublishWebViewWrapper))
        }.titleBar.apply {
            // Starts in the highlight colour; EditPostFragment recolours it when a CheckResult2
            // arrives.
            setRightTopTextColor(Dimens.highlightColor)
        }

        // Uses 0 when the platform dimension is absent or the lookup throws.
        val statusBarHeight = try {
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

        addView(
            tab,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.titleBarHeight).apply {
                // place the title bar below the status bar
                topMargin = statusBarHeight
            }
        )
    }

    /**
     * Does nothing without media data. Otherwise it only hides the keyboard for that media data.
     */
    fun destroyWebView() {
        webContent.mediaData?.run {
            KeyboardUtils.hideKeyboard(context, this)
        }
    }

    fun setCloseClickListener(l: () -> Unit) {
        closeClickListener = l
    }

    fun setProduceClickListener(l: () -> Unit) {
        produceClickListener = l
    }

    fun setWebWrapperBottomMargin(margin: Int) {
        // When hasToolbarMargin is set, one title bar height is added; for example, 800 + 132 =
        // 932. Otherwise the margin is used as given.
        webContent.setBottomMargin(if (hasToolbarMargin) (margin + Dimens.titleBarHeight) else margin)
    }
}
