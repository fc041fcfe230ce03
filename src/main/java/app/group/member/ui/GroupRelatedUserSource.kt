/*
 * Pages through the users related to one group by offset, using the /supreme/group/related_user
 * endpoint. buildRequest reads the shared offset. Each fetch runs a ResponseTask on the IO
 * executor and suspends until the callback that wraps its continuation resumes it. It then records
 * the response, hasMore and the next offset. A refresh restarts from zero and an append continues
 * from the offset the previous fetch left, so fetches must not overlap.
 */
package app.group.member.ui

import app.cache.image.MainThreadPoster
import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeRequest
import app.file.util.SupremeResponse
import app.paging.ui.LoadParams
import app.paging.ui.PagingManager
import app.threadpool.ThreadPool
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.UserOuterClass
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

open class GroupRelatedUserSource(
    val groupId: Long,
) : PagingManager<UserOuterClass.ExtendedRoleUser>() {

    /**
     * Start position sent in the next request; it moves only when the server reports more data.
     */
    var offset = 0
    var response: CommonApi.GetGroupRelatedUserResponse? = null
    /**
     * Once false, fetchAppend returns an empty list without sending a request; only a refresh can
     * set it back to true.
     */
    var hasMore = true

    /** The items held so far, for the paging source that pages through them. */
    val heldItems: ArrayList<UserOuterClass.ExtendedRoleUser> get() = items

    fun buildRequest(): SupremeRequest<CommonApi.GetGroupRelatedUserResponse> = CommonApi.GetGroupRelatedUserRequest.newBuilder().apply {
        setId(groupId)
        setOffset(offset)
        // Asks for 33 users per page, the same count MemberPagingSource passes when appending.
        setCount(33)
        addFeatures(Common.FeatureType.RobotMemberList)
    }.build().let { req ->
        SupremeRequest(
            "/supreme/group/related_user",
            req,
            { data: ByteArray -> CommonApi.GetGroupRelatedUserResponse.parseFrom(data) },
        )
    }

    override suspend fun fetchAppend(params: LoadParams.AppendParams<UserOuterClass.ExtendedRoleUser>): List<UserOuterClass.ExtendedRoleUser> {
        if (!hasMore) return listOf()
        val req = buildRequest()

        val reponse = suspendCoroutine { continuation: Continuation<SupremeResponse<CommonApi.GetGroupRelatedUserResponse>> ->
            ThreadPool.IO_EXECUTOR.execute(
                ResponseTask(
                    MainThreadPoster,
                    req,
                    ContinuationCallback(continuation),
                ),
            )
        }.data
        this.response = reponse
        hasMore = reponse.hasMore
        // For example, a response with hasMore true and nextOffset 33 moves offset to 33 for the
        // next append; after the last page offset stays where it was.
        if (hasMore) this.offset = reponse.nextOffset
        return reponse.dataList
    }

    override suspend fun fetchRefresh(params: LoadParams.RefreshParams): List<UserOuterClass.ExtendedRoleUser> {
        // Reset before building the request, because buildRequest reads offset; hasMore keeps its
        // old value until the response replaces it.
        offset = 0
        val req = buildRequest()

        val reponse = suspendCoroutine { continuation: Continuation<SupremeResponse<CommonApi.GetGroupRelatedUserResponse>> ->
            ThreadPool.IO_EXECUTOR.execute(
                ResponseTask(
                    MainThreadPoster,
                    req,
                    ContinuationCallback(continuation),
                ),
            )
        }.data
        this.response = reponse
        hasMore = reponse.hasMore
        if (hasMore) this.offset = reponse.nextOffset
        return reponse.dataList
    }
}
