/*
 * Keeps the newest device level from swap events, starting at Unknown. The old level passed to
 * onSwap is ignored.
 */
package app.cynelix.strategy

data class TTDeviceSituationStrategy(
    var device: OverallDeviceLevel = OverallDeviceLevel.Unknown
) : SwapListener {

    override fun onSwap(
        oldDeviceSituation: OverallDeviceLevel,
        newDeviceSituation: OverallDeviceLevel
    ) {
        device = newDeviceSituation
    }

    /**
     * Gives the same text format as a data-class default, showing only device.
     */
    override fun toString(): String {
        return "TTDeviceSituationStrategy(device=$device)"
    }

}
