/*
 * Fetches the Lynx detail payload for an asset id by turning a callback-based network task into a
 * single suspend call. The request is built as a protobuf, run on the IO executor, and the
 * coroutine resumes when the task's callback completes.
 */
package app.discover.lynxlanding

import app.cache.image.MainThreadPoster
import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeRequest
import app.file.util.SupremeResponse
import app.threadpool.ThreadPool
import com.android.community.supreme.generated.CommonApi
import kotlin.coroutines.suspendCoroutine

class LynxDetailFetcher {
    suspend fun fetchDetail(assetId: Long): String {
        // Parser the request uses to decode the raw response bytes into GetLynxDetailResponse.
        val rspProtoLoader = { data: ByteArray ->
            CommonApi.GetLynxDetailResponse.parseFrom(data)
        }
        val req = CommonApi.GetLynxDetailRequest.newBuilder()
            .setId(assetId)
            .setType(CommonApi.LynxIDType.ImcAssetID)
            .build()
        val supremeReq = SupremeRequest("/supreme/lynx/detail", req, rspProtoLoader)

        // Suspends until ContinuationCallback resumes the coroutine, which happens when
        // ResponseTask delivers its result through MainThreadPoster.
        val rsp = suspendCoroutine<SupremeResponse<CommonApi.GetLynxDetailResponse>> { continuation ->
            val callback = ContinuationCallback<CommonApi.GetLynxDetailResponse>(continuation)
            ThreadPool.getIOExecutor()
                .execute(
                    ResponseTask(
                        MainThreadPoster,
                        supremeReq,
                        callback
                    )
                )
        }
        // Unwraps the nested response layers down to the detail string used as the page's template
        // data.
        return rsp.data.data.data
    }
}
