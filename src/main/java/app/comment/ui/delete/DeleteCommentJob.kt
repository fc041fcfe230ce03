/*
 * Sends the delete-comment request on the IO dispatcher and shows a toast with the outcome. Only
 * on success does it pass a removal event to the menu's postEventAndUpdateCount, which
 * ReplyDeleteMenu overrides. The result is logged whether the request succeeded or failed.
 * launchDeleteComment is the entry point and runs this in the presenter's lifecycle scope.
 */
package app.comment.ui.delete

import android.os.Looper
import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.cache.image.Toastable
import comment.cell.CommentPostResponse
import comment.event.CommentRemoveEvent
import app.feed.item.type.PostItemBinder
import app.net.response.NetworkParam
import app.net.response.Networkable
import app.net.response.executePostFormData
import app.graphics.util.mvpLifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeleteCommentMenu.deleteComment() {
    withContext(Dispatchers.IO) {
        // The group id comes from the PostItemBinder loaded from the menu's mvp context, and the
        // comment id comes from the menu's own entity; both are sent as form fields.
        val groupId = this@deleteComment.mvpContext.load(PostItemBinder).id
        val commentId = this@deleteComment.commentEntity.id
        // The network request below must not run on the main thread
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw IllegalStateException("assertOnBackgroundThread fail")
        }
        // The request is retried up to 3 times. Anything that is not AsyncResult.Success,
        // including a failure after all retries, takes the else branch.
        val result = Networkable.Companion.executePostFormData(
            param = NetworkParam(
                path = "/2/comment/v1/delete_comment/",
                formData = mapOf(
                    "group_id" to groupId,
                    "id" to commentId
                ),
                retry = 3
            ),
            typeOf = CommentPostResponse::class.java
        )
        // The removal event is posted only after the server reports success, so the list is never
        // changed for a delete that failed.
        if (result is AsyncResult.Success) {
            val resultText = "删除成功"
            val context = resultText
            if (context.isBlank()) {
                throw RuntimeException("toast text must not be blank")
            }
            // MainThreadPoster is passed along because this block runs on an IO thread.
            Toastable.Companion.show(context, MainThreadPoster)
            postEventAndUpdateCount(CommentRemoveEvent(this@deleteComment.commentEntity))
        } else {
            // On failure the toast shows the response's display message; a blank message shows
            // no toast.
            val resultText = result.result.displayMessage
            val context = resultText
            if (context.isNotBlank()) {
                Toastable.Companion.show(context, MainThreadPoster)
            }
        }
        // Logging comes after the toast and the event, and it receives the whole result, so both
        // outcomes are recorded under the "delete" choice.
        this@deleteComment.reporter.logChoiceResult(
            "delete",
            this@deleteComment.commentEntity.logPb,
            result
        )
    }
    return
}

/** Starts deleteComment in the lifecycle scope of the menu's presenter (the delete button's job). */
internal fun launchDeleteComment(menu: DeleteCommentMenu) {
    // The coroutine belongs to this lifecycle scope, so cancelling the scope also cancels a delete
    // that is still in progress.
    menu.presenter.presenter.mvpLifecycleScope.launch { menu.deleteComment() }
}
