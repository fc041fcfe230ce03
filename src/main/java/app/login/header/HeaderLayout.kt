/*
 * Builds the login header as a vertical stack of a title bar, a logo and a bold phone-login hint,
 * added in that order so they appear top to bottom. The canBackPress flag is read only at
 * construction. It decides whether the title bar gets a return icon wired to BackPressAction, and
 * which top margin the logo uses. In the local_test and debug channels, logo clicks go through
 * MultiTapListener to LogoClickAction.
 */
package app.login.header

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import app.debug.flags.AppInfoHolder
import app.ui.animation.item.LoadingView
import app.ui.settings.about.MultiTapListener
import ui.titlebar.TitleBar

class HeaderLayout(context: Context, canBackPress: Boolean): LinearLayout(context) {
    lateinit var logo: LoadingView
    lateinit var hint: TextView
    val canBackPress = canBackPress

    init {
        orientation = VERTICAL
        val titleBarBuilder = TitleBar.Builder(context)
        // Passing this layout lets the action find the hosting Activity from this layout's context
        // when the icon is pressed.
        if (canBackPress) titleBarBuilder.autoAddReturnIcon(BackPressAction(this))
        val titleBar = titleBarBuilder.titleBar
        val titleParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        titleParams.topMargin = Dimens.titleTopMargin
        this.addView(titleBar, titleParams)

        logo = LoadingView(context)
        val params = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // The logo uses the back-arrow margin variant whenever a return icon was added above.
        params.topMargin = if (canBackPress) Dimens.logoTopMarginWithBack else Dimens.logoTopMargin
        params.rightMargin = Dimens.smallSize
        params.gravity = Gravity.CENTER_HORIZONTAL
        // The logo only reacts to taps in the local_test and debug channels
        if (AppInfoHolder.appInfo.channel == "local_test" || AppInfoHolder.appInfo.channel == "debug") {
            logo.setOnClickListener(MultiTapListener(LogoClickAction(this)))
        }
        this.addView(logo, params)

        hint = TextView(context)
        hint.text = "手机号码登录"
        hint.textSize = 17f
        hint.paint.isFakeBoldText = true
        hint.setTextColor(Color.BLACK)
        val hintParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        hintParams.gravity = Gravity.CENTER_HORIZONTAL
        hintParams.topMargin = Dimens.mediumSpacing
        this.addView(hint, hintParams)
    }

}
