/*
 * Holds a login result callback through a WeakReference, so a pending asynchronous login does not
 * keep its owner reachable.
 */
package app.login.phone.view

import app.result3.ResultCode
import java.lang.ref.WeakReference

/**
 * 弱引用回调持有者。
 *
 * 以弱引用持有登录结果回调，异步登录返回时若回调已被回收则不再通知。
 */
class WeakCallbackHolder(callback: ResultCallback) {

    val callbackRef: WeakReference<ResultCallback> = WeakReference(callback)

    /**
     * 登录结果回调
     */
    interface ResultCallback {
        fun onSuccess()
        fun onError(error: ResultCode)
    }
}
