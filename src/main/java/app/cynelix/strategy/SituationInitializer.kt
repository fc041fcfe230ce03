package app.cynelix.strategy

object SituationInitializer {

    val daySituation = ScoreHolder()
    val dayListener = EmptyHolderB()
    val factorProcessor = FactorDispatcher2()
    val feedProcessor = FeedJankFeedProcessor()

    /**
     * Registration runs once, on first access to this object.
     */
    init {
        SituationRegistry.factorListeners.add(factorProcessor)

        SituationRegistry.situationHelper.items += dayListener
    }
}
