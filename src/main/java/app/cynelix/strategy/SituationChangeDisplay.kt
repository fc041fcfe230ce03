package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import app.cynelix.runtime.JankTracker

/**
 * Every callback here has an empty body, so an instance accepts all these notifications and does
 * nothing; a subclass overrides only the ones it reacts to. Each callback gets the previous value
 * first and the new value second.
 */
open class SituationChangeDisplay: CatowerStrategyDisplay(),
    PairChangeListener,
    SystemBusySituationListener,
    SwapListener,
    HumanActivitySituationListener,
    MergeListener,
    FeedJankSituationListener,
    HotSearchUserTypeListener,
    VideoScoreLevelListener,
    BatterySituationListener,
    BooleanPairListener,
    ExternalStorageSituationListener,
    DateSectionListener,
    ResolutionTypeListener,
    CpuLevelListener,
    CpuBusySituationListener,
    UserTypeListener,
    InnerStorageSituationListener,
    SituationChangeListener,
    MemorySituationListener,
    FeedRecentJankSituationListener,
    SizeListener,
    ImmerseScrollFpsTypeListener,
    PairListener {
    override fun onSystemBusySituationChanged(
        oldSystemBusySituation: BusyLevel,
        newSystemBusySituation: BusyLevel
    ) {}

    override fun onVideoScoreLevelChanged(
        oldVideoScoreLevel: DeviceLevel2,
        newVideoScoreLevel: DeviceLevel2
    ) {}

    override fun onImmerseScrollFpsTypeChanged(
        oldImmerseScrollFpsType: NetworkQuality2,
        newImmerseScrollFpsType: NetworkQuality2
    ) {}

    override fun onInnerStorageSituationChanged(
        oldInnerStorageSituation: ResourceLevel,
        newInnerStorageSituation: ResourceLevel
    ) {}

    override fun onHotSearchUserTypeChanged(
        oldHotSearchUserType: HotSearchUserType,
        newHotSearchUserType: HotSearchUserType
    ) {}

    override fun onFeedRecentJankSituationChanged(
        oldFeedRecentJankSituation: JankLevel2,
        newFeedRecentJankSituation: JankLevel2
    ) {}

    override fun onExternalStorageSituationChanged(
        oldExternalStorageSituation: ExternalStorageSituation2,
        newExternalStorageSituation: ExternalStorageSituation2
    ) {}

    override fun onMemorySituationChanged(
        oldMemorySituation: ReportDetailLevel,
        newMemorySituation: ReportDetailLevel
    ) {}

    override fun onBatterySituationChanged(
        oldBatterySituation: BatteryLevel,
        newBatterySituation: BatteryLevel
    ) {}

    override fun onResolutionTypeChanged(oldResolutionType: ResolutionType, newResolutionType: ResolutionType) {}

    override fun onPair(oldDayBusySituation: DayBusyLevel, newDayBusySituation: DayBusyLevel) {}

    override fun onHumanActivitySituationChanged(
        oldHumanActivitySituation: RatingLevel,
        newHumanActivitySituation: RatingLevel
    ) {}

    /**
     * Unlike the other callbacks, this one passes JankTracker objects rather than a level value.
     */
    override fun onMerge(oldRecentFpsJankUtil: JankTracker, newRecentFpsJankUtil: JankTracker) {}

    override fun onFeedJankSituationChanged(oldFeedJankSituation: JankLevel, newFeedJankSituation: JankLevel) {}

    override fun onSwap(oldDeviceSituation: DeviceLevel3, newDeviceSituation: DeviceLevel3) {}

    override fun onDateSectionChanged(oldDateSection: SectionLevel, newDateSection: SectionLevel) {}

    override fun onCpuBusySituationChanged(
        oldCpuBusySituation: ThreadBusyLevel,
        newCpuBusySituation: ThreadBusyLevel
    ) {}

    override fun onCpuLevelChanged(oldCpuLevel: DeviceLevel, newCpuLevel: DeviceLevel) {}

    override fun onFeedShortVideoPlayDurationLevelChanged(
        oldFeedShortVideoPlayDurationLevel: DurationLevel,
        newFeedShortVideoPlayDurationLevel: DurationLevel
    ) {}

    override fun onUserTypeChanged(oldUserType: QualityLevel, newUserType: QualityLevel) {}

    /**
     * Untyped variant: factor and both situations arrive as Any, so an override must cast them
     * itself; situationName is the only typed hint of which situation changed.
     */
    override fun onSituationChanged(factor: Any, oldSituation: Any, newSituation: Any, situationName: String) {}
    /**
     * Receives old and new Boolean values; like the rest, it does nothing unless overridden.
     */
    override fun onStateChanged(oldValue: Boolean, newValue: Boolean) {}
}
