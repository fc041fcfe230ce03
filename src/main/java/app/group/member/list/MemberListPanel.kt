/*
 * Header panel that uses SourceHeaderBase as it is, passing context, presenter and subscribed flag
 * straight through.
 */
package app.group.member.list

import android.annotation.SuppressLint
import android.content.Context
import app.feed.card2.GroupSourcePresenter
import app.subscribe.sourceheader.SourceHeaderBase

@SuppressLint("ViewConstructor")
class MemberListPanel(
    context: Context,
    subscribeProfileModel: GroupSourcePresenter,
    hasSubscribed: Boolean
) : SourceHeaderBase(context, subscribeProfileModel, hasSubscribed) {

}
