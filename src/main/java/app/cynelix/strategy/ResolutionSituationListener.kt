/*
 * Wraps a ShortVideoResolutionSituation: each resolution-score factor is applied to it, and when
 * its resolutionType changes, registry listeners receive the old and new types.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

class ResolutionSituationListener(
    private val situation: ShortVideoResolutionSituation
) : ShortVideoMobileResolutionScoreListener {

    override fun onShortVideoMobileResolutionScore(factor: ShortVideoMobileResolutionScoreFactor) {
        val old = situation.resolutionType
        situation.onShortVideoMobileResolutionScore(factor)
        val new = situation.resolutionType
        // Equal types before and after mean no callbacks. Otherwise the two interfaces are checked
        // separately, so one listener may get both calls, the generic one tagged "ResolutionType".
        if (old != new) {
            CynelixLoggerHandler.i("Cynelix", "--------> begin situation change ResolutionType $old $new")
            for (listener in SituationRegistry.situationListeners) {
                if (listener is ResolutionTypeChangeListener) {
                    listener.onResolutionTypeChanged(old, new)
                }
                if (listener is SituationChangeListener) {
                    listener.onSituationChanged(factor, old, new, "ResolutionType")
                }
            }
            CynelixLoggerHandler.i("Cynelix", "--------> end situation change ResolutionType $old $new")
        }
    }

}
