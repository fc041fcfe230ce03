/*
 * Holds the subway-mode configuration and, in mode 1, turns each network-quality change into
 * nqeWithDnsNetworkSituation. Qualities other than Slow are stored at once. Slow is confirmed
 * asynchronously by timing a DNS request against the shared timeoutMs, so the field keeps its
 * previous value until the posted task finishes. The constructor runs SubwayModeConfigLoader on
 * the new instance before any callback can arrive.
 */
package app.cynelix.strategy

import app.cynelix.runtime.CynelixScheduler
import app.cynelix.runtime.SignalStrengthReader
import app.dns.DnsCostProbe
import com.bytedance.cynelix.Cynelix
import com.bytedance.cynelix.utils.CynelixLoggerHandler

/**
 * @param nqeWithDnsNetworkSituation nqe 经过 dns超时检测 之后的网络状态
 */
class SubwayStrategy
@JvmOverloads
constructor(
    var subwayDelayCheckTimes: MutableList<Long> = mutableListOf(),
    var mode: Int = 0,
    var timeoutMs: Int = 500,
    var nqeWithDnsNetworkSituation: NetworkQuality = NetworkQuality.General,
    var reportEnabled: Boolean = false
) : SituationChangeDisplay() {


    // Constructing the strategy applies the subway mode config through SubwayModeConfigLoader.
    init {
        SubwayModeConfigLoader(this).invoke()
    }

    override fun onSizeChanged(oldNetworkSituation: NetworkQuality, newNetworkSituation: NetworkQuality) {
        // Any other mode ignores quality changes and leaves nqeWithDnsNetworkSituation at its last
        // value.
        if (this.mode == 1) {
            CynelixLoggerHandler.d(
                "SubwayStrategy",
                "use nqe and dns time out, newNetworkSituation = $newNetworkSituation"
            )

            // A Slow reading is rechecked on CynelixScheduler with a DNS timing probe. Other
            // readings are copied straight through.
            if (newNetworkSituation == NetworkQuality.Slow) {
                CynelixScheduler.post {
                    // Starts false, so a probe that throws falls back to General.
                    var isTimeOut = false
                    try {
                        val feed = Cynelix.feed
                        val strategy = feed.subwayStrategy
                        // The threshold is read from Cynelix.feed.subwayStrategy, not from
                        // this instance's timeoutMs.
                        val param = strategy.timeoutMs
                        var dnsRequestCostTime = DnsCostProbe.requestCostTime(param)
                        val level = SignalStrengthReader.getSignalLevel()
                        // level 0 adds a fixed 50 ms to the measured cost
                        if (level == 0) {
                            dnsRequestCostTime += 50
                        }
                        CynelixLoggerHandler.d(
                            "DnsAndTcpTimeOutHelper",
                            "[isDnsAndTcpTimeOut] dnsRequestCostTime = $dnsRequestCostTime level = $level"
                        )
                        // Example with timeoutMs 500: a 460 ms probe at signal level 0 becomes 510
                        // and counts as a timeout (Slow). The same probe at level 1 stays at 460
                        // and gives General.
                        if (dnsRequestCostTime >= param) {
                            isTimeOut = true
                        }
                    } catch (e: Exception) {
                        CynelixLoggerHandler.e("DnsAndTcpTimeOutHelper", "[isDnsAndTcpTimeOut] exception", e)
                    }
                    // Written inside the posted task after the probe, so the result appears only
                    // once the scheduler has run it.
                    this.nqeWithDnsNetworkSituation = if (isTimeOut) {
                        NetworkQuality.Slow
                    } else {
                        NetworkQuality.General
                    }
                    CynelixLoggerHandler.d(
                        "SubwayStrategy",
                        "schedule result, nqeWithDnsNetworkSituation = $nqeWithDnsNetworkSituation"
                    )
                }
            } else {
                this.nqeWithDnsNetworkSituation = newNetworkSituation
            }
        }
    }
}
