/*
 * Drives a one-tap phone login screen built on a PhoneLoginLayout and reacts to that layout's
 * click callbacks. A login click goes ahead only when the number is ready and the agreement is
 * accepted. FastLoginFlow then runs in GlobalScope, and its result is routed through
 * resultHandler, whose callback is this page itself. Success records the fast login type, resets
 * the button and leaves the page, while an error shows its message and stops the button loading.
 */
package app.invite.dialog.listeners

import account.login.FastLoginFlow
import account.login.LoginType
import account.login.UserInfo2
import account.login.UserService
import android.content.Context
import android.content.Intent
import android.view.View
import app.cache.image.MainThreadPoster
import app.cache.image.getString
import app.login.tracking.BaseResultView
import app.result3.ResultCode
import app.util2.StringLogUtils
import com.android.community.supreme.business.ui.startup.login.LoginActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 一键登录界面
 */
class FastLoginPage(context: Context) : BaseResultView(context), PhoneLoginLayout.FastLoginListener,
    LoginResultHandler.ResultCallback {
    val loginLayout: PhoneLoginLayout
    /**
     * Passing this makes the page its own result callback, so onFastLoginSuccess and onLoginError
     * below receive the flow's outcome.
     */
    val resultHandler = LoginResultHandler(this)


    override fun getView(): View {
        return loginLayout;
    }

    override fun onCreate() {
        super.onCreate()
        val service = UserService.instance
        val module = service.module
        val phone = getString("user_security_phone")
        // Shows the value stored under "user_security_phone" and resets the button on each create.
        loginLayout.setPhone(phone);
        loginLayout.fastLoginButton.toDefault();
    }

    override fun openOtherLogin() {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra("can_login_back", true)
        context.startActivity(intent)
    }


    override fun onLoginClick(ready: Boolean) {
        if (!ready) {
            StringLogUtils.submitSecondaryCallback(
                "请等待加载手机号", MainThreadPoster
            )
            return
        }
        // Acceptance is read from whether the checkbox's check icon is visible, not from a
        // separate checked flag.
        if (loginLayout.agreeCheckBox.checkIcon.visibility != View.VISIBLE) {
            StringLogUtils.submitSecondaryCallback(
                "请先阅读并同意相关协议", MainThreadPoster
            )
            return
        }
        loginLayout.fastLoginButton.startLoading()
        // A result counts as success only when isSuccess() holds, and the safe cast turns a
        // payload that is not a UserInfo2 into null.
        val loginResult: (ResultCode, Any?) -> Unit = { result, userInfo ->
            if (result.isSuccess()) {
                resultHandler.callback.onFastLoginSuccess(userInfo as? UserInfo2)
            } else {
                resultHandler.callback.onLoginError(result)
            }
        }
        GlobalScope.launch {
            FastLoginFlow(loginResult).execute()
        }
    }

    override fun onFastLoginSuccess(info: UserInfo2?) {
        UserService.instance.getUserInfo().loginType = LoginType.FAST_LOGIN
        loginLayout.fastLoginButton.cancelLoading();
        loginLayout.fastLoginButton.toDefault();
        onBack()
    }

    override fun onLoginError(result: ResultCode) {
        // The message, shown only when not blank, and the end of loading both wait 1000 ms on the
        // main-thread poster.
        MainThreadPoster.postFunctionDelayedAlt({
            val text = result.getDisplayMessage()
            if (text.isNotBlank()) {
                StringLogUtils.submitSecondaryCallback(
                    text, MainThreadPoster
                )
            }
            loginLayout.fastLoginButton.cancelLoading();
        }, 1000)
    }

    init {
        loginLayout = PhoneLoginLayout(context, this)
    }

}
