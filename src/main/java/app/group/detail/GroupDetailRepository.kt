/*
 * Fetches a group's detail record from the "/supreme/group/detail_info" endpoint and sends edits
 * to "/supreme/group/update_detail_info". The detail fetch comes in three forms: a suspending
 * call, a callback call and a blocking call. Each builds the same protobuf request and a parser
 * for the reply, and wraps the reply in DetailedGroupInfo. The suspending and callback forms then
 * merge in the session's own copy of the group when the reply has no raw server response. Network
 * work runs on ThreadPool.IO_EXECUTOR. The suspending forms park the coroutine until the worker
 * task resumes it.
 */
package app.group.detail

import account.login.UserService
import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.community.util.mergeGroup2
import app.file.util.ApiCallTask
import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeServer
import app.group.list.DetailedGroupInfo
import app.result.ServerError
import app.result3.ResultCode
import app.threadpool.ThreadPool
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.GroupOuterClass
import kotlin.coroutines.suspendCoroutine

class GroupDetailRepository {

    /**
     * Suspends while ApiCallTask runs the request on the IO pool. On success it returns the merged
     * group. On failure it copies the error's result and error into an AsyncResult typed for
     * DetailedGroupInfo.
     */
    suspend fun getGroupDetail(
        groupId: Long,
        local: Boolean
    ): AsyncResult<DetailedGroupInfo> {
        // Scene "default" and the RobotMemberList feature are requested in all three fetch
        // methods, so a change here must be repeated in the other two.
        val request: CommonApi.GetGroupDetailInfoRequest.Builder = CommonApi.GetGroupDetailInfoRequest.newBuilder()
            .setScene("default")
            .setId(groupId)
            .addFeatures(Common.FeatureType.RobotMemberList)
        val real = request.build()
        val commands: SupremeServer.SupremeRequest<CommonApi.GetGroupDetailInfoResponse> =
            SupremeServer.SupremeRequest(
                "/supreme/group/detail_info",
                real,
                object : (ByteArray) -> CommonApi.GetGroupDetailInfoResponse {
            override fun invoke(protoBytes: ByteArray): CommonApi.GetGroupDetailInfoResponse {
                return CommonApi.GetGroupDetailInfoResponse.parseFrom(protoBytes)
            }
        },
                local,
                true,
                token = { "group_info_$groupId" }
            )

        val response: AsyncResult<SupremeServer.SupremeResponse<CommonApi.GetGroupDetailInfoResponse>> =
            suspendCoroutine { cont ->
                ThreadPool.IO_EXECUTOR.execute(ApiCallTask(cont, commands))
            }

        return if (response is AsyncResult.Success) {
            val rsp = response.data
            // rsp.data is the parsed GetGroupDetailInfoResponse, and its own data field holds the
            // group passed to DetailedGroupInfo.
            val group = rsp.data.data
            val info = DetailedGroupInfo(group)

            // Without a raw server response, the result is merged with the group known to the session
            val fromServer = rsp.rawResponse
            val outGroup = if (fromServer == null) {
                val localGroup = UserService.instance.session().findGroup(groupId)
                mergeGroup2(info, localGroup)
            } else {
                info
            }

            AsyncResult.Success(outGroup)
        } else {
            // Any result that is not Success is cast to Error, so the cast relies on those being
            // the only two outcomes.
            val err = response as AsyncResult.Error
            AsyncResult.Error(err.result, err.error)
        }
    }

    /**
     * Returns at once. GroupDetailCallback later receives the result through MainThreadPoster and
     * passes either a ResultCode with the group, or a failure code with null.
     */
    fun fetchGroupDetailAsync(
        groupId: Long,
        local: Boolean,
        block: (result: ResultCode, detail: DetailedGroupInfo?) -> Unit
    ) {
        val request: CommonApi.GetGroupDetailInfoRequest.Builder = CommonApi.GetGroupDetailInfoRequest.newBuilder()
            .setScene("default")
            .setId(groupId)
            .addFeatures(Common.FeatureType.RobotMemberList)
        val real = request.build()
        val commands: SupremeServer.SupremeRequest<CommonApi.GetGroupDetailInfoResponse> =
            SupremeServer.SupremeRequest(
                "/supreme/group/detail_info", real, object : (ByteArray) -> CommonApi.GetGroupDetailInfoResponse {
            override fun invoke(protoBytes: ByteArray): CommonApi.GetGroupDetailInfoResponse {
                return CommonApi.GetGroupDetailInfoResponse.parseFrom(protoBytes)
            }
        }, local, true,
                token = { "group_info_$groupId" })
        ThreadPool.IO_EXECUTOR.execute(ResponseTask<CommonApi.GetGroupDetailInfoResponse>(
            MainThreadPoster,
            commands,
            GroupDetailCallback(groupId, block)
        ))
    }

    /**
     * Blocks the calling thread on SupremeServer.requestSync2. The local flag is fixed to false
     * here, and unlike the other fetches the result is never merged with the session's group. Any
     * non-success result returns null.
     */
    fun getGroupDetailSync(groupId: Long): DetailedGroupInfo? {
        val request: CommonApi.GetGroupDetailInfoRequest.Builder = CommonApi.GetGroupDetailInfoRequest.newBuilder()
            .setScene("default")
            .setId(groupId)
            .addFeatures(Common.FeatureType.RobotMemberList)
        val real = request.build()
        val commands: SupremeServer.SupremeRequest<CommonApi.GetGroupDetailInfoResponse> = SupremeServer.SupremeRequest(
            "/supreme/group/detail_info",
            real,
            object : (ByteArray) -> CommonApi.GetGroupDetailInfoResponse {
            override fun invoke(protoBytes: ByteArray): CommonApi.GetGroupDetailInfoResponse {
                return CommonApi.GetGroupDetailInfoResponse.parseFrom(protoBytes)
            }
        },
            false,
            true,
            token = { "group_info_$groupId" })
        val response: AsyncResult<CommonApi.GetGroupDetailInfoResponse?> =
            SupremeServer.requestSync2(commands, null)

        if (response is AsyncResult.Success) {
            // A Success whose data is null throws NullPointerException here instead of returning
            // null.
            val rsp = response.data!!.data
            val info = DetailedGroupInfo(rsp)
            return info
        }

        return null
    }

    /**
     * Adapts SupremeServer.Callback2 to the repository's (ResultCode, DetailedGroupInfo?) lambda.
     * It repeats the success merge done in getGroupDetail, keeping groupId so it can look up the
     * session's group.
     */
    class GroupDetailCallback(
        groupId: Long,
        callback: (result: ResultCode, detail: DetailedGroupInfo?) -> Unit
    ) : SupremeServer.Callback2<CommonApi.GetGroupDetailInfoResponse> {
        private val groupId: Long
        private val callback: (result: ResultCode, detail: DetailedGroupInfo?) -> Unit

        init {
            this.groupId = groupId
            this.callback = callback
        }

        override fun onFail(code: Int, message: String, e: Exception?) {
            // ServerError.fromCode maps the numeric server code to a ResultCode. The message and
            // exception are not passed to the caller.
            callback.invoke(ServerError.fromCode(code).toApiResult(code), null)
        }

        override fun onSuccess(response: SupremeServer.SupremeResponse<CommonApi.GetGroupDetailInfoResponse>) {
            val rsp = response.data
            val data = rsp.data

            val info = DetailedGroupInfo(data)

            val fromServer = response.rawResponse
            val outGroup = if (fromServer == null) {
                val localGroup = UserService.instance.session().findGroup(groupId)
                mergeGroup2(info, localGroup)
            } else {
                info
            }

            callback.invoke(ResultCode.SUCCESS, outGroup)
        }
    }

    /**
     * Sends the group's id, name, description, avatar and cover as a ModifyGroup, then suspends
     * until ContinuationCallback resumes the coroutine with the server reply.
     */
    suspend fun updateGroupDetail(group: GroupOuterClass.ExtendMemberGroup): CommonApi.UpdateGroupDetailInfoResponse {
        val builder: CommonApi.UpdateGroupDetailInfoRequest.Builder = CommonApi.UpdateGroupDetailInfoRequest.newBuilder()
            .setScene("default")

        val b = GroupOuterClass.ModifyGroup.newBuilder()
            .setId(group.id)
            .setName(group.name)
            .setDesc(group.desc)
            .setAvatar(Common.Image.newBuilder().setUrl(group.avatar.url).setUri(group.avatar.uri).build())
            .setCover(Common.Image.newBuilder().setUrl(group.cover.url).setUri(group.cover.uri).build())

        builder.setModifyGroup(b)

        // Unlike the fetch requests, no local flag, second boolean or token is passed, so the
        // constructor's defaults apply.
        val commands: SupremeServer.SupremeRequest<CommonApi.UpdateGroupDetailInfoResponse> = SupremeServer.SupremeRequest(
            "/supreme/group/update_detail_info",
            builder.build(),
            object : (ByteArray) -> CommonApi.UpdateGroupDetailInfoResponse {
            override fun invoke(protoBytes: ByteArray): CommonApi.UpdateGroupDetailInfoResponse {
                return CommonApi.UpdateGroupDetailInfoResponse.parseFrom(protoBytes)
            }
        }
        )

        val response: SupremeServer.SupremeResponse<CommonApi.UpdateGroupDetailInfoResponse> = suspendCoroutine { cont ->
            ThreadPool.IO_EXECUTOR.execute(
                ResponseTask(MainThreadPoster, commands, ContinuationCallback(cont))
            )
        }
        // Returns only the parsed UpdateGroupDetailInfoResponse and drops the wrapper.
        return response.data
    }
}
