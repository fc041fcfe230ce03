/*
 * Builds one situation or strategy object per field and, in the constructor, connects them to
 * CynelixRegistry. Field initializers run before the constructor body, so every object already
 * exists when it is wrapped in its listener class. The exception is ttNetworkSituationStrategy,
 * which is created inside the constructor. Registration is a fixed sequence: twelve listeners,
 * each wrapping one field, then the device and network strategies. Registration is a side effect
 * of construction, so each new FactorRegistry makes a fresh set of registry calls with new
 * objects.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

/**
 * Holds situation objects. Most are wrapped in a listener for CynelixRegistry, and the last two
 * are registered as strategies.
 */
public final class FactorRegistry {
    @NotNull
    public final HarActivityStrategy harActivityStrategy = new HarActivityStrategy(RatingLevel.U);

    @NotNull
    public final MiniAppUserTypeSituation miniAppUserTypeSituation = new MiniAppUserTypeSituation();

    @NotNull
    public final FeedHotSearchSituation feedHotSearchSituation = new FeedHotSearchSituation();

    @NotNull
    public final ConditionalEnableStrategy conditionalEnableStrategy = new ConditionalEnableStrategy(false);

    /**
     * Starts at FeedRecentJankLevel.Normal and is the instance wrapped by JankSituationNotifier.
     */
    @NotNull
    public final FeedFpsFrequentlyJankStrategy feedFpsFrequentlyJankStrategy = new FeedFpsFrequentlyJankStrategy(FeedRecentJankLevel.Normal);

    @NotNull
    public final CpuLevelSituation cpuLevelSituation = new CpuLevelSituation();

    @NotNull
    public final DayBusySituation dayBusySituation = new DayBusySituation();

    @NotNull
    public final FeedUserTypeSituation feedUserTypeSituation = new FeedUserTypeSituation();

    @NotNull
    public final FeedShortVideoPlayDurationSituation feedShortVideoPlayDurationSituation = new FeedShortVideoPlayDurationSituation();

    @NotNull
    public final FeedLittleVideoUserTypeSituation feedLittleVideoUserTypeSituation = new FeedLittleVideoUserTypeSituation();

    @NotNull
    public final ShortVideoResolutionSituation shortVideoResolutionSituation = new ShortVideoResolutionSituation();

    @NotNull
    public final ImmerseScrollFpsStrategy immerseScrollFpsSituation = new ImmerseScrollFpsStrategy();

    @NotNull
    public final TTDeviceSituationStrategy deviceSituationStrategy = new TTDeviceSituationStrategy();

    @NotNull
    public final TTNetworkSituationStrategy ttNetworkSituationStrategy;

    public FactorRegistry() {
        // The local alias points at the same instance as the field, so registerStrategy receives
        // the field's object.
        TTDeviceSituationStrategy situationStrategy = this.deviceSituationStrategy;
        // Assigned here instead of at its declaration, but still before any registry call, so it
        // is non-null when registered at the end.
        this.ttNetworkSituationStrategy = new TTNetworkSituationStrategy();
        CynelixRegistry registry = CynelixRegistry.INSTANCE;
        CynelixRegistry.registerListener(new HumanActivityChangeNotifier(this.harActivityStrategy));
        CynelixRegistry.registerListener(new UserTypeSituationHandler(this.miniAppUserTypeSituation));
        CynelixRegistry.registerListener(new HotSearchSituationListener(this.feedHotSearchSituation));
        CynelixRegistry.registerListener(new BooleanSituationListener(this.conditionalEnableStrategy));
        CynelixRegistry.registerListener(new JankSituationNotifier(this.feedFpsFrequentlyJankStrategy));
        CynelixRegistry.registerListener(new CpuLevelSituationHandler(this.cpuLevelSituation));
        CynelixRegistry.registerListener(new DayBusySituationChecker(this.dayBusySituation));
        CynelixRegistry.registerListener(new UserTypeSituationListener(this.feedUserTypeSituation));
        CynelixRegistry.registerListener(new FeedShortVideoPlayDurationObserver(this.feedShortVideoPlayDurationSituation));
        CynelixRegistry.registerListener(new UserTypeSituationChangeListener(this.feedLittleVideoUserTypeSituation));
        CynelixRegistry.registerListener(new ResolutionSituationListener(this.shortVideoResolutionSituation));
        CynelixRegistry.registerListener(new ImmerseScrollFpsListener(this.immerseScrollFpsSituation));
        // The two strategies are registered only after all twelve listeners.
        CynelixRegistry.registerStrategy(situationStrategy);
        CynelixRegistry.registerStrategy(this.ttNetworkSituationStrategy);
    }
}
