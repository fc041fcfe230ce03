/*
 * Contract for applying a resource config under a channel, returning whether it was handled.
 */
package com.bytedance.sdk.valbera.api

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
interface ITTLynxApi {
    fun handleResources(config: JSONObject?, channel: String): Boolean
}
