/*
 * Builds the invite screen as a vertical stack: a title bar, a loading animation, a bold hint and
 * the code input, with the last three centred horizontally. User actions leave only through
 * InviteViewCallback. The title bar's back icon calls onBackClicked, and the input view passes its
 * finished text to onSubmit. The loading dialog is created here but is shown and dismissed by
 * whoever owns the callback.
 */
package app.invite.code.view2

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import app.debug.flags.AppInfoHolder
import app.invite.code.input.InviteCodeInputView
import app.loading.ImageLoadingView
import app.share.dialog.LoadingDialog
import app.ui.animation.item.LoadingView
import ui.titlebar.TitleBar
import router.NavigationHelper

class InviteCodeView(context : Context, val callback : InviteViewCallback) : LinearLayout(context) {

    /**
     * Created eagerly for each view, whether or not a request is ever made.
     */
    var loadingDialog = LoadingDialog(context, ImageLoadingView.createDefaultLoading(context))
    lateinit var inviteHint : TextView
    lateinit var inviteCodeInputText : InviteCodeInputView

    init {
        orientation = VERTICAL
        TitleBar.Builder(context).run {
            autoAddReturnIcon(this) { callback.onBackClicked() }
            // Only these two build channels get the developer-mode link to the dev tools.
            if (AppInfoHolder.appInfo.channel == "local_test" || AppInfoHolder.appInfo.channel == "debug") {
                addRightTopText("开发者模式") { NavigationHelper.openDevTools(context) }
            }
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the title bar fills the width.
            addView(titleBar, LayoutParams(-1, -2).apply { topMargin = Dimens.TITLE_TOP_MARGIN })
        }
        val loadingView = LoadingView(context)
        loadingView.layoutParams = LayoutParams(-2, -2).apply {
            topMargin = Dimens.ICON_TOP_MARGIN
            rightMargin = Dimens.ICON_RIGHT_MARGIN
            gravity = Gravity.CENTER_HORIZONTAL
        }
        addView(loadingView)
        inviteHint = TextView(context).apply {
            textSize = 16f
            paint.isFakeBoldText = true
            setTextColor(Color.BLACK)
            text = "输入邀请码"
        }
        addView(inviteHint, LayoutParams(-2, -2).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = Dimens.HINT_TOP_MARGIN
        })
        inviteCodeInputText = InviteCodeInputView(context) { codeText ->
            callback.onSubmit(codeText)
        }
        addView(inviteCodeInputText, LayoutParams(-2, -2).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = Dimens.INPUT_TOP_MARGIN
        })
    }

    fun hideKeyboard() {
        inviteCodeInputText.run {
            // Hides the keyboard through the last input box only.
            inputs.last().hideKeyboard(context)
        }
    }

    interface InviteViewCallback {
        fun onSubmit(inviteCode : String)
        fun onBackClicked()
    }

}
