/*
 * Builds a vertical screen container that puts a title bar, pushed below the status bar, above a
 * placeholder content area that fills the remaining height. The titleStyle string sets the
 * background and back-button behaviour once, at construction; callers then change the title text
 * through setTitle.
 */
package app.login.agreement

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.view.Gravity
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.ui.component.PlaceHolderView
import app.web.chrome.ScrollWebView
import com.lorrarex.android.community.supreme.R
import ui.titlebar.TitleBar

class TitleBarView(context: Context, titleStyle: String) : LinearLayout(context) {

    lateinit var titleTab: TitleBar

    lateinit var contentView: PlaceHolderView

    lateinit var extraView: ScrollWebView

    init {
        orientation = VERTICAL
        // Only the exact string "white" gets a white background; any other value leaves the layout
        // background unset.
        if (titleStyle == "white") {
            setBackgroundColor(Color.WHITE)
        }
        titleTab = if (titleStyle == "white") {
            val titleTab = TitleBar.Builder(context).setTitleStyle("", 16f, Color.BLACK)
                .addLeftTopIcon(R.drawable.ic_return, BackPressedAction(this)).titleBar
            // In the white style the back icon uses BackPressedAction but starts hidden, and stays
            // hidden until updateLeftTopVisibility is called again.
            titleTab.updateLeftTopVisibility(false)
            titleTab
        } else {
            val titleTab = TitleBar.Builder(context).setTitleStyle("", 16f, Color.BLACK)
                .addLeftTopIcon(R.drawable.ic_return, BackPressedFallbackAction(this)).titleBar
            titleTab
        }
        val titleBarParams = LayoutParams(LayoutParams.MATCH_PARENT, Dimens.titleBarHeight)
        titleBarParams.gravity = Gravity.CENTER_HORIZONTAL

        // Stays 0 when the platform dimen is missing or the lookup throws, and the title bar then
        // sits flush with the top edge.
        var statusBarHeight = 0
        try {
            val resources = context.resources
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        titleBarParams.topMargin = statusBarHeight
        addView(titleTab, titleBarParams)
        contentView = PlaceHolderView(context)
        val contentViewParams = LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT)
        addView(contentView, contentViewParams)
    }

    fun setTitle(title: String) {
        titleTab.setTitle(title)
    }
}
