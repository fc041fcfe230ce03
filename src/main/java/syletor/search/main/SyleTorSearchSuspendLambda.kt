/*
 * Runs as a suspend function object launched by searchWithAnimation. It shows loading on the
 * presenter's next-step button and awaits fetchRecommendSourcesAndRules. On success it calls the
 * callback and then fades out the search top; on error it shows the message as a toast.
 */
package syletor.search.main

import app.async.AsyncResult
import app.util2.toast

internal class SyleTorSearchSuspendLambda(
    private val presenter: SyleTorSearchPresenter,
    private val successCb: () -> Unit
) : suspend () -> Unit {
    override suspend fun invoke() {
        val btnPanel = presenter.syleTorSearchView.nextStepButton
        btnPanel.startLoading()
        presenter.syleTorSearchModel.fetchRecommendSourcesAndRules().apply {
            // Loading stops before the branch, so the button leaves its loading state on every
            // result, including ones that are neither Success nor Error.
            btnPanel.cancelLoading()
            when (this) {
                is AsyncResult.Success<*> -> {
                    successCb()
                    presenter.syleTorSearchView.fadeOutSearchTop()
                }
                is AsyncResult.Error<*> -> {
                    result.getDisplayMessage().toast()
                }
                else -> {
                }
            }
        }
    }
}
