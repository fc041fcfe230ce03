/*
 * An action that calls onBackPressed on the activity that hosts the settings view.
 */
package app.privacy.settings

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper

internal class BackAction(private val settingsView: PrivacySettingsView) : () -> Unit {
    override fun invoke() {
        // An Activity is itself a ContextThemeWrapper, so the check leaves it unwrapped; only one
        // level is removed, and if no Activity is found, !! throws.
        var context = settingsView.context
        // Unwrap plain wrappers to reach the hosting activity
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        (context as? Activity)!!.onBackPressed()
    }
}
