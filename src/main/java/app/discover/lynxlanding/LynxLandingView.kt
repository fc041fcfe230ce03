/*
 * Lays out a full-screen Lynx page with a title bar drawn over it. The Lynx view comes from the
 * given component and fills the frame; the title bar is added afterwards, so it sits on top,
 * offset down by the system status bar height. Its left icon finishes the hosting activity.
 */
package app.discover.lynxlanding

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.lynx.client.LynxPageContainer
import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.common.widget.lynx.LynxComponent
import com.lorrarex.android.community.supreme.R
import ui.titlebar.TitleBar

@SuppressLint("ViewConstructor")
class LynxLandingView
constructor(context: Context, val lynxComponent: LynxComponent) : FrameLayout(context) {

    private val lynxView: LynxPageContainer
    lateinit var titleTab: TitleBar

    init {
        // The component must return a view here; a null result throws during construction.
        lynxView = lynxComponent.obtainLynxView(context)!!
        addView(lynxView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added after the Lynx view, so the frame draws the title bar above the page content.
        titleTab = TitleBar(context).also { titleBar ->
            titleBar.setLeftTopTabCallback {
                // Unwrap a plain ContextWrapper to reach the hosting activity
                var cxt: Context = this.context
                // An Activity is itself a ContextThemeWrapper and is kept as is; only a plain
                // wrapper is unwrapped, and just by one level.
                if (cxt is ContextWrapper && cxt !is ContextThemeWrapper) {
                    cxt = cxt.baseContext
                }
                (cxt as? Activity)!!.finish()
            }
            titleBar.setLeftTopTabDrawable(R.drawable.discover_landing_back)
            val backIconSize = Dimens.getIconSize()
            val backIconMarginLeft = Dimens.getLeftMargin()
            // The back icon is a square of the icon size, centred vertically with a left margin.
            titleBar.addView(titleBar.leftTopImageView,
                LayoutParams(backIconSize, backIconSize)
                    .apply {
                        gravity = Gravity.CENTER_VERTICAL
                        leftMargin = backIconMarginLeft
                    })
            val h = Dimens.getTitleHeight()
            val topOffset = h - Dimens.getTitleHeight()

            // Stays 0 when the system dimension is not found or the lookup throws, so the bar then
            // starts at the top edge.
            var statusBarHeight = 0
            val ctx = SupremeApplication.getAppContext()
            try {
                val statusBarHeightId = ctx.resources.getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
                )
                if (statusBarHeightId > 0) {
                    statusBarHeight =
                        ctx.resources.getDimensionPixelSize(statusBarHeightId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val layoutParams =
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h).apply {
                    // Pushes the bar below the status bar so it is not drawn under it.
                    topMargin = topOffset + statusBarHeight
                }
            addView(titleBar, layoutParams)
        }
    }
}
