/*
 * Gives a do-nothing implementation of every situation listener interface on top of
 * CatowerStrategyDisplay. Each callback receives the old and the new value of one tracked level,
 * such as busy, battery, jank or network quality, and every body here is empty. A subclass
 * therefore overrides only the callbacks it cares about, and the rest keep ignoring changes. One
 * extra callback, onSituationChanged, reports any factor generically with untyped values and a
 * name.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import app.cynelix.runtime.JankTracker

/**
 * Kept open so it can be subclassed; an instance can be passed wherever any of these listener
 * types is expected.
 */
open class SituationChangeDisplay: CatowerStrategyDisplay(),
    PairChangeListener,
    BusyLevelChangeListener,
    SwapListener,
    RatingLevelListener,
    MergeListener,
    JankLevelChangeListener,
    HotSearchUserTypeListener,
    DurationLevelListener,
    BatteryLevelListener,
    BooleanPairListener,
    ExternalStorageSituationListener,
    SectionLevelListener,
    ResolutionTypeChangeListener,
    DeviceLevelListener,
    ThreadBusyLevelListener,
    QualityLevelChangeListener,
    ResourceLevelListener,
    SituationChangeListener,
    ReportDetailLevelListener,
    FpsJankLevelChangeListener,
    SizeListener,
    NetworkQualityLevelListener,
    PairListener {
    override fun onBusyLevelChanged(
        oldSystemBusySituation: BusyLevel,
        newSystemBusySituation: BusyLevel
    ) {}

    /**
     * Many overloads share the name onChanged and differ only in parameter type, so the type, not
     * the parameter name, decides which interface each one implements.
     */
    override fun onChanged(
        oldVideoScoreLevel: VideoScoreDeviceLevel,
        newVideoScoreLevel: VideoScoreDeviceLevel
    ) {}

    override fun onChanged(
        oldImmerseScrollFpsType: NetworkQuality2,
        newImmerseScrollFpsType: NetworkQuality2
    ) {}

    override fun onChanged(
        oldInnerStorageSituation: ResourceLevel,
        newInnerStorageSituation: ResourceLevel
    ) {}

    override fun onChanged(
        oldHotSearchUserType: HotSearchUserType,
        newHotSearchUserType: HotSearchUserType
    ) {}

    override fun onFpsJankLevelChanged(
        oldFeedRecentJankSituation: FeedRecentJankLevel,
        newFeedRecentJankSituation: FeedRecentJankLevel
    ) {}

    override fun onExternalStorageSituationChanged(
        oldExternalStorageSituation: ExternalStorageSituationLevel,
        newExternalStorageSituation: ExternalStorageSituationLevel
    ) {}

    override fun onChanged(
        oldMemorySituation: ReportDetailLevel,
        newMemorySituation: ReportDetailLevel
    ) {}

    override fun onChanged(
        oldBatterySituation: BatteryLevel,
        newBatterySituation: BatteryLevel
    ) {}

    override fun onResolutionTypeChanged(oldResolutionType: ResolutionType, newResolutionType: ResolutionType) {}

    override fun onPair(oldDayBusySituation: DayBusyLevel, newDayBusySituation: DayBusyLevel) {}

    override fun onChanged(
        oldHumanActivitySituation: RatingLevel,
        newHumanActivitySituation: RatingLevel
    ) {}

    /**
     * Unlike the other callbacks, this one passes JankTracker objects rather than level values.
     */
    override fun onMerge(oldRecentFpsJankUtil: JankTracker, newRecentFpsJankUtil: JankTracker) {}

    override fun onJankLevelChanged(oldFeedJankSituation: JankLevel, newFeedJankSituation: JankLevel) {}

    override fun onSizeChanged(oldNetworkSituation: NetworkQuality, newNetworkSituation: NetworkQuality) {}

    override fun onSwap(oldDeviceSituation: OverallDeviceLevel, newDeviceSituation: OverallDeviceLevel) {}

    override fun onChanged(oldDateSection: SectionLevel, newDateSection: SectionLevel) {}

    override fun onChanged(
        oldCpuBusySituation: ThreadBusyLevel,
        newCpuBusySituation: ThreadBusyLevel
    ) {}

    override fun onChanged(oldCpuLevel: DeviceLevel, newCpuLevel: DeviceLevel) {}

    override fun onChanged(
        oldFeedShortVideoPlayDurationLevel: DurationLevel,
        newFeedShortVideoPlayDurationLevel: DurationLevel
    ) {}

    override fun onQualityLevelChanged(oldUserType: QualityLevel, newUserType: QualityLevel) {}

    /**
     * Values arrive as Any, so an override must check or cast them before use; situationName is
     * passed alongside them.
     */
    override fun onSituationChanged(factor: Any, oldSituation: Any, newSituation: Any, situationName: String) {}
    /**
     * The only callback here whose old and new values are plain Booleans.
     */
    override fun onChanged(oldValue: Boolean, newValue: Boolean) {}
}
