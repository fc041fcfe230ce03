/*
 * Supplies the video module's ISupremeForVideoDepend callbacks. It reacts to login changes posted
 * on the MessageBus and shows toasts that the video side asks for.
 */
package com.android.community.supreme.common.depend

import app.cache.image.MainThreadPoster
import app.util2.StringLogUtils
import com.android.community.supreme.common.event.LoginEvent
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import com.tt.videoapi.depend.ISupremeForVideoDepend
import com.tt.videoapi.depend.IVideoFunctionDepend

@Suppress("unused")
class SupremeForVideoDependImpl : ISupremeForVideoDepend {

    /**
     * Registering here subscribes each instance as soon as it is constructed.
     */
    init {
        //注册到com.ss.android.messagebus的MessageBus
        MessageBus.getInstance().register(this)
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onLoginChange(event: LoginEvent) {
        // Every LoginEvent, whether login or logout, success or failure, resets the video params
        // with 0. The ?. skips the call when no IVideoFunctionDepend service is found.
        ServiceManager.getService(IVideoFunctionDepend::class.java)?.resetVideoParams(0)
    }

    override fun showMainToast(msg: String) {
        // Empty or whitespace-only text is skipped instead of showing a blank toast.
        if (msg.isBlank()) {
            return
        }
        StringLogUtils.showToast(msg, MainThreadPoster)
    }
}
