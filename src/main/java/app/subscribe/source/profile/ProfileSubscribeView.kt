/*
 * Changes toggleSubscribe of SubscribeProfileView: an empty relationItems list on the presenter
 * leads to showCreateZoneDialog, and any other list leads to addBotSource.
 */
package app.subscribe.source.profile

import android.content.Context
import app.feed.card2.GroupSourcePresenter
import app.subscribe.source.SubscribeProfileView

class ProfileSubscribeView(
    context: Context,
    subscribeProfileModel: GroupSourcePresenter,
    hasBackIcon: Boolean
) : SubscribeProfileView(context, subscribeProfileModel, hasBackIcon) {


    override fun toggleSubscribe() {
        if (profileModel.relationItems.isEmpty()
        ) {
            showCreateZoneDialog()
        } else {
            addBotSource()

        }
    }

}
