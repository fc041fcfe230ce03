package app.cynelix.strategy

data class TTDeviceSituationStrategy(
    var device: DeviceLevel3 = DeviceLevel3.Unknown
) : SwapListener {

    /**
     * Records the latest device level; the previous level is ignored.
     */
    override fun onSwap(
        oldDeviceSituation: DeviceLevel3,
        newDeviceSituation: DeviceLevel3
    ) {
        device = newDeviceSituation
    }

    override fun toString(): String {
        return "TTDeviceSituationStrategy(device=$device)"
    }

}
