/*
 * Walks ActivityMonitor.activities from the last entry downward and finishes each SubpageActivity
 * it meets through finishFromDeepSubpage. It stops after a subpage whose config has no colored
 * background, or at the first activity that is neither a subpage nor listed in
 * persistentActivities. Listed activities are passed over without being finished.
 */
package app.subpage

import android.app.Activity
import app.activity.ActivityMonitor
import com.android.community.supreme.business.ui.startup.entrance.EntranceActivity
import com.bytedance.push.notification.PassThoughActivity
import com.bytedance.push.notification.PushActivity

object SubpageUtils {
    private val persistentActivities = listOf(
        EntranceActivity::class.java, PassThoughActivity::class.java, PushActivity::class.java
    )

    /**
     * 从栈顶开始关闭SubPage类型的Activity
     */
    fun finishSubpages() {
        val activities = ActivityMonitor.activities
        // Pre-decrementing makes the first index size − 1, and an empty list ends the loop at
        // once.
        var i = activities.size
        while (--i >= 0) {
            val activity = activities[i]
            if (activity is SubpageActivity<*>) {
                (activities[i] as SubpageActivity<*>).finishFromDeepSubpage()
                if (!activity.subpageConfig.hasColorBackground) {
                    // 当前subpage没有背景蒙层, 不再继续关闭它的下层页面
                    break
                }
            } else if (activity.javaClass in persistentActivities) {
                // 继续
            } else {
                // 碰到其它类型的页面, 停止
                break
            }
        }
    }
}
