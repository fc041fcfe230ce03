/*
 * Sends light actions on feed posts to the server and spreads the result over the message bus.
 * sendLight picks the sync type and calls doLightRequest. doLightRequest builds the request,
 * suspends while an ApiCallTask runs it on the IO thread pool, then passes the response to
 * applyLightResult. applyLightResult builds an updated post and a LightItem and posts a
 * PostUpdateEvent, then a LightUpdateEvent.
 */
package feed.light

import account.login.UserService
import app.async.AsyncResult
import app.community.util.doOnNotBlank
import app.file.util.ApiCallTask
import app.file.util.SupremeServer
import app.result.ServerError
import app.threadpool.ThreadPool
import com.android.community.supreme.common.event.LightUpdateEvent
import com.android.community.supreme.common.event.PostUpdateEvent
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.ss.android.messagebus.MessageBus
import kotlin.coroutines.suspendCoroutine

object PostLight {
    /**
     * Evaluated once, when the object is first initialised, so the key keeps the id of the user
     * signed in at that moment even if the user later changes.
     */
    val lastRefreshTimeKey: String = "${UserService.instance.currentUser().userId()}_last_refresh_time"
    val ideaIdSet: MutableSet<Long> = mutableSetOf()

    /**
     * Always sends an Add action: shouldSync true requests SyncComment and false requests
     * SyncLight, and the doLightRequest result is returned unchanged.
     */
    suspend fun sendLight(item: Feed.Post, text: String, shouldSync: Boolean) = when {
        shouldSync -> doLightRequest(
            item,
            CommonApi.ActionType.Add,
            text,
            CommonApi.SyncType.SyncComment
        )
        else -> doLightRequest(item, CommonApi.ActionType.Add, text, CommonApi.SyncType.SyncLight)
    }

    /**
     * Sends a light action for the post and applies the server result.
     */
    suspend fun doLightRequest(
        post: Feed.Post,
        type: CommonApi.ActionType,
        ideaText: String? = null,
        syncType: CommonApi.SyncType = CommonApi.SyncType.DefaultSyncType
    ): AsyncResult<CommonApi.DoLightResponse> {
        val request = CommonApi.DoLightRequest.newBuilder().apply {
            id = post.id
            actionType = type
            // A null ideaText skips the call and leaves idea unset; otherwise idea is set through
            // doOnNotBlank.
            ideaText?.doOnNotBlank { idea = it }
            this.syncType = syncType
        }.build()

        // The coroutine stays suspended until the ApiCallTask resumes the continuation with the
        // wrapped server response.
        val resp: AsyncResult<SupremeServer.SupremeResponse<CommonApi.DoLightResponse>> =
            suspendCoroutine { continuation ->
                ThreadPool.IO_EXECUTOR.execute(
                    ApiCallTask(
                        continuation,
                        SupremeServer.SupremeRequest(
                            path = "/supreme/post/light",
                            requestBody = request,
                            rspCreator = { data: ByteArray -> CommonApi.DoLightResponse.parseFrom(data) }
                        )
                    )
                )
            }

        // On success the DoLightResponse sits in the SupremeResponse's data field. It is applied
        // before being returned, so both events are posted before the caller resumes.
        return if (resp is AsyncResult.Success) {
            val r = resp.data.data
            applyLightResult(post, r, type, syncType, ideaText)
            AsyncResult.Success(resp.data.data)
        } else {
            // On IDEA_SYNC_FAIL the light itself went through, so the response in the payload is
            // still applied. The action becomes Update if the post already shows the current
            // user's light, otherwise Add, and sync is dropped to SyncLight. The caller
            // still receives the Error.
            if (resp.result.code == ServerError.IDEA_SYNC_FAIL.code) {
                // 思考同步失败，依然应用点赞结果继续操作
                val serverResponse = resp.extra as SupremeServer.SupremeResponse<*>
                applyLightResult(
                    post, serverResponse.data as CommonApi.DoLightResponse,
                    when (post.lightInfo.isCurUserLight) {
                        true -> CommonApi.ActionType.Update
                        else -> CommonApi.ActionType.Add
                    },
                    CommonApi.SyncType.SyncLight, ideaText
                )
            }
            // Every failure, including IDEA_SYNC_FAIL after its local apply, returns an Error
            // built from the server's result code.
            AsyncResult.Error(
                ServerError.fromCode(resp.result.code).toApiResult(resp.result.code)
            )
        }
    }

    fun applyLightResult(
        post: Feed.Post,
        r: CommonApi.DoLightResponse,
        type: CommonApi.ActionType,
        syncType: CommonApi.SyncType,
        ideaText: String?
    ) {
        // The LightItem and the updated post share these response values, so both events carry the
        // same idea id and time.
        val ideaId = r.ideaId
        val lightTime = r.actionTime

        val lightItem = Feed.LightItem.getDefaultInstance().toBuilder().apply {
            this.ideaId = ideaId
            this.group = post.group
            ideaText?.let { ideaContent = it }
            this.lightTime = lightTime
            this.post = applyAction(
                ideaId, post, lightTime, type, syncType, ideaText
            )
        }.build()

        val updatedPost = applyAction(
            r.ideaId,
            post,
            r.actionTime,
            type,
            syncType,
            ideaText,
        )

        // The post update is posted first. The light update also carries the response's comment,
        // the sync type and the action type used.
        MessageBus.getInstance().post(PostUpdateEvent(updatedPost))
        MessageBus.getInstance()
            .post(LightUpdateEvent(lightItem, syncType, r.comment, type))
    }
}
