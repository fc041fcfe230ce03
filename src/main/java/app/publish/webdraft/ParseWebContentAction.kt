/*
 * Reads the editor's HTML through the fragment's bridge and turns it into an ArticleContentBean,
 * then validates it and starts a PublishFlow over it. A parse failure is turned into an Error
 * built from a GroupError code. Whatever the path, the outcome is applied back to the fragment.
 * invoke is a suspend operator, so callers run the action as a call on the instance from inside a
 * coroutine.
 */
package app.publish.webdraft

import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.log.Logger2
import app.publish.flow.core.PublishFlow
import publish.content.ArticleContentBean
import app.publish.result.UploadPublishStep
import app.publish.step.CompressImageStep
import app.publish.step.ReplaceHtmlImgStep
import app.publish.step.RequestServerStep
import app.publish.step.ThreadHandoffStep
import app.publish.step.UploadImageStep
import app.result.GroupError
import app.util2.StringLogUtils

class ParseWebContentAction(private val fragment: PublishEditorFragment) {

    suspend operator fun invoke() {
        val webContent = fragment.jsBridge.getContent()
        // A null result means the view model could not parse the web content.
        val publishResult = fragment.viewModel.parsePublishContent(webContent)
        val publishOutcome: AsyncResult<Unit> = if (publishResult == null) {
            Logger2.log("sc_publish_flow", "parse web content fail: $webContent")

            // The failure is logged with the raw content first, so the text that failed to parse
            // can be seen in the flow log.
            val apiResult = GroupError.ERROR_WEB_CONTENT_PARSE_FAIL.toApiResult(null)
            AsyncResult.Error(apiResult)
        } else {
            tryPublish(fragment, publishResult)
        }
        // Success runs the hook, then finishes; Error shows its message unless it is blank. Any
        // other result does nothing.
        if (publishOutcome is AsyncResult.Success) {
            fragment.onPublishSuccess()
            fragment.activity.finish()
        } else if (publishOutcome is AsyncResult.Error) {
            // The display message comes from the ApiResult carried by the Error, whether that came
            // from parsing, validation or the GroupError code.
            val toastText = publishOutcome.result.displayMessage
            if (toastText.isNotBlank()) {
                StringLogUtils.showToast(toastText, MainThreadPoster.mainPoster)
            }
        }
    }

    /**
     * Publishing does not start if validation fails; that Error is returned as it is.
     */
    private fun tryPublish(fragment: PublishEditorFragment, publishResult: ArticleContentBean): AsyncResult<Unit> {
        val validateResult = fragment.viewModel.validatePublish(publishResult)
        if (validateResult is AsyncResult.Error) {
            return validateResult
        }
        // The parsed bean is wrapped into the context object that every step of the flow receives.
        val publishContext = fragment.viewModel.wrapContent(publishResult)
        // Step progress is reported against the view model's group id and current page info.
        val stepCallback = UploadPublishStep(fragment.viewModel.groupId, fragment.viewModel.pageInfo())
        // The five steps go to PublishFlow as an ordered list, together with the wrapped content
        // and the callback.
        val publishFlow = PublishFlow(listOf(
            ThreadHandoffStep(),
            CompressImageStep(),
            UploadImageStep(),
            ReplaceHtmlImgStep(),
            RequestServerStep()), publishContext, stepCallback)
        publishFlow.begin()
        // Success is returned whenever begin returns; step progress goes to stepCallback.
        return AsyncResult.Success(Unit)
    }

}
