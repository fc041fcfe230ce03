/*
 * Logs each task result, then parses it as JSON and reads the "rst" object. Any parsing error is
 * caught and logged, so no failure leaves the callback.
 */
package com.bytedance.cynelix.component.pitaya

import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.services.ai.api.IAiCallback

import org.json.JSONObject

class CynelixPitayaHelperSmallVideoPreloadCallback : IAiCallback {
    override fun onTaskResult(token: String?, result: String?) {
        val msg = "s: ".plus(token).plus("  result: ").plus(result)
        CynelixLoggerHandler.d("CynelixPitayaHelper", msg)
        try {
            if (result != null) {
                // Malformed JSON throws here and goes to the catch below.
                val jsonObj = JSONObject(result)
                val rst = jsonObj.optJSONObject("rst")
                if (rst != null) {
                    // A missing code reads as -1, so only an explicit 0 enters the branch.
                    val code = rst.optInt("code", -1)
                    val message = rst.optString("message", "")
                    if (code == 0) {
                        val preload = rst.optInt("preload", 0)
                    }
                }
            }
        }catch (e: Exception) {
            CynelixLoggerHandler.e("CynelixPitayaHelper", "SmallVideoPreload result error", e)
        }
    }
}
