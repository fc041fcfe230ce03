/*
 * Header panel variant whose subscribe action depends on the presenter's relation items: with none
 * it opens the zone-creation dialog, otherwise it adds the bot source.
 */
package app.group.member.empty

import android.annotation.SuppressLint
import android.content.Context
import app.feed.card2.GroupSourcePresenter
import app.subscribe.sourceheader.SourceHeaderBase

@SuppressLint("ViewConstructor")
class MemberEmptyPanel(
    context: Context,
    subscribeProfileModel: GroupSourcePresenter,
    hasSubscribed: Boolean
) : SourceHeaderBase(context, subscribeProfileModel, hasSubscribed) {
    /**
     * This replaces the base toggle entirely, since super is not called.
     */
    override fun toggleSubscribe() {
        if (profileModel.relationItems.isEmpty()) {
            showCreateZoneDialog()
        } else {
            addBotSource()
        }
    }
}
