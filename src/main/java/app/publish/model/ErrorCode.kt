/*
 * Pairs each publish error with a numeric code, a message and a text to show, and turns one into a
 * ResultCode tagged "publish".
 */
package app.publish.model

import app.result3.ResultCode

/**
 * 发布相关错误码和message
 */
enum class ErrorCode(
    private val code: Int,
    private val message: String,
    private val showMessage: String
) {
    ERROR_COMPRESS_FILE_NOT_FOUND(10013, "找不到图片", "找不到图片"),
    ERROR_COMPRESS_FAIL(10014, "压缩图片失败", "压缩图片失败");

    companion object {
        fun toPublishError(error: ErrorCode, integer: Int? = null): ResultCode {
            return ResultCode("publish", error.code, error.message, error.showMessage)
        }
    }
}
