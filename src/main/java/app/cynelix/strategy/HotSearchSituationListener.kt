/*
 * Wraps a FeedHotSearchSituation so that each click event updates it. Only when its
 * HotSearchUserType changes does it broadcast the old and new types to every listener in
 * SituationRegistry. Each broadcast is bracketed by begin and end log lines.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

class HotSearchSituationListener(val situation: FeedHotSearchSituation) :
    FeedHotSearchClickedListener {

    override fun onFeedHotSearchClicked(factor: FeedHotSearchClickedFactor) {
        // Captured before the update, because onFeedHotSearchClicked overwrites the field.
        val oldValue = situation.feeHotSearchUserType
        situation.onFeedHotSearchClicked(factor)
        // A click count that stays in the same bucket, for example going from 3 to 4 against the
        // cutoffs 6 and 2, produces no broadcast.
        if (oldValue != situation.feeHotSearchUserType) {
            val newValue = situation.feeHotSearchUserType
            CynelixLoggerHandler.i(
                LOG_TAG,
                "--------> begin situation change HotSearchUserType $oldValue $newValue"
            )
            // There are two separate when blocks, so a listener implementing both interfaces gets
            // onChanged first and then onSituationChange with the triggering factor.
            SituationRegistry.situationListeners.forEach { listener ->
                when (listener) {
                    is HotSearchUserTypeListener -> {
                        listener.onChanged(oldValue, newValue)
                    }
                }
                when (listener) {
                    is SituationChangeListener -> {
                        listener.onSituationChange(
                            factor,
                            oldValue,
                            newValue,
                            "HotSearchUserType"
                        )
                    }
                }
            }
            CynelixLoggerHandler.i(
                LOG_TAG,
                "--------> end situation change HotSearchUserType $oldValue $newValue"
            )
        }
    }
}
