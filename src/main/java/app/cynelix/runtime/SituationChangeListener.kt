/*
 * Observer of situation changes that ignores every notification.
 */
package app.cynelix.runtime

import app.cynelix.strategy.SituationChangeObserver

class SituationChangeListener : SituationChangeObserver {
    override fun onSituationChanged(factor: Any, oldSituation: Any, newSituation: Any, situationName: String) {
        return
    }
}
