/*
 * Profile presenter whose view is a SourceHeaderView built at construction with the back-icon
 * flag. Its subscribe behaviour comes from SubscribeProfileBase, which receives the
 * GroupSourcePresenter.
 */
package app.subscribe.source

import android.content.Context
import android.view.View
import app.feed.card2.GroupSourcePresenter
import app.ui.subscribe.view.SubscribeProfileBase

open class SubscribeProfileView(
    context: Context,
    subscribeProfileModel: GroupSourcePresenter,
    backIconEnabled: Boolean
) : SubscribeProfileBase(context, subscribeProfileModel) {
    val profileHeader = SourceHeaderView(context, backIconEnabled)

    override fun getView(): View {
        return profileHeader
    }
}
