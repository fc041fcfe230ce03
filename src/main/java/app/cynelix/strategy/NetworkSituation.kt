/*
 * Maps the type code of each network RTT factor to a NetworkQuality value held as a Cynelix
 * condition.
 */
package app.cynelix.strategy

import app.cynelix.strategy.NetworkQuality.*
import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

@CynelixSituation
class NetworkSituation(
    @CynelixCondition var network: NetworkQuality
) : CatowerStrategyDisplay(), FrameListener {

    override fun onFrame(factor: NetworkRttFactor) {
        // Code 0, codes below -1 and codes above 8 fall to General, the same result as codes 4 to
        // 6.
        network = when (factor.type) {
            -1 -> Fake
            1 -> OFFLINE
            in 2..3 -> Slow
            in 4..6 -> General
            7 -> Good
            8 -> Excellent
            else -> General
        }
    }
}
