/*
 * Finishes every activity in the ActivityMonitor list except MainActivity instances and activities
 * already finishing, giving each one a right-exit animation.
 */
package app.feed.seen

import app.activity.ActivityMonitor
import com.android.community.supreme.business.ui.main.MainActivity
import com.lorrarex.android.community.supreme.R

object FinishOtherActivities : () -> Unit {
    override fun invoke() {
        val allActivities = ActivityMonitor.activities

        var i = allActivities.size
        // The pre-decrement makes indices run from size-1 down to 0, so an empty list skips the
        // loop.
        while (--i >= 0) {
            val activity = allActivities[i]
            //排除MainActivity和正在finish队列中的Activity
            if(activity is MainActivity|| activity.isFinishing) continue
            activity.finish()
            activity.overridePendingTransition(0, R.anim.activity_right_exit)
        }
    }
}
