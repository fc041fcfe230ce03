/*
 * Keyed setting under cynelix_offline_pool_strategy. Each update copies busy into isBusy, and when
 * enableReport is set, a PauseOfflineDownloadReporter carrying that flag is posted to a background
 * handler. Reporting is throttled through ReporterState, which holds the last report time and the
 * lazily fetched handler shared by every instance.
 */
package app.cynelix.strategy

import android.os.Handler
import app.cynelix.runtime.PauseOfflineDownloadReporter
import app.cynelix.runtime.ReporterState
import app.cynelix.setting.KeyedSetting
import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.platform.godzilla.thread.PlatformHandlerThread

class OfflinePoolStrategy : KeyedSetting<OfflinePoolInfo>("cynelix_offline_pool_strategy",
    OfflinePoolInfo()) {

    var isBusy: Boolean = false

    override fun onValueChanged(oldValue: OfflinePoolInfo, newValue: OfflinePoolInfo) {
        isBusy = newValue.busy
        if (newValue.enableReport) {
            val isBusy = this.isBusy
            // report at most once every 10 seconds
            if (System.currentTimeMillis() - ReporterState.lastUpdateMs >= 10000) {
                // The timestamp is stored before posting, so an update arriving 4000 ms after the
                // last report is skipped.
                ReporterState.lastUpdateMs = System.currentTimeMillis()
                if (ReporterState.mainHandler == null) {
                    ReporterState.mainHandler = PlatformHandlerThread.getBackgroundHandler()
                }
                val handler: Handler? = ReporterState.mainHandler
                handler?.post(PauseOfflineDownloadReporter(isBusy))
                CynelixLoggerHandler.d("CloudStrategyReportUtil", "[reportPauseOfflineDataDownload] isBusy = $isBusy")
            }
        }
    }
}
