package app.group.invite.card.ui

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper

internal class CardCloseAction(private val card: InviteCardView) : () -> Unit {
    /**
     * Needs an Activity context, either directly or under one plain wrapper. A theme wrapper or a
     * deeper nesting makes the !! throw.
     */
    override fun invoke() {
        var context = card.context
        // A plain wrapper is unwrapped once to reach the hosting activity.
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        val activity = context as? Activity
        activity!!.finish()
    }
}
