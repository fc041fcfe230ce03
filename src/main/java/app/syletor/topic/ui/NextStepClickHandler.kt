/*
 * On click, reports the next-step click, then runs an animated search with the web node count and
 * a node-mix callback.
 */
package app.syletor.topic.ui

import android.view.View

class NextStepClickHandler(private val presenter: SyleTorGraphPresenter) : (View) -> Unit {

    override fun invoke(view: View) {
        presenter.reportNextClick()
        presenter.topicListPresenter.searchWithAnimation(presenter.webController.nodeCount, CallNodeMixAction(presenter))
    }
}
