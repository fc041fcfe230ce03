/*
 * A presenter that builds a LaunchGuideLayout from the given context and returns it as its view.
 */
package app.guide.launch

import android.content.Context
import android.view.View
import app.mvp.base.BasePresenter

class GuideView(context: Context) : BasePresenter(context) {
    val layout = LaunchGuideLayout(context)
    override fun getView(): View = layout
}
