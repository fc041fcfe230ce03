/*
 * Gson-mapped upload settings: slice size bounds and a socket count, each read from the JSON key
 * of the same name.
 */
package app.cynelix.strategy

import com.google.gson.annotations.SerializedName

data class CynelixUploadVideoPerformanceData(
    @SerializedName("sliceMin")
    val sliceMin: Int,
    @SerializedName("sliceMax")
    val sliceMax: Int,
    @SerializedName("socketNum")
    val socketNum: Int
) {
    /**
     * The no-arg defaults are 512 * 1024 = 524288, 1024 * 1024 = 1048576, and 4 sockets.
     */
    constructor() : this(
        512 * 1024, 1024 * 1024, 4
    )
}
