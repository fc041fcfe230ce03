/*
 * Mutable result record of one image upload: the Image, its uri and url, type info, error code,
 * timing, HTTP status and retry count, with a one-line toString.
 */
package com.bytedance.ugc.publishflow

import com.bytedance.ugc.publishmediamodel.Image

class UploadResult {
    var image: Image? = null
    var uri: String? = null

    var imageType: String? = null
    var mimeType: String? = null
    var url: String? = null
    var errNo: String? = null
    var uploadTime: Long = 0
    /**
     * http状态码
     */
    var statusCode: Int? = null

    /**
     * 重试次数
     */
    var retryAttempts: Int? = null
    /**
     * Builds a single line of labelled fields; image, statusCode and retryAttempts are left out,
     * and null fields print as null.
     */
    override fun toString(): String {
        return StringBuilder(
            "uri:"
        ).append(uri).append(" url:").append(url).append(" errNo:").append(errNo)
            .append(" imageType:").append(imageType).append(" mimeType:").append(mimeType)
            .append(" uploadTime:").append(uploadTime)
            .toString()
    }


}
