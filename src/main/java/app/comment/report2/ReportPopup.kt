/*
 * Shows a sub-window where the user picks a reason for reporting a comment, then sends two network
 * requests in parallel and closes with their combined outcome. onCreate gives five reason entries
 * to ReasonAdapter, each carrying the same callback. Picking one launches a coroutine that runs
 * reportUserToPost and feedbackComment concurrently on the IO dispatcher. The popup is dismissed
 * with Success(true) only when both requests succeed, and otherwise with a report-failure error.
 * Both request helpers refuse to run on the main thread and turn every failure into
 * ResultCode.UNKNOWN.
 */
package app.comment.report2

import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.async.AsyncResult
import app.cache.image.GsonProvider
import app.mvp.base.MvpContext
import app.net.response.NetworkParam
import app.net.response.executePostFormData
import app.result.GroupError
import app.result3.ResultCode
import app.subwindow.SubWindowPresenter
import app.ui.component.button.TypedTitleData
import app.util2.StringLogUtils
import comment.cell.ErrCodeResponse
import comment.cell.ErrNoResponse
import com.android.community.supreme.generated.Feed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 举报评论
 */
class ReportPopup(
    context: MvpContext,
    val commentId: Long,
    val userId: Long,
    val post: Feed.Post
) : SubWindowPresenter(context) {

    /**
     * Created once at construction, so getView always returns this same instance.
     */
    val reportView = ReportView(context)

    override fun getView(): View = reportView

    override fun onCreate() {
        super.onCreate()
        // One lambda is shared by all entries and receives the chosen entry; its desc is sent as
        // report_content and its type as report_type.
        val onReportReason: (TypedTitleData) -> Unit = { data ->
            lifecycleScope.launchWhenCreated {
                val result = withContext(Dispatchers.IO) {
                    // 举报用户
                    val report = async { reportUserToPost(data.desc, data.type) }

                    // 反馈不喜欢该评论
                    val dislike = async { feedbackComment() }

                    // Both deferreds are awaited, so both requests finish even if one fails. The
                    // first element is the dislike result and the second is the report result.
                    Pair(dislike.await(), report.await())
                }

                // Both must succeed. For example, if the report returns err code 0 but the
                // feedback returns err no 1, the popup closes with the error.
                if (result.first is AsyncResult.Success && result.second is AsyncResult.Success) {
                    dismissWithDefaults(AsyncResult.Success(true))
                } else {
                    dismissWithDefaults(AsyncResult.Error<Any>(GroupError.ERROR_REPORT_COMMENT_FAIL.toApiResult(null)))
                }
            }
        }
        val model = listOf(
            TypedTitleData("淫秽色情", 1, onReportReason),
            TypedTitleData("营销广告", 2, onReportReason),
            TypedTitleData("恶意谩骂", 3, onReportReason),
            TypedTitleData("违法信息", 4, onReportReason),
            TypedTitleData("虚假谣言", 322, onReportReason)
        )
        val adapter = ReasonAdapter(model)
        reportView.recyclerView.adapter = adapter
    }

    // 反馈不喜欢该评论
    private fun feedbackComment(): AsyncResult<*> {
        // Throws when called on the main thread, because executePostFormData blocks; the
        // withContext(Dispatchers.IO) in onCreate keeps these calls off it.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw StringLogUtils.createException(
                StringLogUtils.newBuilder("assertOnBackgroundThread# failed, "),
                "AssertUtil",
                "assertOnBackgroundThread fail"
            )
        }
        val param = NetworkParam(
            path = "/comment/v1/feed_back/",
            params = mapOf(
                "group_id" to post.id,
                "comment_id" to commentId
            ),
            requestType = 3
        )
        // Any exception, including a JSON parse failure, maps to UNKNOWN, so the awaiting
        // coroutine gets a result instead of a thrown error.
        try {
            val body = executePostFormData(param).body
            if (body != null) {
                val rsp = GsonProvider.gson.fromJson(String(body, Charsets.UTF_8), ErrNoResponse::class.java)
                // Success requires err no 0; a null body or any other value falls through to
                // UNKNOWN.
                if (rsp.getErrNo() == 0) {
                    return AsyncResult.Success(rsp, null)
                }
            }
            return AsyncResult.Error<Any>(ResultCode.UNKNOWN)
        } catch (e: Throwable) {
            return AsyncResult.Error<Any>(ResultCode.UNKNOWN)
        }
    }

    // 举报用户
    private fun reportUserToPost(reportContent: String, type: Int): AsyncResult<*> {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw StringLogUtils.createException(
                StringLogUtils.newBuilder("assertOnBackgroundThread# failed, "),
                "AssertUtil",
                "assertOnBackgroundThread fail"
            )
        }
        val param = NetworkParam(
            path = "/feedback/1/report_user/",
            params = mapOf(
                "group_id" to post.id,
                "user_id" to userId,
                "report_content" to reportContent,
                "source" to 1,
                "report_type" to type,
                "comment_id" to commentId
            ),
            requestType = 3
        )
        try {
            val body = executePostFormData(param).body
            if (body != null) {
                // The report endpoint's reply is read as ErrCodeResponse and checked by its err
                // code, unlike the feedback reply, which is checked by err no.
                val rsp = GsonProvider.gson.fromJson(String(body, Charsets.UTF_8), ErrCodeResponse::class.java)
                if (rsp.getErrCode() == 0) {
                    return AsyncResult.Success(rsp, null)
                }
            }
            return AsyncResult.Error<Any>(ResultCode.UNKNOWN)
        } catch (e: Throwable) {
            return AsyncResult.Error<Any>(ResultCode.UNKNOWN)
        }
    }
}
