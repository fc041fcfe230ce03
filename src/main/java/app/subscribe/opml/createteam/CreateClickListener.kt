/*
 * Handles the confirm button of the create-team dialog: it dismisses the shared dialog, closes the
 * hosting activity, opens the create-group flow with the saved OPML path and logs a create click.
 */
package app.subscribe.opml.createteam

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import app.share.dialog.SupremeDialog
import kotlin.jvm.internal.Ref
import router.NavigationHelper

class CreateClickListener(
    private val page: CreateTeamPage,
    private val dialogRef: Ref.ObjectRef<SupremeDialog>,
    private val opmlPath: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialogRef.element?.dismiss()
        // unwrap a plain ContextWrapper to reach the hosting activity
        var context: Context = page.context
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        (context as? Activity)!!.finish()

        // The 311 value is the same one CreateTeamPage sets as requestFlag when it opens the
        // select_group route.
        NavigationHelper.openCreateGroup(
            page.context,
            "subscribe_import",
            311,
            opmlPath
        )

        page.tracker.logClick("create")
    }
}
