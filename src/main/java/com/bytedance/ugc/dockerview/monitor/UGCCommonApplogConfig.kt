/*
 * Gson-mapped applog config; UgcImageMonitor reads its switch value through getSwitchValue and
 * logs only when the value is 1.
 */
package com.bytedance.ugc.dockerview.monitor

import com.google.gson.annotations.SerializedName

class UGCCommonApplogConfig {
    @SerializedName("switch")
    private val switchValue: Int = 0
    @SerializedName("sample")
    private val sampleRate: Int = 0
    fun getSwitchValue() : Int{
        return switchValue
    }
}
