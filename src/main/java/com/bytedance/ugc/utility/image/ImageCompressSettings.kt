/*
 * Holds mutable, Java-visible global image compression defaults: quality steps, a 12-hour expiry
 * and 3000-pixel size limits.
 */
package com.bytedance.ugc.utility.image

import java.util.concurrent.TimeUnit

object ImageCompressSettings {

    //图片压缩质量
    @JvmField
    var qualities: ArrayList<Int> = arrayListOf(90, 70, 50)

    @JvmField
    var expireTimeMillis: Long = TimeUnit.HOURS.toMillis(12)

    @JvmField
    var maxWidth: Int = 3000

    @JvmField
    var maxHeight: Int = 3000
}
