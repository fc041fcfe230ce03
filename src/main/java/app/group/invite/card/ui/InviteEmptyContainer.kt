/*
 * Supplies an EmptyInviteView, wired to the same callback, as the empty state of a
 * PlaceHolderView.
 */
package app.group.invite.card.ui

import android.content.Context
import android.view.View
import app.ui.component.PlaceHolderView

class InviteEmptyContainer(context: Context, val callback: InviteCardView.Callback2) :
    PlaceHolderView(context) {

    override fun createEmptyView(context: Context): View {

        return EmptyInviteView(context, callback)
    }
}
