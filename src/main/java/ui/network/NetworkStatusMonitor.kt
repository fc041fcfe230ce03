package ui.network

import android.content.Context
import com.bytedance.common.utility.NetworkUtils

/**
 * The feed pages' view of the connection: one monitor per process, read with isNetworkOn().
 * The state is taken when the monitor is created and again on resume() (a page coming back to
 * the screen), so a page reads one consistent value between two resumes.
 */
class NetworkStatusMonitor private constructor(context: Context) {

    private val appContext: Context = context.applicationContext ?: context

    @Volatile
    private var networkOn: Boolean = NetworkUtils.isNetworkAvailable(appContext)

    fun isNetworkOn(): Boolean = networkOn

    private fun refresh() {
        networkOn = NetworkUtils.isNetworkAvailable(appContext)
    }

    companion object {
        @Volatile
        private var instance: NetworkStatusMonitor? = null

        @JvmStatic
        fun get(context: Context?): NetworkStatusMonitor? {
            if (context == null) {
                return instance
            }
            return instance ?: synchronized(this) {
                instance ?: NetworkStatusMonitor(context).also { instance = it }
            }
        }

        /** Takes the connection state again. */
        @JvmStatic
        fun resume() {
            instance?.refresh()
        }
    }
}
