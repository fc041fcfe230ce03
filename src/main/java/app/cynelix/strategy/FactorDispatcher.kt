/*
 * Routes each incoming factor by its runtime class to the matching listener interface, first
 * across SituationRegistry.situations and then across SituationRegistry.situationListeners, so
 * listeners run only after every situation has handled the factor. Two factor kinds are also
 * cached on Cynelix.factor before any callback runs. Factors of any other class match no branch
 * and are dropped without error.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.Cynelix

class FactorDispatcher : FactorProcessor {

    override fun onFactor(factor: Any) {
        // Only the first matching branch runs, so a factor whose class extends another listed
        // factor type goes to the earlier branch; an object registered in both lists receives the
        // same factor twice.
        when (factor) {
            is PitayaNetworkFactor -> {
                for (listener in SituationRegistry.situations) {
                    if (listener is ReceiveListener) listener.onReceive(factor)
                }
                // Listeners come second, so one that reads situation state sees it after the
                // situations above have handled this factor.
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is ReceiveListener) listener.onReceive(factor)
                }
            }
            is ShortVideoMobileResolutionScoreFactor -> {
                for (listener in SituationRegistry.situations) {
                    if (listener is ShortVideoMobileResolutionScoreListener) listener.onShortVideoMobileResolutionScore(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is ShortVideoMobileResolutionScoreListener) listener.onShortVideoMobileResolutionScore(factor)
                }
            }
            is FeedShortVideoPlayDurationFactor -> {
                // This is cached on Cynelix.factor before dispatch, so callbacks that read the
                // shared factor already see the new value.
                Cynelix.factor.shortVideoPlayDurationFactor = factor
                for (listener in SituationRegistry.situations) {
                    if (listener is FeedShortVideoPlayDurationListener) listener.onChanged(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is FeedShortVideoPlayDurationListener) listener.onChanged(factor)
                }
            }
            is HumanActivityFactor -> {
                // The same factor instance is handed to every callback in both loops, so a
                // listener that mutates it affects the ones after it.
                for (listener in SituationRegistry.situations) {
                    if (listener is HumanActivityFactorListener) listener.onChanged(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is HumanActivityFactorListener) listener.onChanged(factor)
                }
            }
            is DayBusyFactor -> {
                // Day busy factors are delivered through LoadListener.onComplete rather than an
                // onChanged callback.
                for (listener in SituationRegistry.situations) {
                    if (listener is LoadListener) listener.onComplete(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is LoadListener) listener.onComplete(factor)
                }
            }
            is FeedHotSearchClickedFactor -> {
                for (listener in SituationRegistry.situations) {
                    if (listener is FeedHotSearchClickedListener) listener.onFeedHotSearchClicked(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is FeedHotSearchClickedListener) listener.onFeedHotSearchClicked(factor)
                }
            }
            is ImmerseScrollFpsFactor -> {
                for (listener in SituationRegistry.situations) {
                    if (listener is ImmerseListener) listener.onChanged(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is ImmerseListener) listener.onChanged(factor)
                }
            }
            is FeedShortVideoPlayFactor -> {
                // This factor goes through the generic FactorListener, so any FactorListener in
                // either registry receives it.
                for (listener in SituationRegistry.situations) {
                    if (listener is FactorListener) listener.onChanged(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is FactorListener) listener.onChanged(factor)
                }
            }
            is MiniAppLaunchCountFactor -> {
                // Cached before dispatch like the play-duration factor, so callbacks reading
                // Cynelix.factor.miniAppLaunchCountFactor already see this value.
                Cynelix.factor.miniAppLaunchCountFactor = factor
                for (listener in SituationRegistry.situations) {
                    if (listener is MiniAppLaunchCountListener) listener.onChanged(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is MiniAppLaunchCountListener) listener.onChanged(factor)
                }
            }
            is FeedLittleVideoPlayFactor -> {
                // Each branch repeats the same two-loop pattern; a new factor type needs its own
                // branch here or it is silently ignored.
                for (listener in SituationRegistry.situations) {
                    if (listener is FeedLittleVideoPlayListener) listener.onFeedLittleVideoPlay(factor)
                }
                for (listener in SituationRegistry.situationListeners) {
                    if (listener is FeedLittleVideoPlayListener) listener.onFeedLittleVideoPlay(factor)
                }
            }
        }
    }
}
