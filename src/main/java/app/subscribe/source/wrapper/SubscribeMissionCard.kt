/*
 * Wraps a SubscribeMissionView in a SubscribeProfileBase so that the presenter-based base class
 * can expose it through getView.
 */
package app.subscribe.source.wrapper

import android.content.Context
import android.view.View
import app.feed.card2.GroupSourcePresenter
import app.ui.subscribe.view.SubscribeProfileBase

class SubscribeMissionCard(
    context: Context, subscribeProfileModel: GroupSourcePresenter,
    hasBackIcon: Boolean
) : SubscribeProfileBase(context, subscribeProfileModel) {

    /**
     * The view is built once per card, so every getView call returns the same instance.
     */
    private val missionView = SubscribeMissionView(context, hasBackIcon)
    override fun getView(): View = missionView

}
