/*
 * Keeps at most one bridge callback per class in a map that is cleared when the handler reports
 * destruction.
 */
package com.ss.android.bridge.api

import com.bytedance.news.common.service.manager.ServiceManager
import common.bridge.web.lifecycle.BaseLifecycleHandler

/**
 * Description：带生命周期的业务事件处理类，销毁时从BridgeDepend中移除自身
 */
abstract class LifecycleBusinessBridgeHandler : BaseLifecycleHandler(), IBusinessBridgeEventHandler {

    /**
     * Adding a callback for a class that is already present replaces it; a null callback or a null
     * class is ignored.
     */
    var businessCallbacks: MutableMap<Class<*>, IBusinessBridgeCallback> = mutableMapOf()

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base class teardown.
        ServiceManager.getService(BridgeDepend::class.java).removeBusinessHandler(this)
    }

    override fun addBusinessBridgeCallback(clazz: Class<*>, callback: IBusinessBridgeCallback?) {
        callback?.let { businessCallbacks[clazz] = callback }
    }

    override fun onHandlerDestroy(handler: IBusinessBridgeEventHandler) {
        // The handler argument is not read; every stored callback is dropped.
        businessCallbacks.clear()
    }

    override fun removeBusinessBridgeCallback(clazz: Class<*>?) {
        clazz?.let { businessCallbacks.remove(clazz) }
    }
}
