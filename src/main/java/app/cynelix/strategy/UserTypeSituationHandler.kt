/*
 * Wraps a MiniAppUserTypeSituation so that a launch-count update which changes miniAppUserType
 * notifies every registered situation listener between begin and end log lines; an unchanged type
 * notifies nobody.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

class UserTypeSituationHandler(val situation: MiniAppUserTypeSituation) : MiniAppLaunchCountListener {
    override fun onChanged(factor: MiniAppLaunchCountFactor) {
        // Captured before delegating, because the situation's onChanged updates miniAppUserType.
        val oldUserType = situation.miniAppUserType
        situation.onChanged(factor)
        val newUserType = situation.miniAppUserType
        if (oldUserType != newUserType) {
            CynelixLoggerHandler.i("Cynelix", "--------> begin situation change UserType $oldUserType $newUserType")
            for (listener in SituationRegistry.situationListeners) {
                // A listener implementing both interfaces is called twice, the quality-level
                // callback first, then the generic one tagged UserType.
                if (listener is QualityLevelChangeListener) {
                    listener.onQualityLevelChanged(oldUserType, newUserType)
                }
                if (listener is SituationChangeListener) {
                    listener.onSituationChanged(factor, oldUserType, newUserType, "UserType")
                }
            }
            CynelixLoggerHandler.i("Cynelix", "--------> end situation change UserType $oldUserType $newUserType")
        }
    }
}
