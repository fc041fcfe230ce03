/*
 * Calls two server endpoints and returns their protobuf replies as AsyncResult values. Each method
 * builds a request with scene "default", pairs it with a path and a parser in a SupremeRequest,
 * then suspends while a ResponseTask runs on the IO executor with the main-thread poster and a
 * ContinuationCallback wrapping the suspended continuation. A ResultException becomes
 * AsyncResult.Error carrying its result code; any other exception propagates to the caller.
 */
package account.login

import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeRequest
import app.file.util.SupremeResponse
import app.result3.ResultException
import app.threadpool.ThreadPool
import com.android.community.supreme.generated.CommonApi.CheckInvitationCodeRequest
import com.android.community.supreme.generated.CommonApi.CheckInvitationCodeResponse
import com.android.community.supreme.generated.CommonApi.CheckUserStatusRequest
import com.android.community.supreme.generated.CommonApi.CheckUserStatusResponse
import kotlin.coroutines.suspendCoroutine

class UserRemoteApi {
    suspend fun checkInvitationCode(invitation: String): AsyncResult<CheckInvitationCodeResponse> {
        return try {
            val request = CheckInvitationCodeRequest.newBuilder()
                .setCode(invitation)
                .setScene("default")
                .build()
            val supremeRequest = SupremeRequest(
                "/supreme/invitation_code/check", request, InvitationCodeParser
            )
            // The block only submits the task and returns; the coroutine stays suspended until the
            // callback resumes its continuation.
            val response = suspendCoroutine<SupremeResponse<CheckInvitationCodeResponse>> {
                val callback = ContinuationCallback(it)
                val task = ResponseTask(
                    MainThreadPoster,
                    supremeRequest,
                    callback
                )
                ThreadPool.IO_EXECUTOR.execute(task)
            }
            // The reply body is cast to the same type that the parser produces.
            @Suppress("UNCHECKED_CAST")
            AsyncResult.Success(response.data as CheckInvitationCodeResponse)
        } catch (e: ResultException) {
            AsyncResult.Error(e.resultCode)
        }
    }

    /**
     * Parses the response bytes with protobuf's parseFrom, which throws
     * InvalidProtocolBufferException on malformed input.
     */
    private object InvitationCodeParser : (ByteArray) -> CheckInvitationCodeResponse {
        override fun invoke(data: ByteArray): CheckInvitationCodeResponse {
            return CheckInvitationCodeResponse.parseFrom(data)
        }

    }

    /**
     * Same flow as checkInvitationCode, with no input beyond the scene.
     */
    suspend fun checkUserStatus(): AsyncResult<CheckUserStatusResponse> {
        return try {
            val request = CheckUserStatusRequest.newBuilder()
                .setScene("default")
                .build()
            val supremeRequest = SupremeRequest(
                "/supreme/user/status", request, UserStatusParser
            )
            val response = suspendCoroutine<SupremeResponse<CheckUserStatusResponse>> {
                val callback = ContinuationCallback(it)
                val task = ResponseTask(
                    MainThreadPoster,
                    supremeRequest,
                    callback
                )
                ThreadPool.IO_EXECUTOR.execute(task)
            }
            @Suppress("UNCHECKED_CAST")
            AsyncResult.Success(response.data as CheckUserStatusResponse)
        } catch (e: ResultException) {
            AsyncResult.Error(e.resultCode)
        }
    }

    private object UserStatusParser : (ByteArray) -> CheckUserStatusResponse {
        override fun invoke(data: ByteArray): CheckUserStatusResponse {
            return CheckUserStatusResponse.parseFrom(data)
        }
    }
}
