package app.invite.list

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper

internal class ListCloseAction(private val inviteCodeView: InviteCodeView) : () -> Unit {
    /**
     * Closes only when the view sits in an Activity or in one plain wrapper around one. Otherwise
     * the !! throws.
     */
    override fun invoke() {
        var context = inviteCodeView.context
        // A plain wrapper is unwrapped once to reach the hosting activity.
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        val activity = context as? Activity
        activity!!.finish()
    }
}
