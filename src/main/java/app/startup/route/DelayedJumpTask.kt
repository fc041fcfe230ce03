/*
 * Runs the entrance screen's final wait. It first waits for account initialisation when the
 * privacy terms are accepted, then posts a delayed main-thread step that either closes the screen
 * or routes onward, so the total time on the entrance screen comes close to delayMillis.
 */
package app.startup.route

import app.activity.ActivityMonitor
import app.cache.image.MainThreadPoster
import app.feed.privacy.PrivacyPrefs
import app.log.Logger2
import com.android.community.supreme.business.mix.work.startup.task.main.AccountInitTask
import com.android.community.supreme.business.ui.startup.entrance.EntranceActivity
import kotlin.math.max

class DelayedJumpTask(private val activity: EntranceActivity, private val delayMillis: Int) : Runnable {

    override fun run() {
        if (PrivacyPrefs.acceptedPrivacy) {
            // 如果启动时同意了隐私协议，那么在页面跳转前需要等待initAccountTask结束
            Logger2.info("sc_start_up", "EntranceActivity::jumpNextPage# before ensureFinish")
            AccountInitTask.ensureFinish()
            Logger2.info("sc_start_up", "EntranceActivity::jumpNextPage# after ensureFinish")
        }

        val start = System.currentTimeMillis()
        // 当初始化工作做完后，延迟时间，保证总停留时间delayMillis毫秒
        val tmp = max(0L, delayMillis - (start - activity.launchTracing.launchTime))
        MainThreadPoster.postFunctionDelayedAlt({
            activity.launchTracing.startStep("step_wait_jump")

            // 启动耗时时间到，判断app当前在前台还是后台
            if (!ActivityMonitor.isInForeground()) {
                // APP处于后台
                Logger2.info("sc_start_up", "EntranceActivity::doJump# app is in background, finish")

                // 启动结束
                activity.launchTracing.endLaunch()
                // The launch trace is ended just before this because no route is opened on this
                // path.
                activity.finish()
            } else {
                // 跳转下一个界面
                activity.jumpByRoute()
            }
        }, tmp)
    }

}
