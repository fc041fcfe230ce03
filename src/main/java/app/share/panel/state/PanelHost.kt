package app.share.panel.state

import android.content.Context
import android.view.View
import app.publish.presenter.BasePresenter

class PanelHost(context: Context) : BasePresenter(context) {
    private val container = PanelContainer(context)
    override fun getView(): View {
        return container
    }

    /** Adds a panel for each type (once each, hidden) and returns the container that shows them. */
    fun attachView(types: List<PanelType>): PanelContainer {
        types.forEach { container.ensurePanel(it) }
        return container
    }
}
