/*
 * Ties a URL path and its id to an integer mapping type and an optional proxy target from
 * map_remote; both path fields stay writable after parsing.
 */
package com.ss.android.anywheredoor.model.struct

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class NetModelStruct(
        @SerializedName("url_path") var urlPath: String? = null,
        @SerializedName("url_path_id") var urlPathId: String? = null,
        @SerializedName("map_type") val mapType: Int,
        @SerializedName("map_remote") val mapData: ProxyStruct? = null
) : Serializable
