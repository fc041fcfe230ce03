/*
 * Supplies a SourceMissionView as the header view for a SubscribeProfileBase. The view is built
 * once at construction, and every getView call returns that same instance.
 */
package app.subscribe.missionheader

import android.content.Context
import android.view.View
import app.feed.card2.GroupSourcePresenter
import app.ui.subscribe.view.SubscribeProfileBase

class SourceMissionHeader(
    context: Context,
    subscribeProfileModel: GroupSourcePresenter,
    hasBackIcon: Boolean
) : SubscribeProfileBase(context, subscribeProfileModel) {
    private val missionView = SourceMissionView(context,hasBackIcon)

    override fun getView(): View {
        return missionView
    }
}
