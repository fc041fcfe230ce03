/*
 * Holds one request-limit setting group read from JSON. Its constructor parameters double as
 * private properties, and because every parameter has a default, Kotlin also generates a
 * no-argument constructor, so RequestLimitConfig() builds the all-default group.
 */
package app.community.util

import com.bytedance.platform.settingsx.annotation.SettingsField
import com.google.gson.annotations.SerializedName

class RequestLimitConfig(
    @SerializedName("enable")
    @SettingsField
    private var enable: Boolean = false,

    @SerializedName("enable_reject")
    @SettingsField
    private var enableReject: Boolean = false,

    @SerializedName("timeout")
    @SettingsField
    private var timeout: Long = 0,

    @SerializedName("connection_type_limit")
    @SettingsField
    private var connectionTypeLimit: Int = -1,

    @SerializedName("forceExpiredTime")
    @SettingsField
    private var forceExpiredTime: Long = -1,
) {
    /**
     * Joins four fields with underscores and leaves out forceExpiredTime; the defaults give
     * false_false_0_-1.
     */
    override fun toString(): String {
        return "$enable" + "_" + "$enableReject" + "_" + "$timeout" + "_" + "$connectionTypeLimit"
    }
}
