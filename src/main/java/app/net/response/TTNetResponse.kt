package app.net.response

import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.mime.TypedInput

/**
 *
 * @param rawResponse 原始的 HTTP response
 * @param data 服务器返回的数据结构，统一为 ByteArray
 */
data class TTNetResponse(
    val rawResponse: SsResponse<TypedInput>? = null, val data: ByteArray? = null,
    val exception: Exception? = null
) {
    val body: ByteArray? get() = data
}

typealias TtnetResponse = TTNetResponse
