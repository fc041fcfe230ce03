package deps.app.supreme.core.feature.ui.theme

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import app.lifecycle4.ActivityLifecycleAdapter
import app.nightmode.NightModeApplier
import app.toolkit.ToolkitContext

/**
 * Follows the system's dark theme: once checked, every activity created while the system is in
 * night mode gets its views' night attributes applied.
 */
object NightModeManager {
    private var registered = false

    val isNightMode: Boolean
        get() = (ToolkitContext.context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    fun checkNightMode() {
        if (registered) return
        registered = true
        ToolkitContext.application.registerActivityLifecycle(object : ActivityLifecycleAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            // After onCreate, so the content views exist.
            override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (isNightMode) {
                    NightModeApplier.applyNightMode(activity.window.decorView, activity.resources)
                }
            }
        })
    }
}
