/*
 * Sends protobuf POST requests described by SupremeRequest and returns the replies as AsyncResult
 * values, as suspend results or through callbacks. The synchronous and suspend entry points all
 * lead to requestSyncInternal2. It first tries an on-disk cache keyed by path and token. If that
 * misses, it adds default image and feature parameters to a body that has no image params, posts
 * it, and checks the content type and the body's status code. On success it schedules a
 * CacheWriteTask. The cache read and CacheWriteTask build the file path the same way, and both
 * treat the file's last-modified time as the expiry moment. Failures become ResultCode values, and
 * createErrorResponse picks the code according to the exception type.
 */
package app.file.util

import android.text.TextUtils
import app.anim.config.Dimens
import app.api.error.ApiErrorException
import app.async.AsyncResult
import app.cache.image.Executor2
import app.net.response.NetworkParam
import app.net.response.executePost
import app.result.ServerError
import app.result3.ResultCode
import app.result3.ResultException
import app.storage.CacheDirs.getUserRootDir
import app.threadpool.ThreadPool
import app.toolkit.log.Logger2
import app.util.FileUtils2
import app.util.ReflectUtils2
import app.util2.StringLogUtils
import com.android.community.supreme.generated.Common
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput
import com.google.protobuf.MessageLite
import org.json.JSONObject
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * supreme 协议处理
 */
object SupremeServer {

    /**
     * Runs each task inline on the calling thread. It is a var so that another executor can be
     * set, and DEFAULT reads the current one on each access.
     */
    var executor = object : Executor2 {
        override fun execute(runnable: Function0<Unit>) = runnable()
    }

    /**
     * rspCreator parses reply bytes, from the network or from the cache, into T. The token both
     * names the cache file and, when non-empty, allows caching. The defaults of updateCache and
     * groupId are taken from tryUseCache and context once, at construction, so later changes to
     * those fields do not carry over. cacheExpireMills defaults to 1000*60*60*24*365 ms, which is
     * 365 days.
     */
    data class SupremeRequest<T>(
        val path: String,
        val requestBody: MessageLite,
        val rspCreator: (ByteArray) -> T?,
        var tryUseCache: Boolean = false,
        var updateCache: Boolean = tryUseCache,
        var cacheExpireMills: Long = 1000L * 60 * 60 * 24 * 365,
        var token: () -> String? = DefaultTokenProvider,
        var timeout: Int = 15,
        var retry: Int = 0,
        var context: Any? = null,
        // The group a feed request is for; requests that pass the group id as context carry it here too.
        var groupId: Long = (context as? Long) ?: 0L,
    )

    /**
     * rawResponse is null when the data came from the disk cache instead of the network.
     */
    data class SupremeResponse<T>(
        val request: SupremeRequest<T>,// 请求
        val data: T,
        val rawResponse: SsResponse<TypedInput>?,// org response
    )

    /**
     * The code is chosen by exception type. HttpResponseException uses its HTTP status,
     * ApiErrorException uses the server's error code, and NetworkNotAvailabeException uses the
     * network-unavailable code.
     */
    fun createErrorResponse(error: Throwable?, code: Int): ResultCode {
        var finalCode = code
        if (error is HttpResponseException) {
            finalCode = error.statusCode
        } else if (error is ApiErrorException) {
            var errorCode = 0
            if (!TextUtils.isEmpty(error.responseBody())) {
                // The body is parsed as JSON and base.net_error is read. For example,
                // {"base":{"net_error":5}} gives 5. A non-JSON body, a missing base, or a
                // net_error of 0 falls back to errorCode().
                val baseJson = runCatching { JSONObject(error.responseBody()) }.getOrNull()?.optJSONObject("base")
                if (baseJson != null) {
                    errorCode = baseJson.optInt("net_error")
                }
            }
            if (errorCode == 0) {
                errorCode = error.errorCode()
            }
            finalCode = errorCode
        } else if (error is NetworkNotAvailabeException) {
            finalCode = ServerError.ERROR_NETWORK_NOT_AVAILABLE.code
        }
        /**
         * Any other exception type, or null, keeps the passed code. The same throwable text fills
         * both message fields.
         */
        return ResultCode(
            "",
            finalCode,
            StringLogUtils.concatThrowable("error:", error),
            StringLogUtils.concatThrowable("error:", error)
        )
    }

    /**
     * Runs the request on the IO dispatcher. A failure throws ResultException with its code, which
     * is what the suspend callers catch.
     */
    suspend fun <T : Any> request(request: SupremeRequest<T>): AsyncResult.Success<T> =
        withContext(Dispatchers.IO) {
            // requestSync2 has already unwrapped the SupremeResponse, so data is the parsed T. The
            // cast to T is unchecked.
            when (val result = requestSync2(request, null)) {
                is AsyncResult.Success -> AsyncResult.Success(result.data as T)
                else -> throw ResultException(result.result, (result as AsyncResult.Error).error)
            }
        }

    /** The executor a ResponseTask reports on by default. */
    val DEFAULT: Executor2 get() = executor

    /**
     * context is only copied onto the Success result and plays no part in the request.
     */
    fun <T> requestSync(request: SupremeRequest<T>, context: Any?): AsyncResult<T?> = requestSync2(request, context)

    suspend fun <T : Any> requestSuspend(request: SupremeRequest<T>): AsyncResult.Success<T> = this.request(request)

    /** Runs the request on the IO pool; the callback is told on the default executor. */
    fun <T : Any> enqueue(request: SupremeRequest<T>, callback: Callback2<T>?) {
        ThreadPool.IO_EXECUTOR.execute(ResponseTask(null, request, callback))
    }

    fun <T> requestSync2(request: SupremeRequest<T>, context: Any?): AsyncResult<T?> {
        Logger2.info("SupremeServer", "requestSync(${request.path})")
        val response = requestSyncInternal2<T>(request)
        return when (response) {
            is AsyncResult.Success -> {
                // data was already forced non-null when requestSyncInternal2 built the
                // SupremeResponse.
                AsyncResult.Success(response.data2.data!!, context)
            }
            else -> {
                // Rebuilding the Error drops the parsed response that a business-status failure
                // attaches, keeping only the code and the exception.
                val error = response as AsyncResult.Error
                AsyncResult.Error(error.result, error.error)
            }
        }
    }

    /** The response itself; a failure throws ResultException with its code. */
    fun <T> requestSyncInternal(request: SupremeRequest<T>): SupremeResponse<T> =
        when (val r = requestSyncInternal2(request)) {
            is AsyncResult.Success -> r.data
            else -> throw ResultException(r.result, (r as AsyncResult.Error).error)
        }

    fun <T> requestSyncInternal2(request: SupremeRequest<T>): AsyncResult<SupremeResponse<T>> {
        /**
         * 服务器缓存文件以 token 作为文件名
         */
        val token = request.token()
        // log 辅助信息
        val stringLog = if (token.isNullOrEmpty()) {
            request.path
        } else {
            "${request.path},$token"
        }
        // 取缓存
        if (request.tryUseCache && !token.isNullOrEmpty()) {
            val path = request.path
            // This path must match the one CacheWriteTask builds; otherwise cached files are never
            // found.
            val cacheFilePath = "${getUserRootDir()}server$path/$token"
            FileUtils2.createFile(cacheFilePath)
            val file = File(cacheFilePath)
            // CacheWriteTask sets last-modified to the expiry moment, not the write time, so the
            // entry counts as fresh while now is before it. For example, an entry written at time
            // T with the default expiry is used until T plus 365 days.
            val lastModified = file.lastModified()
            // 缓存没有过期，那么尝试使用缓存
            val data = if (System.currentTimeMillis() < lastModified) {
                FileUtils2.readBytesFromPath(cacheFilePath)
            } else {
                null
            }
            if (data != null) {
                try {
                    // If the parse returns null, rsp!! throws. That exception, like any parse
                    // exception, is logged, and the request continues over the network.
                    val rsp = request.rspCreator(data)
                    Logger2.info("SupremeServer", "requestSyncInternal($stringLog), hit cache")
                    return AsyncResult.Success(SupremeResponse(request, rsp!!, null), null)
                } catch (e: Exception) {
                    Logger2.warn("SupremeServer", "readCache($stringLog)#Exception", e)
                }
            }
        }
        // 填充request 信息
        val requestBody = request.requestBody
        // requestBody is only typed as MessageLite, so the image-param count is read by
        // reflection. A null result compares unequal to 0, and then the body is sent unchanged.
        val imageParamsCount = ReflectUtils2.invokeMethod<Int>(
            requestBody,
            "getImageParamsCount"
        )
        // Only a body with no image params gets the six default image sizes and the feature list.
        // A body that sets any image param is sent exactly as given, including its features.
        val requestBodyData: TypedByteArray = if (imageParamsCount == 0) {
            // 没有图片信息，添加全量配置
            val newMessageBuilder = requestBody.toBuilder()
            ReflectUtils2.invokeMethod<Any>(newMessageBuilder, "addAllImageParams", mutableListOf(
                Common.ImageParam.newBuilder().apply {
                    imageBusinessType = Common.ImageBusinessType.SubscribeSourceIcon
                    imageBasicParam = Common.ImageBasicParam.newBuilder().apply {
                        width = Dimens.SOURCE_ICON_SIZE
                        height = Dimens.SOURCE_ICON_SIZE
                    }.build()
                }.build(),
                Common.ImageParam.newBuilder().apply {
                    imageBusinessType = Common.ImageBusinessType.UserAvatar
                    imageBasicParam = Common.ImageBasicParam.newBuilder().apply {
                        width = Dimens.USER_AVATAR_SIZE
                        height = Dimens.USER_AVATAR_SIZE
                    }.build()
                }.build(),
                Common.ImageParam.newBuilder().apply {
                    imageBusinessType = Common.ImageBusinessType.GroupAvatar
                    imageBasicParam = Common.ImageBasicParam.newBuilder().apply {
                        width = Dimens.GROUP_AVATAR_WIDTH
                        height = Dimens.GROUP_AVATAR_HEIGHT
                    }.build()
                }.build(),
                Common.ImageParam.newBuilder().apply {
                    imageBusinessType = Common.ImageBusinessType.GroupCover
                    imageBasicParam = Common.ImageBasicParam.newBuilder().apply {
                        width = Dimens.GROUP_COVER_WIDTH
                        height = Dimens.GROUP_COVER_HEIGHT
                    }.build()
                }.build(),
                Common.ImageParam.newBuilder().apply {
                    imageBusinessType = Common.ImageBusinessType.PosterImage
                    imageBasicParam = Common.ImageBasicParam.newBuilder().apply {
                        width = Dimens.POSTER_IMAGE_SIZE
                        height = Dimens.POSTER_IMAGE_SIZE
                    }.build()
                }.build(),
                Common.ImageParam.newBuilder().apply {
                    imageBusinessType = Common.ImageBusinessType.PosterBigImage
                    imageBasicParam = Common.ImageBasicParam.newBuilder().apply {
                        width = Dimens.POSTER_BIG_IMAGE_WIDTH
                        height = Dimens.POSTER_BIG_IMAGE_HEIGHT
                    }.build()
                }.build()
            ))
            // Every FeatureType except UNRECOGNIZED, UnknownFeatureType and WideScreen is added.
            ReflectUtils2.invokeMethod<Any>(
                newMessageBuilder, "addAllFeatures",
                Common.FeatureType.values().toList().filter {
                    it != Common.FeatureType.UNRECOGNIZED && it != Common.FeatureType.UnknownFeatureType && it != Common.FeatureType.WideScreen
                }
            )
            TypedByteArray("application/x-protobuf", newMessageBuilder.build().toByteArray())
        } else {
            TypedByteArray("application/x-protobuf", requestBody.toByteArray())
        }
        Logger2.info("SupremeServer", "requestSyncInternal($stringLog)")
        val response = executePost(
            NetworkParam(
                path = request.path,
                output = requestBodyData,
                timeout = request.timeout,
                retry = request.retry
            )
        )
        val rawResponse = response.rawResponse
        val rawBytes = response.data
        // Both the raw response and its bytes are needed to inspect the reply. Without them the
        // call is treated as a transport failure, with -1 as the starting code.
        if (rawResponse != null && rawBytes != null) {
            var logid: String? = null
            // The log id header is matched case-insensitively and is used only in the log line
            // below.
            for (header in rawResponse.headers()) {
                if ("X-Tt-Logid".equals(
                        header.name, ignoreCase = true
                    )
                ) {
                    logid = header.value
                    break
                }
            }
            Logger2.info(
                "SupremeServer",
                "requestSyncInternal($stringLog)#finish, code:${rawResponse.code()}, logId:$logid"
            )
            if (rawResponse.isSuccessful) {
                // check type
                var contentType: String? = null
                for (header in rawResponse.headers()) {
                    if ("content-type".equals(
                            header.name, ignoreCase = true
                        )
                    ) {
                        contentType = header.value
                        break
                    }
                }
                // The content type must match exactly. A value with parameters, such as a charset
                // suffix, fails this check and produces ERROR_CONTENT_TYPE.
                val headerCheck = ("application/x-protobuf" == contentType)
                if (!headerCheck) {
                    Logger2.error(
                        "SupremeServer", "requestSyncInternal($stringLog)#fail: " +
                                "content-type error: $contentType"
                    )
                    return AsyncResult.Error(
                        ServerError.ERROR_CONTENT_TYPE.toApiResult(null),
                        response.exception
                    )
                }
                val rsp = request.rspCreator(rawBytes)
                // The parsed message's status code is read by reflection. A null result counts as
                // 0, which is treated as success.
                val statusCode = ReflectUtils2.invokeMethod<Int>(rsp as Any, "getStatusCode") ?: 0
                val result = SupremeResponse(request, rsp!!, rawResponse)
                if (statusCode == 0) {
                    // 写入缓存
                    if (request.updateCache && !token.isNullOrEmpty()) {
                        // The raw bytes are cached, not a re-encoded message, so a later cache hit
                        // goes through rspCreator just like a network reply. The write runs on the
                        // IO pool, and this call returns without waiting for it.
                        ThreadPool.IO_EXECUTOR.submit(CacheWriteTask(request, token, rawBytes))
                    }
                    return AsyncResult.Success(result, null)
                } else {
                    val message = ReflectUtils2.invokeMethod<String>(rsp, "getMessage") ?: ""
                    Logger2.error(
                        "SupremeServer",
                        "requestSyncInternal($stringLog)# biz fail: $message($statusCode)"
                    )
                    // A non-zero status uses the message's own code and text, and the parsed
                    // response is attached to the Error.
                    return AsyncResult.Error(
                        ResultCode("", statusCode, message, message),
                        response.exception, result
                    )
                }
            } else {
                Logger2.error("SupremeServer", "requestSyncInternal($stringLog)#fail: ${rawResponse.code()}")
                // For an HTTP failure, the HTTP status is the starting code, which
                // createErrorResponse may replace depending on the exception.
                return AsyncResult.Error(
                    createErrorResponse(response.exception, rawResponse.code()),
                    response.exception
                )
            }
        } else {
            Logger2.error("SupremeServer", "requestSyncInternal($stringLog)#fail: ${response.exception}")
            return AsyncResult.Error(
                createErrorResponse(response.exception, -1),
                response.exception
            )
        }
    }

    /**
     * ContinuationCallback implements this interface to resume a coroutine.
     */
    interface Callback2<T : Any> {
        fun onFail(code: Int, message: String, error: Exception?)
        fun onSuccess(response: SupremeResponse<T>)
    }

    /**
     * Writes the reply bytes to the same path the cache read in requestSyncInternal2 builds. It
     * then sets last-modified to now plus cacheExpireMills, which the read compares against the
     * current time.
     */
    class CacheWriteTask(
        private val request: SupremeRequest<*>,
        private val token: String,
        private val data: ByteArray
    ) : Runnable {
        override fun run() {
            val path = request.path
            val rawData = data
            val cacheExpireMills = request.cacheExpireMills
            val cacheFilePath = "${getUserRootDir()}server$path/$token"
            FileUtils2.createFile(cacheFilePath)
            FileUtils2.writeBytesToFile(rawData, cacheFilePath)
            val exprireTime = System.currentTimeMillis() + cacheExpireMills
            val file = File(cacheFilePath)
            // If the file is absent after the write, no expiry time is set.
            if (file.exists()) {
                file.setLastModified(exprireTime)
            }
        }

    }
}
