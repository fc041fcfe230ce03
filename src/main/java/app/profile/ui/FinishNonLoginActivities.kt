/*
 * Finishes every activity in ActivityStack except login and fast-login ones; because it is a () ->
 * Unit object, it can be handed to a delayed poster as a callback.
 */
package app.profile.ui

import com.bytedance.android.gaia.activity.slideback.ActivityStack
import com.android.community.supreme.business.ui.startup.fastlogin.FastLoginActivity
import com.android.community.supreme.business.ui.startup.login.LoginActivity

object FinishNonLoginActivities : () -> Unit {
    override fun invoke() {
        ActivityStack.getActivityStack().forEach { activity ->
            if (activity !is LoginActivity && activity !is FastLoginActivity) {
                activity.finish()
            }
        }
    }
}
