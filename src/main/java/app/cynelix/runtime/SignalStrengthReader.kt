/*
 * Reports a signal level for the current network, creating one shared NetworkMonitor from the
 * application context on first use. The Wi-Fi level is computed from the connection RSSI when it
 * is needed and is then cached in the monitor's state. The mobile level is read as stored. A
 * result of -1 means no level, and -2 means reading the Wi-Fi level failed.
 */
package app.cynelix.runtime

import android.net.wifi.WifiInfo
import app.network.NetworkMonitor
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.common.app.AbsApplication

/**
 * 信号强度 获取
 */
object SignalStrengthReader {

    @Volatile
    var signalMonitor: NetworkMonitor? = null

    /**
     * Read from settings once, on first access. A missing config or missing params gives false,
     * and later settings changes are not seen.
     */
    val isEnable: Boolean by lazy {
        val signalConfig =
            (SettingsManager.obtain(StrategySettings::class.java) as StrategySettings).strategyConfig?.networkScoreParams

        signalConfig?.enabled ?: false
    }

    fun getSignalLevel(): Int {
        // Double-checked creation uses the volatile field and the lock, so concurrent callers
        // build only one monitor. With no app context, no monitor is built and -1 is returned.
        if (signalMonitor == null && AbsApplication.getAppContext() != null) {
            synchronized(this) {
                if (signalMonitor == null) {
                    signalMonitor = NetworkMonitor(AbsApplication.getAppContext())
                }
            }
        }

        signalMonitor?.run {
            currentNetworkType()?.run {
                when (this) {
                    "WIFI" -> {
                        // Any throwable raised while reading the Wi-Fi state turns into -2.
                        return try {
                            val lock = signalState.wifiLock
                            synchronized(lock) {
                                // The level is filled only while the stored type is still WIFI and
                                // the level is still the -1 marker, so later calls reuse the
                                // cached value.
                                if ("WIFI" == signalState.networkType && signalState.wifiLevel == -1) {
                                    val wifiInfo: WifiInfo? = signalState.wifiManager.connectionInfo
                                    if (wifiInfo != null) {
                                        // If the connection info is null, the level stays -1 and
                                        // that value is returned.
                                        signalState.wifiLevel = signalState.rssiToLevel(wifiInfo.rssi)
                                    }
                                }
                                signalState.wifiLevel
                            }
                        } catch (e: Throwable) {
                            -2
                        }
                    }
                    "MOBILE" -> {
                        // Returns the stored mobile level, read under its own lock.
                        synchronized(signalState.mobileLock) { return signalState.mobileLevel }
                    }
                    else -> return -1
                }
            }
        }
        // Reached only when there is no monitor or the current network type is null.
        return -1
    }
}
