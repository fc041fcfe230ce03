/*
 * Keeps the most recent NetworkRttFactor for display, overwritten on every onFrame call.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

class NetworkStrategyDisplay(var network: NetworkRttFactor) :
    CatowerStrategyDisplay(), FrameListener {
    override fun onFrame(rttFactor: NetworkRttFactor) {
        network = rttFactor
    }
}
