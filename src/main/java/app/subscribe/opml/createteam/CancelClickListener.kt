/*
 * Handles the cancel button of the create-team dialog: it dismisses the dialog held in the shared
 * reference, closes the hosting activity and logs a cancel click.
 */
package app.subscribe.opml.createteam

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import app.share.dialog.SupremeDialog
import kotlin.jvm.internal.Ref

class CancelClickListener(
    private val page: CreateTeamPage,
    private val dialogRef: Ref.ObjectRef<SupremeDialog>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The reference is set only after the dialog is built, so the safe call skips dismissal
        // while it is still empty.
        dialogRef.element?.dismiss()
        // unwrap a plain ContextWrapper to reach the hosting activity
        var context: Context = page.context
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        (context as? Activity)!!.finish()

        page.tracker.logClick("cancel")
    }
}
