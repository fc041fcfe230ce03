/*
 * Mutable holder of fields describing one image upload, each starting at a default such as zero
 * times, no retries and an empty extras Bundle.
 */
package com.bytedance.ugc.publishflow

import android.os.Bundle

class UploadImageMonitor {
    var source = ""
    var picPath = ""
    var useOrigin = "compress"
    var startTime = 0L
    var endTime = 0L
    var errNo = "0_00_1"
    var errTip = ""
    var exception = ""
    var picFileExtension = ""
    var retryCount = 0

    var maxRetries = 3
    var uploadDuration = 0L
    var imageIndex = -1
    var extras = Bundle()
}
