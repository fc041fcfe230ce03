/*
 * Gives the sync host AppLog's install id, runs its tasks on the ThreadPlus pool, and keeps sync
 * always enabled.
 */
package account.config

import d.c.x0.a.sync.SyncHost
import com.bytedance.common.utility.concurrent.ThreadPlus
import com.ss.android.common.applog.AppLog

class AppLogConfig :  SyncHost {
    override fun execute(runnable: Runnable) {
        ThreadPlus.submitRunnable(runnable)
    }

    override fun isSyncEnabled(): Boolean = true

    override fun getInstallId(): String {
        return AppLog.getInstallId()
    }

    /**
     * Evaluates to 3600 as a Long, in whatever unit SyncHost expects.
     */
    override fun getSyncInterval(): Long  = 60 * 60L
}
