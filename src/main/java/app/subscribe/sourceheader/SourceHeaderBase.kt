/*
 * Supplies a plain SourceHeaderView as the header view returned by getView for a
 * SubscribeProfileBase. The view is created once with the given back-icon flag, and the class is
 * open for subclassing.
 */
package app.subscribe.sourceheader

import android.content.Context
import android.view.View
import app.feed.card2.GroupSourcePresenter
import app.ui.subscribe.view.SubscribeProfileBase

open class SourceHeaderBase(
    context: Context,
    subscribeProfileModel: GroupSourcePresenter,
    hasBackIcon: Boolean
) : SubscribeProfileBase(context, subscribeProfileModel) {
    private val sourceView = SourceHeaderView(context, hasBackIcon)

    override fun getView(): View {
        return sourceView
    }
}
