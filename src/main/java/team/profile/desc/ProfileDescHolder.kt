/*
 * Presenter whose view is a ProfileDescView built from the same context.
 */
package team.profile.desc

import android.content.Context
import android.view.View
import app.mvp.base.BasePresenter

class ProfileDescHolder(context: Context) : BasePresenter(context) {
    val descView = ProfileDescView(context)
    override fun getView(): View {
        return descView
    }
}
