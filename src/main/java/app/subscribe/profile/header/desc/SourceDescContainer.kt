/*
 * Presenter whose view is a single SourceDescView, created with the presenter and returned by
 * getView.
 */
package app.subscribe.profile.header.desc

import android.content.Context
import android.view.View
import app.mvp.base.BasePresenter

class SourceDescContainer(context: Context) : BasePresenter(context) {
    val sourceDescView = SourceDescView(context)
    override fun getView(): View {
        return sourceDescView
    }
}
