package app.cynelix.strategy

/**
 * Hears every situation change: the factor that caused it, the old and new situation and the
 * situation's name. onSituationChange is the older name of the same call; an implementation
 * overrides one of the two.
 */
interface SituationChangeObserver {
    fun onSituationChanged(factor: Any, oldSituation: Any, newSituation: Any, situationName: String) =
        onSituationChange(factor, oldSituation, newSituation, situationName)

    fun onSituationChange(factor: Any, oldSituation: Any, newSituation: Any, situationName: String) {}
}

typealias SituationChangeListener = SituationChangeObserver
