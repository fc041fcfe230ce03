/*
 * Sends imported OPML data to the server and links sources to a group. uploadOpml packs the file
 * bytes into a protobuf request and runs it on the IO thread pool. It suspends until the response
 * callback resumes it. updateGroupSources hands non-null sources to the group's mission store and
 * turns an error result into a ResultException. groupManager must be assigned before
 * updateGroupSources is called with a non-empty list.
 */
package app.opml.importer

import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeServer
import app.mission.cache.GroupMissionCache
import app.result.GroupError
import app.result3.ResultException
import app.threadpool.ThreadPool
import app.util.FileUtils2
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.SourceOuterClass
import com.google.protobuf.ByteString
import java.io.File
import kotlin.coroutines.suspendCoroutine

class OpmlUploader {
    lateinit var groupManager: GroupMissionCache

    @Throws(ResultException::class)  suspend fun updateGroupSources(sources: List<SourceOuterClass.Source?>): AsyncResult<CommonApi.UpdateGroupRelatedSourceResponse> {
        // An empty list returns an empty success response without touching groupManager.
        if (sources.isEmpty()) {
            return AsyncResult.Success<CommonApi.UpdateGroupRelatedSourceResponse>(
                CommonApi.UpdateGroupRelatedSourceResponse.newBuilder()
                    .build()
            )
        }
        // Null entries are dropped here, so a list holding only nulls still reaches the store as
        // an empty list.
        val ret: AsyncResult<CommonApi.UpdateGroupRelatedSourceResponse> = groupManager.missionStore.addSources(sources.filterNotNull())
        if (ret is AsyncResult.Error) {
            throw ResultException(ret.result)
        }

        return ret
    }

    @Throws(ResultException::class) suspend fun uploadOpml(groupId: Long, file: File): AsyncResult.Success<CommonApi.UploadGroupOpmlResponse> {
        val builder = CommonApi.UploadGroupOpmlRequest.newBuilder()
        builder.setScene("default")
        // A file that cannot be read yields ERROR_UPLOAD_OPML_FAIL before any request is built.
        if (FileUtils2.readBytesFromFile(file) == null) {
            throw ResultException(GroupError.ERROR_UPLOAD_OPML_FAIL.toApiResult(null))
        }
        val fileByteString = ByteString.copyFrom(FileUtils2.readBytesFromFile(file))
        val opmlFile = Common.File.newBuilder().setFileName("opml").setData(fileByteString)
        builder.setFile(opmlFile)
        builder.setId(groupId)
        val request = builder.build()
        val httpRequest = SupremeServer.SupremeRequest(
            "/supreme/group/upload_opml",
            request,
            { data: ByteArray -> CommonApi.UploadGroupOpmlResponse.parseFrom(data) },
            timeout = 120)
        // ResponseTask gets MainThreadPoster and a ContinuationCallback wrapping the continuation;
        // the coroutine stays suspended until that callback resumes it.
        val rsp: SupremeServer.SupremeResponse<CommonApi.UploadGroupOpmlResponse> = suspendCoroutine { cont ->
            val task =
                ResponseTask(MainThreadPoster, httpRequest, ContinuationCallback(cont))
            ThreadPool.IO_EXECUTOR.execute(task)
        }

        return AsyncResult.Success(rsp.data)
    }
}
