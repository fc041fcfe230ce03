package com.bytedance.ugc.ugcapi.business.event

/**
 * js bridge 事件
 */
data class BrowserJSBridgeEvent(val function: String?,
                                val params: String?)
