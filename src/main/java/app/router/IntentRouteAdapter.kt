/*
 * Turns a route with a matched rule into an explicit launch of the rule's class within the route
 * context's package, carrying the route extras. Routes without a rule are refused and return
 * false.
 */
package app.router

import android.app.Activity
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.view.ContextThemeWrapper
import app.toolkit.log.Logger2

object IntentRouteAdapter : PageInterceptor {

    override fun shouldIntercept(route: Route): Boolean {
        val rule = route.nodeRef
        if (rule == null) {
            Logger2.log(
                "SupremeRouteAdapter",
                "adapter open with null route.rule"
            )
            return false
        }

        val internalIntent = Intent()
        internalIntent.component = ComponentName(route.context, rule.clazz)
        internalIntent.setPackage(route.context.packageName)
        internalIntent.putExtras(route.extras)

        var startContext = route.context
        // Only plain wrappers are unwrapped, and only one level, to reach an activity behind them.
        // Activities are theme wrappers, so they stay as they are.
        if (startContext is ContextWrapper && startContext !is ContextThemeWrapper) {
            startContext = startContext.baseContext
        }

        val requestFlag = route.requestFlag
        if (startContext is Activity) {
            if (requestFlag > 0) {
                startContext.startActivityForResult(internalIntent, requestFlag)
            } else {
                startContext.startActivity(internalIntent)
            }
        } else {
            // Starting an activity from a non-activity context needs a new task.
            internalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startContext.startActivity(internalIntent)
        }

        return true
    }
}
