/*
 * Sends a verification code through UserService and reports success, or failure with the result's
 * displayMessage, to a SendCallback held only weakly, so a callback that has been collected gets
 * no call.
 */
package app.nav.view.countdown

import account.login.UserService
import java.lang.ref.WeakReference

/**
 * 发送回调回调
 */
class CallbackRef(callback: SendCallback) {
    val callbackRef: WeakReference<SendCallback> = WeakReference(callback)

    /**
     * 发送验证码，结果只经弱引用回调，不持有回调方
     */
    fun sendVerifyCode(phone: String) {
        UserService.instance.sendVerifyCode(phone) {
            if (it.isSuccess()) {
                callbackRef.get()?.onSuccess()
            } else {
                callbackRef.get()?.onError(it.displayMessage)
            }
        }
    }

    interface SendCallback {
        fun onSuccess()

        fun onError(errorMsg: String)
    }
}
