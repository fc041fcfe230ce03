/*
 * Maps the predicted network level to a NetworkQuality: 0 Good, 1 General, 2 Slow. Any other
 * number, negatives included, gives General, which is also the default.
 */
package app.cynelix.strategy

data class PitayaNetworkStrategy(var pitayaNetworkSituation: NetworkQuality = NetworkQuality.General) :
    ReceiveListener {

    override fun onReceive(factor: PitayaNetworkFactor) {
        pitayaNetworkSituation = when (factor.predictNetworkLevel) {
            0 -> NetworkQuality.Good
            1 -> NetworkQuality.General
            2 -> NetworkQuality.Slow
            else -> NetworkQuality.General
        }
    }
}
