/*
 * Keeps the latest network quality from size-change callbacks, starting at General.
 */
package app.cynelix.strategy

data class TTNetworkSituationStrategy(
    var network: NetworkQuality = NetworkQuality.General
) : SizeListener {
    override fun onSizeChanged(oldNetwork: NetworkQuality, newNetwork: NetworkQuality) {
        network = newNetwork
    }
}
