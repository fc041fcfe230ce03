/*
 * Suspend task that sends a Remove light request for the current post, logs the unmark result and
 * shows a toast.
 */
package app.detail.comment.presenter

import app.async.AsyncResult
import com.android.community.supreme.generated.CommonApi
import feed.light.PostLight
import app.util2.showToast

internal class RemoveLightTask(private val presenter: DetailCommentPresenter) : SuspendTask() {
    override suspend fun invoke() {
        // On success it logs an empty step and code 0 with a fixed toast. On error it logs the
        // error's message and code and shows the error's display message.
        when (val result = PostLight.doLightRequest(presenter.postState.getCurrentPost(), CommonApi.ActionType.Remove)) {
            is AsyncResult.Success -> {
                presenter.lightTracker.logUnmarkResult(presenter.postState.isPostContent(), "", 0)
                showToast("已删除点亮")
            }
            is AsyncResult.Error -> {
                presenter.lightTracker.logUnmarkResult(presenter.postState.isPostContent(),
                        result.result.message, result.result.code)
                showToast(result.result.displayMessage)
            }
        }
    }
}
