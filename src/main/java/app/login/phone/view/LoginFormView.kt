/*
 * Checks the phone number, verification code and agreement checkbox behind the login button, then
 * starts the login through UserService. It handles AgreementLoginLayout events: checkbox changes
 * update agreed, button taps either explain the first unmet requirement or send the login, and
 * link taps open the agreement page. Results come back through a WeakCallbackHolder that wraps
 * this presenter, so onSuccess or onError run only while it is still reachable, and both end the
 * button's loading state.
 */
package app.login.phone.view

import account.login.UserInfo2
import account.login.UserService
import android.content.Context
import android.view.View
import app.login.agreement.AgreementType
import app.login.phone.EditorView
import app.mvp.base.BasePresenter
import app.result3.ResultCode
import router.NavigationHelper
import app.util2.showToast

/**
 * 协议 + 登录按钮的 Presenter。
 *
 * 持有 [AgreementLoginLayout]，校验手机号、验证码与协议勾选状态，并发起登录。
 * 实现 [AgreementLoginLayout.AgreementListener] 接收布局事件，
 * 实现 [WeakCallbackHolder.ResultCallback] 接收登录结果。
 */
class LoginFormView(
    context: Context,
    val callback: LoginFormCallback
) : BasePresenter(context), AgreementLoginLayout.AgreementListener, WeakCallbackHolder.ResultCallback {

    /**
     * 登录表单宿主回调。
     */
    interface LoginFormCallback : EditorView {
        fun onLoginStarted()
    }

    /**
     * 协议和登录按钮布局
     */
    val loginLayout = AgreementLoginLayout(context, this)

    // 是否正在登录 / 是否已勾选协议
    var loading: Boolean = false
    var agreed: Boolean = false

    /**
     * 弱引用回调持有者，登录结果经它转发回本 Presenter。
     */
    val callbackHolder = WeakCallbackHolder(this)

    override fun onSuccess() {
        loading = false
        loginLayout.loginBtn.cancelLoading()
        callback.showLoading()
    }

    override fun onError(error: ResultCode) {
        loading = false
        loginLayout.loginBtn.cancelLoading()
        showToast(error.message)
    }

    // ===== AgreementLoginLayout.AgreementListener =====

    /** 协议勾选状态变更 */
    override fun onAgreementChecked(checked: Boolean) {
        agreed = checked
        callback.hideLoading()
    }

    /**
     * 登录按钮点击：按钮禁用时提示尚未满足的条件，启用时直接发起登录。
     */
    override fun onLoginClick(enabled: Boolean) {
        if (!enabled) {
            // Checks run in order and only the first failure is shown: a 10-character phone gets
            // the phone prompt even if the code is empty, and 11 characters with a 3-character
            // code gets the code prompt. If all checks pass, no toast appears.
            if (callback.getHint().length != 11) {
                showToast("请先输入手机号")
            } else if (callback.getTitle().length < 4) {
                showToast("请先输入验证码")
            } else if (!agreed) {
                showToast("请先阅读并同意相关协议")
            }
            return
        }
        val phone = callback.getHint()
        val code = callback.getTitle()
        // 结果回调只捕获弱引用持有者，不直接持有本 Presenter
        val holder = callbackHolder
        // If the presenter has been collected before the result arrives, get() returns null and
        // the result is dropped; the user info argument is ignored.
        val resultCb: (ResultCode, UserInfo2?) -> Unit = { result, _ ->
            if (result.isSuccess()) {
                holder.callbackRef.get()?.onSuccess()
            } else {
                holder.callbackRef.get()?.onError(result)
            }
        }
        UserService.doLogin(phone, code, resultCb)
        loading = true
        // Loading starts only after the request is sent, and only onSuccess or onError cancel it.
        loginLayout.loginBtn.startLoading()
        callback.onLoginStarted()
    }

    /** 协议链接点击 */
    override fun onAgreementLinkClick(type: AgreementType) {
        NavigationHelper.openAgreement(context, type, false, "white")
    }

    override fun getView(): View = loginLayout

    override fun onDestroy() {
        super.onDestroy()
        // 清空提示文字并释放其链接点击处理
        with(loginLayout.hint) {
            setText("")
            setMovementMethod(null)
        }
    }
}
