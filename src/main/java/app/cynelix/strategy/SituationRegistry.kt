/*
 * Process-wide registry of situations, their listeners and factor processors. The lists are
 * CopyOnWriteArrayLists, so a forEach, like the ones in the observers, walks a snapshot and
 * tolerates concurrent adds.
 */
package app.cynelix.strategy

import java.util.concurrent.CopyOnWriteArrayList

object SituationRegistry {
    val situations =  CopyOnWriteArrayList<Any>()
    val situationListeners = CopyOnWriteArrayList<Any>()
    val factorListeners = CopyOnWriteArrayList<FactorProcessor>()
    val situationHelper = ListHolder()
    var situationHandlers = CopyOnWriteArrayList<ObjectListener>()
    var situationHandlerListeners = CopyOnWriteArrayList<ObjectCallback>()

    fun addSituation(situation: Any) {
        situations.add(situation)
    }

    fun addSituationListener(situationListener: Any) {
        situationListeners.add(situationListener)
    }
}
