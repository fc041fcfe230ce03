/*
 * Builds the profile screen's title bar inside a FrameLayout and places it below the status bar.
 * The back icon finishes the hosting activity with an exit animation. The right-hand text opens a
 * confirm dialog whose confirm button runs LogoutClickListener. Title clicks open developer tools,
 * directly on the local_test or debug channels and through MultiTapListener on the others.
 */
package app.profile.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import app.debug.flags.AppInfoHolder
import app.share.dialog.SupremeDialog
import app.ui.settings.about.MultiTapListener
import ui.titlebar.TitleBar
import com.lorrarex.android.community.supreme.R
import router.NavigationHelper

class ProfileHeader(context: Context) : FrameLayout(context) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    lateinit var tab: TitleBar

    init {
        val builder = TitleBar.Builder(context).apply {
            setTitleStyle("我的")
            autoAddReturnIcon {
                // Both calls need the context to resolve to an Activity; the transition set after
                // finish uses no enter animation and the right-exit animation for the leaving
                // screen.
                this@ProfileHeader.context.toActivity()!!.finish()
                this@ProfileHeader.context.toActivity()!!
                    .overridePendingTransition(0, R.anim.activity_right_exit)
            }
            addRightTopText("退出登录") {
                val dialog = SupremeDialog.Builder(context).apply {
                    setTitle("退出登录后，你将无法浏览星河里面的内容")
                    setLeftButton("取消", null)
                    setRightButton("确认", LogoutClickListener(this@ProfileHeader))
                }.build()
                dialog.contentView.setRightBtnColor(Dimens.rightBtnColor)
                dialog.show()
            }
        }
        tab = builder.titleBar
        if ("local_test" == AppInfoHolder.appInfo.channel || "debug" == AppInfoHolder.appInfo.channel) {
            tab.setTitleClickListener(HeaderClickListener(this))
        } else {
            tab.setTitleClickListener(MultiTapListener {
                NavigationHelper.openDevTools(context)
            })
        }
        // Stays 0 when the platform dimen is missing or the lookup throws, and the bar then sits
        // at the top edge.
        var statusBarHeight = 0
        try {
            val resources = context.resources
            val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        addView(
            tab,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.tabBarHeight)
                .apply {
                    topMargin = statusBarHeight
                })
    }

}

// Unwraps a plain ContextWrapper to reach the hosting Activity, if any.
private fun Context.toActivity(): Activity? {
    var context = this
    // Only one wrapper layer is removed; ContextThemeWrapper is excluded because Activity is one,
    // so an Activity is returned as is.
    if (context is ContextWrapper && context !is ContextThemeWrapper) {
        context = context.baseContext
    }
    return context as? Activity
}
