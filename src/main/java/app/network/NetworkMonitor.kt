package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

/**
 * Follows the active connection for SignalStrengthReader: its type ("WIFI", "MOBILE" or null) and
 * the last signal levels, -1 while unknown.
 */
class NetworkMonitor(private val context: Context) {
    val signalState = SignalState(context)

    fun currentNetworkType(): String? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val type = when (cm?.activeNetworkInfo?.type) {
            ConnectivityManager.TYPE_WIFI -> "WIFI"
            ConnectivityManager.TYPE_MOBILE -> "MOBILE"
            else -> null
        }
        synchronized(signalState.wifiLock) {
            // A new connection type drops the cached WiFi level, so it is read again.
            if (type != signalState.networkType) signalState.wifiLevel = -1
            signalState.networkType = type
        }
        return type
    }

    class SignalState(context: Context) {
        val wifiLock = Any()
        val mobileLock = Any()
        @Volatile var networkType: String? = null
        @Volatile var wifiLevel = -1
        @Volatile var mobileLevel = -1
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        fun rssiToLevel(rssi: Int): Int = WifiManager.calculateSignalLevel(rssi, 5)
    }
}
