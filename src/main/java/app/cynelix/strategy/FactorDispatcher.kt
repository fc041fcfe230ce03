package app.cynelix.strategy

import com.bytedance.cynelix.Cynelix

/**
 * Routes each factor type to every handler and listener that implements the matching interface.
 * Factor types not listed here are dropped without notice.
 */
class FactorDispatcher : FactorObserver {

    override fun onFactor(factor: Any) {
        when (factor) {
            is PitayaNetworkFactor -> {
                // Handlers run before plain listeners. A handler can then update its situation and
                // announce any change before listeners get the raw factor.
                for (listener in SituationRegistry.situationHandlers) {
                    if (listener is PitayaNetworkListener) listener.onPitayaNetworkChanged(factor)
                }
                // An object registered both as a handler and as a listener is called twice for the
                // same factor.
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is PitayaNetworkListener) listener.onPitayaNetworkChanged(factor)
                }
            }
            is ShortVideoMobileResolutionScoreFactor -> {
                for (listener in SituationRegistry.situationHandlers) {
                    if (listener is ShortVideoResolutionScoreListener) listener.onResolutionScoreChanged(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is ShortVideoResolutionScoreListener) listener.onResolutionScoreChanged(factor)
                }
            }
            is FeedShortVideoPlayDurationFactor -> {
                // This is cached on Cynelix.factor before dispatch, so callbacks that read the
                // shared factor already see the new value.
                Cynelix.factor.feedShortVideoPlayDuration = factor
                for (listener in SituationRegistry.situationHandlers) {
                    if (listener is PlayDurationListener) listener.onPlayDurationChanged(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is PlayDurationListener) listener.onPlayDurationChanged(factor)
                }
            }
            is HumanActivityFactor -> {
                for (listener in SituationRegistry.situationHandlers) {
                    if (listener is HumanActivityListener) listener.onHumanActivityChanged(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is HumanActivityListener) listener.onHumanActivityChanged(factor)
                }
            }
            is DayBusyFactor -> {
                for (listener in SituationRegistry.situationHandlers) {
                    if (listener is DayBusyListener) listener.onDayBusyChanged(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is DayBusyListener) listener.onDayBusyChanged(factor)
                }
            }
            is FeedHotSearchClickedFactor -> {
                for (listener in SituationRegistry.situationHandlers) {
                    if (listener is HotSearchClickListener) listener.onHotSearchClicked(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is HotSearchClickListener) listener.onHotSearchClicked(factor)
                }
            }
            is ImmerseScrollFpsFactor -> {
                for (listener in SituationRegistry.situationHandlers) {
                    if (listener is ScrollFpsListener) listener.onScrollFpsChanged(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is ScrollFpsListener) listener.onScrollFpsChanged(factor)
                }
            }
            is FeedShortVideoPlayFactor -> {
                for (listener in SituationRegistry.situationHandlers) {
                    if (listener is ShortVideoPlayListener) listener.onShortVideoPlay(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is ShortVideoPlayListener) listener.onShortVideoPlay(factor)
                }
            }
            is MiniAppLaunchCountFactor -> {
                // This is cached before dispatch for the same reason as the play-duration factor:
                // callbacks read the updated shared value.
                Cynelix.factor.miniAppLaunchCount = factor
                for (listener in SituationRegistry.situationHandlers) {
                    // Handlers such as UserTypeSituationHandler compare user types here and then
                    // notify the situation listeners.
                    if (listener is LaunchCountFactorListener) listener.onChanged(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is LaunchCountFactorListener) listener.onChanged(factor)
                }
            }
            is FeedLittleVideoPlayFactor -> {
                for (listener in SituationRegistry.situationHandlers) {
                    if (listener is LittleVideoPlayListener) listener.onLittleVideoPlay(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is LittleVideoPlayListener) listener.onLittleVideoPlay(factor)
                }
            }
        }
    }
}
