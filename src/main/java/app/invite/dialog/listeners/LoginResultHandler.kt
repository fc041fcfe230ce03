/*
 * Defines the callback that receives a fast-login success with optional user info, or a failing
 * ResultCode.
 */
package app.invite.dialog.listeners

import account.login.UserInfo2
import app.result3.ResultCode

/**
 * 登录结果Handler 定义登录成功、失败相关Callback
 */
class LoginResultHandler(var callback: ResultCallback) {
    /**
     * 登录结果回调
     */
    interface ResultCallback{
        fun onFastLoginSuccess(info: UserInfo2?)

        fun onLoginError(result: ResultCode)
    }
}
