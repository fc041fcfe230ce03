/*
 * Holds one shared, replaceable Gson instance, used for JSON output such as the upload cache.
 */
package com.bytedance.ugc.publishflow

import com.google.gson.Gson

object PublishFlowConfig {
    var gson = Gson()
}
