/*
 * Marks privacy as accepted, runs the startup scheduler dispatch on the main thread, then suspends
 * until the account init task finishes, in that order.
 */
package app.feed.privacy

import com.android.community.supreme.business.mix.work.startup.task.InitSchedulerDispatcher
import com.android.community.supreme.business.mix.work.startup.task.main.AccountInitTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object AccountInitCoroutine {
    suspend fun run() {
        PrivacyPrefs.acceptPrivacy()
        withContext(Dispatchers.Main) {
            InitSchedulerDispatcher.tryDispatch()
        }
        AccountInitTask.ensureFinish()
    }
}
