package app.share.panel.type

import android.content.Context
import android.view.View
import app.publish.presenter.BasePresenter

class ToolbarHolder(context: Context): BasePresenter(context){
    val toolbar = ToolbarView(context)

    /**
     * Always returns the one toolbar created with this holder.
     */
    override fun getView(): View {
        return toolbar
    }
}
