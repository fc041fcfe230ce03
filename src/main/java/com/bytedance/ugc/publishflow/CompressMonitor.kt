/*
 * Mutable record of one compression: source, original and compressed sizes and extensions, timing,
 * exception text, and defaults for priority and error number.
 */
package com.bytedance.ugc.publishflow

class CompressMonitor {
    var source: String = ""
    var originPath: String = ""
    var originFileSize: Long = 0
    var compressFileSize: Long = 0
    var originFileExtension: String = ""
    var compressFileExtension: String = ""
    var startTime: Long = 0
    var costTime: Long = 0
    var exception: String = ""

    var priority: Int = 3

    var errNo: String = "0_00_1"
}
