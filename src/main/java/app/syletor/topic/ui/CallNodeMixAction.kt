/*
 * Runs as a callback that logs, runs the bridge's node-mix script in the web view, then fades out
 * the search top bar.
 */
package app.syletor.topic.ui

import app.toolkit.Logger2

class CallNodeMixAction(private val presenter: SyleTorGraphPresenter) : () -> Unit {
    override fun invoke() {
        val webController = presenter.webController
        Logger2.log(TAG, "on call node mix animation")
        webController.evaluateScript("window.jsBridge.callNodeMix()")
        presenter.container.fadeOutSearchTop()
    }

    companion object {
        private const val TAG = "SyleTorGraphPresenter"
    }
}
