package com.bytedance.ugc.ugcapi.business.event

import org.json.JSONObject

/**
 * js bridge 回调事件
 */
data class BrowserJSBridgeCallbackEvent(val callbackId: String?, val params: JSONObject?)
