package shared.sdk.jsbridge.core.monitor

/** What the bridge tells its monitor about one call: the method and, on failure, the error. */
class BridgeMonitorInfo(
    val bridgeName: String = "",
    val errorCode: Int = 0,
    val errorMessage: String = ""
)

/** The host's hook for bridge call reports (set through BridgeConfig.Builder.bridgeMonitorInterceptor). */
fun interface BridgeMonitorInterceptor {
    fun onBridgeMonitor(info: BridgeMonitorInfo)
}
