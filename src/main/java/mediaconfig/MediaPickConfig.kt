/*
 * Gson-mapped limits for picking media. A no-argument constructor supplies default limits, and a
 * second constructor takes every value explicitly. The JSON names come from the annotations, not
 * from the property names.
 */
package mediaconfig

import com.google.gson.annotations.SerializedName
import org.json.JSONArray

class MediaPickConfig {
    /**
     * Serialized as count, since the SerializedName annotation fixes the JSON key regardless of
     * the Kotlin name.
     */
    @SerializedName("count")
    private val count: Int
    @SerializedName("limitVideoCount")
    private val limitVideoCount: Int
    @SerializedName("maxDuration")
    private val maxDuration: Int
    @SerializedName("maxVideoSize")
    private val maxVideoSize: Int
    @SerializedName("sizeType")
    private val sizeType: JSONArray?
    @SerializedName("sourceType")
    private val sourceType: JSONArray?
    @SerializedName("extra")
    private val extra: String?

    constructor() {
        // Defaults are 9 images and 1 video. maxDuration is 60 * 15 * 1000 = 900,000, fifteen
        // minutes in milliseconds, and maxVideoSize is 250 * 1024 * 1024 = 262,144,000, which is
        // 250 MiB in bytes; the optional fields start as null.
        count = 9
        limitVideoCount = 1
        maxDuration = 60 * 15 * 1000
        maxVideoSize = 250 * 1024 * 1024
        sizeType = null
        sourceType = null
        extra = null
    }

    /**
     * Parameter names differ from the stored names: maxImageCount goes to count, maxVideoCount to
     * limitVideoCount and maxVideoDuration to maxDuration.
     */
    constructor(maxImageCount: Int, maxVideoCount: Int, maxVideoDuration: Int, maxVideoSize: Int, sizeType: JSONArray?, sourceTYpe: JSONArray?, extra: String?) {
        this.count = maxImageCount
        this.limitVideoCount = maxVideoCount
        this.maxDuration = maxVideoDuration
        this.maxVideoSize = maxVideoSize
        this.sizeType = sizeType
        this.sourceType = sourceTYpe
        this.extra = extra
    }

}
