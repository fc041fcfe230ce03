/*
 * Holds the Android context; reading it before the lateinit field is assigned throws.
 */
package com.bytedance.ugc.publishflow

import android.content.Context

object PublishFlowMustInitBeforeUseConfig {
    private lateinit var context: Context

    fun getContext(): Context {
        return context
    }
}
