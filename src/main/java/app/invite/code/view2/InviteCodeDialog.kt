/*
 * Drives the invite-code entry screen. It supplies InviteCodeView as its content, takes the code
 * the view submits, checks it locally and hands it to InviteRequestHandler, then reacts to the
 * server result. This class is the callback for both collaborators, so control runs from the view
 * to onSubmit, then to the handler, then back to onSuccess or onFailure. A loading dialog is shown
 * before the request and dismissed on either result. The keyboard is raised 500 ms after entry and
 * after a failure, and hidden on back and on exit.
 */
package app.invite.code.view2

import app.util2.showToast
import app.util2.reportEventWithJson as reportEvent

import account.login.UserManagerImpl
import account.login.UserService
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import app.cache.image.MainThreadPoster
import app.login.tracking.BaseResultView
import app.result3.ResultCode
import org.json.JSONObject

class InviteCodeDialog(context : Context) : BaseResultView(context), InviteCodeView.InviteViewCallback, InviteRequestHandler.InviteCallback {

    val callbackHolder = InviteRequestHandler(this)
    val inviteView = InviteCodeView(context, this)

    override fun getView(): View = inviteView

    override fun onSuccess() {
        inviteView.loadingDialog.dismiss()
        UserManagerImpl.markShowWelcomeAnim()
        onBack()
        activity.finish()
    }

    override fun onSubmit(inviteCode : String) {
        // The local check only rejects the excluded characters. An empty or short code passes and
        // still goes to the server.
        if (callbackHolder.isValidInviteCode(inviteCode)) {
            inviteView.hideKeyboard()
            inviteView.loadingDialog.show()
            callbackHolder.checkInviteCode(inviteCode)
        } else {
            "邀请码错误".showToast()
        }
    }

    override fun onFailure(resultCode : ResultCode) {
        inviteView.loadingDialog.dismiss()
        // This runs after 500 ms, so the error toast below appears first.
        MainThreadPoster.postFunctionDelayedAlt({
            inviteView.inviteCodeInputText.run {
                // Focus the focused input, else the first blank one, else the last one
                val focused = inputs.firstOrNull { it.charEditText.isFocused }
                if (focused == null) {
                    val blank = inputs.firstOrNull { it.charEditText.text.isBlank() }
                    if (blank != null) {
                        blank.showKeyboard(context)
                    }
                    if (blank == null) {
                        inputs.last().showKeyboard(context)
                    }
                } else {
                    focused.showKeyboard(context)
                }
            }
        }, 500)
        resultCode.displayMessage.showToast()
    }

    override fun onBackClicked() {
        inviteView.hideKeyboard()
        // Unwrap one non-themed ContextWrapper level to reach the hosting Activity
        var ctx : Context = context
        if (ctx is ContextWrapper && ctx !is ContextThemeWrapper) {
            ctx = ctx.baseContext
        }
        (ctx as? Activity)!!.onBackPressed()
    }

    override fun onEnter() {
        super.onEnter()
        // After 500 ms the keyboard opens on the first box, whatever the inputs hold.
        MainThreadPoster.postFunctionDelayedAlt({
            inviteView.inviteCodeInputText.run {
                inputs.first().showKeyboard(context)
            }
        }, 500)
        val params = JSONObject().apply {
            // login_type is read from the current user's info each time the screen is entered.
            put("login_type", UserService.instance.userInfo.loginType.getType())
        }
        reportEvent("newuser_icode_enter", params)
    }

    override fun onExit() {
        super.onExit()
        inviteView.hideKeyboard()
    }

}
