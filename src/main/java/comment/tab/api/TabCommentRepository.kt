/*
 * Fetches one page of tab comments for a group with a GET request and parses the body into a
 * CommentPage. It throws when called on the main thread; a thrown exception or a missing body
 * becomes an Error with ResultCode.UNKNOWN.
 */
package comment.tab.api

import android.os.Looper
import app.async.AsyncResult
import app.cache.image.GsonProvider
import app.net.response.NetworkParam
import app.net.response.executeGet
import app.result3.ResultCode
import app.util2.StringLogUtils
import comment.cell.CommentPage

object TabCommentRepository {

    fun fetchTabComments(
        groupId: Long,
        offset: Long,
        stickCommentId: Long,
    ): AsyncResult<CommentPage> {
        // Blocking network call, must not run on the main thread
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Throws rather than returning an Error, so a main-thread caller gets an exception.
            throw StringLogUtils.logAndBuildError(
                StringLogUtils.newBuilder("assertOnBackgroundThread# failed, "),
                "AssertUtil",
                "assertOnBackgroundThread fail",
            )
        }
        // Asks for 20 items per page sorted by smart_hot, starting at the caller's offset.
        val queryParam = mutableMapOf<String, Any>(
            "group_id" to groupId,
            "offset" to offset,
            "count" to 20,
            "sort_type" to "smart_hot",
            "url_type" to 1,
        ).apply {
            // The pinned id goes only with the first page: stickCommentId 42 with offset 0 adds
            // stick_commentids, with offset 20 it does not, and 0 or less never adds it.
            if (stickCommentId > 0L && offset == 0L) {
                put("stick_commentids", stickCommentId)
            }
        }
        val param = NetworkParam(
            path = "/article/v4/tab_comments/",
            params = queryParam,
            retry = 3,
        )
        // runCatching turns any exception from the request or the parsing into the same UNKNOWN
        // error, so the cause is not kept.
        return runCatching {
            val response = param.executeGet()
            val body = response.body
            if (body != null) {
                // Decodes the body bytes as UTF-8 before Gson parses them.
                val json = String(body, Charsets.UTF_8)
                val result = GsonProvider.gson().fromJson(json, CommentPage::class.java)
                AsyncResult.Success(result)
            } else {
                AsyncResult.Error(ResultCode.UNKNOWN)
            }
        }.getOrElse {
            AsyncResult.Error(ResultCode.UNKNOWN)
        }
    }
}
