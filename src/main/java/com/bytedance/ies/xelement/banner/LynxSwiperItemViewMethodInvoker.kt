/*
 * Dispatches Lynx UI method calls by name onto a LynxSwiperItemView, answering unrecognized names
 * through the callback with code 3.
 */
package com.bytedance.ies.xelement.banner

import androidx.annotation.Keep
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker

@Keep
class `LynxSwiperItemView$$MethodInvoker`: LynxUIMethodInvoker<LynxSwiperItemView?> {
    override fun invoke(view: LynxSwiperItemView?, method: String, params: ReadableMap?, callback: Callback) {
        // Any exception, including a null view failing the non-null assertion, is printed and
        // rethrown as a RuntimeException naming the method.
        try {
            when(method) {
                "boundingClientRect" -> view!!.boundingClientRect(params, callback)
                "requestUIInfo" -> view!!.requestUIInfo(params, callback)
                "scrollIntoView" -> view!!.scrollIntoView(params)
                else -> callback.invoke(3)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw RuntimeException("invokeMethod error: $method\n" + e)
        }
    }
}
