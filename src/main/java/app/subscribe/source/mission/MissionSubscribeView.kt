/*
 * Declares a subclass that adds nothing to SubscribeProfileView and passes its three constructor
 * arguments straight through.
 */
package app.subscribe.source.mission

import android.content.Context
import app.feed.card2.GroupSourcePresenter
import app.subscribe.source.SubscribeProfileView

class MissionSubscribeView(
    context: Context,
    subscribeProfileModel: GroupSourcePresenter,
    hasBackIcon: Boolean
) : SubscribeProfileView(context, subscribeProfileModel, hasBackIcon)
