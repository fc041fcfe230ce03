/*
 * Singleton whose first access creates shared holders, then registers the dispatcher and the
 * report holder with SituationRegistry.
 */
package app.cynelix.strategy

object SituationInitializer {

    val daySituation = ScoreHolder()
    val dayListener = ReportFactorHolder()
    val factorProcessor = FactorDispatcher2()
    val feedProcessor = SituationRegistry

    init {
        SituationRegistry.factorListeners.add(factorProcessor)

        SituationRegistry.situationHelper.list += dayListener
    }
}
