/*
 * Performs blocking HTTP calls through TTNetCommonService and wraps each outcome in a
 * TtnetResponse. GET, POST and form POST each give executeRequest a lambda that picks the service
 * method. executeRequest applies one timeout to every stage, resolves the base URL and reads a
 * successful body fully into bytes. executeWithRetry repeats that until a success or until the
 * retry count is spent. A separate image upload posts a local file as multipart.
 */
package app.net.response

import app.boe.config.BoeHelper
import com.android.community.supreme.common.infrastruct.ttnet.IImageUploadApi
import com.android.community.supreme.common.infrastruct.ttnet.TTNetCommonService
import com.android.community.supreme.common.infrastruct.ttnet.entity.ImageUploadEntity
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.mime.TypedFile
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.ttnet.http.RequestContext
import com.bytedance.ttnet.utils.RetrofitUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream

/**
 * Staging needs both conditions, so getBaseUrl(false) returns production even while BoeHelper is
 * enabled.
 */
fun getBaseUrl(useBoe: Boolean): String {
    return if (useBoe && BoeHelper.inst().isEnabled) {
        "http://staging.app.example"
    } else {
        "https://prod.app.example"
    }
}

/**
 * Always passes true, so the BoeHelper switch alone decides the host; a trailing slash is appended
 * after it.
 */
fun getApiBaseUrl(): String {
    return getBaseUrl(true) + "/"
}

// Repeats the attempt until it succeeds or the retry count is used up.
private inline fun executeWithRetry(
    requestParam: TTNetParam,
    attempt: () -> TtnetResponse
): TtnetResponse {
    var response: TtnetResponse? = null
    // Makes at most retry + 1 attempts: with retry = 2 the loop runs i = 0, 1, 2. It stops early
    // at the first attempt whose raw response is present and successful, and otherwise returns the
    // last attempt whatever its outcome.
    for (i in 0..requestParam.retry) {
        response = attempt()
        if ((response.rawResponse?.isSuccessful == true) || i == requestParam.retry) {
            break
        }
    }
    return response!!
}

fun executeRequest(
    requestParam: TTNetParam,
    makeCall: (api: TTNetCommonService, rawContext: RequestContext) -> Call<TypedInput>
): TtnetResponse {
    val rawContext = RequestContext()
    // Converts seconds to milliseconds, so the default 15 becomes 15000 ms, applied alike to the
    // connect, read, write, socket and protect timeouts.
    val timeoutMs = requestParam.timeout.toLong() * 1000
    rawContext.timeout_connect = timeoutMs
    rawContext.timeout_read = timeoutMs
    rawContext.timeout_write = timeoutMs
    rawContext.socket_connect_timeout = timeoutMs
    rawContext.socket_read_timeout = timeoutMs
    rawContext.socket_write_timeout = timeoutMs
    rawContext.protect_timeout = timeoutMs

    // An empty baseUrl falls back to getApiBaseUrl, so a caller that gives only a path reaches the
    // BoeHelper-selected host.
    val baseUrl = requestParam.baseUrl.ifEmpty { getApiBaseUrl() }
    val retrofit =
        RetrofitUtils.getSsRetrofit(baseUrl).create(TTNetCommonService::class.java)
    return try {
        val retrofitResponse = makeCall(retrofit, rawContext).execute()
        // Only a successful response's body is read. For any other status, data is null and the
        // raw response is kept for inspection.
        val rawBody = if (retrofitResponse.isSuccessful) {
            // Copies in 1 MB chunks until read returns 0 or -1. use closes the stream even if a
            // read throws.
            val buffer = ByteArray(1024 * 1024)
            val byteArrayOutputStream = ByteArrayOutputStream()
            var bytesRead: Int
            val input: InputStream = (retrofitResponse.body() as TypedInput).`in`()
            input.use {
                do {
                    bytesRead = input.read(buffer, 0, buffer.size)
                    if (bytesRead > 0) {
                        byteArrayOutputStream.write(buffer, 0, bytesRead)
                    }
                } while (bytesRead > 0)
            }
            byteArrayOutputStream.toByteArray()
        } else {
            null
        }
        TtnetResponse(rawResponse = retrofitResponse, data = rawBody)
    } catch (e: Exception) {
        // Any exception from creating or executing the call or from reading the body becomes a
        // response holding only that exception, instead of propagating.
        TtnetResponse(exception = e)
    }
}

fun executeGet(requestParam: TTNetParam): TtnetResponse {
    return executeWithRetry(requestParam) {
        executeRequest(requestParam) { api, rawContext ->
            api.getCall(
                requestParam.path,
                requestParam.params,
                rawContext
            )
        }
    }
}

@JvmName("executeGetOf")
fun TTNetParam.executeGet(): TtnetResponse = executeGet(this)

fun executePost(requestParam: TTNetParam): TtnetResponse {
    return executeWithRetry(requestParam) {
        executeRequest(requestParam) { api, rawContext ->
            api.postCall(
                requestParam.path,
                requestParam.params,
                requestParam.output,
                rawContext
            )
        }
    }
}

fun executePostFormData(requestParam: TTNetParam): TtnetResponse {
    return executeWithRetry(requestParam) {
        executeRequest(requestParam) { api, rawContext ->
            api.postFormData(
                requestParam.path,
                requestParam.params,
                requestParam.formData,
                rawContext
            )
        }
    }
}


/**
 * Runs one blocking upload with no retry and no custom RequestContext. Exceptions from execute
 * reach the caller, and the body is returned directly.
 */
fun uploadImage(localUrlPath: String): ImageUploadEntity {
    val baseUrl = getApiBaseUrl()
    val retrofit =
        RetrofitUtils.getSsRetrofit(baseUrl).create(IImageUploadApi::class.java)
    val params = mapOf(
        "sk" to "toutiao_g",
        "tql" to "noop",
        "fmt" to "jpg"
    )
    val file = File(localUrlPath)
    val response = retrofit.postImgToSpiceTos(params, TypedFile("multipart/form-data", file))
        .execute()
    return response.body()
}
