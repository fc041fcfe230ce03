package app.syletor.topic.ui

import android.view.View

class InputViewClickHandler(private val presenter: SyleTorGraphPresenter) : (View) -> Unit {

    /**
     * The clicked view is ignored. Every click goes to onCollapse.
     */
    override operator fun invoke(it: View) {
        presenter.syleTorController.onCollapse()
    }
}
