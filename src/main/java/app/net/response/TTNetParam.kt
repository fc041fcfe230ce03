/*
 * Holds one request's settings for the TTNet helpers. An empty baseUrl selects the API base URL,
 * timeout is in seconds, and retry starts equal to retryCount.
 */
package app.net.response

import com.bytedance.retrofit2.mime.TypedOutput

data class TTNetParam(
    val baseUrl: String = "",
    val path: String,
    val params: Map<String, Any?> = mutableMapOf(),
    val formData: Map<String, Any?> = mutableMapOf(),
    val output: TypedOutput? = null,
    val timeout: Int = 15,
    val retryCount: Int = 0,
    var retry: Int = retryCount,
    val requestType: Int = 0
)

/** The name most callers give these request parameters. */
typealias NetworkParam = TTNetParam
