package app.cynelix.strategy

/**
 * The registry the factor groups fill: a situation's listener wrapper gets the factors that
 * FactorDispatcher2 hands out, a strategy gets the situation changes.
 */
object CynelixRegistry {
    @JvmStatic
    fun registerListener(listener: Any) = SituationRegistry.addSituation(listener)

    @JvmStatic
    fun registerStrategy(strategy: Any) = SituationRegistry.addSituationListener(strategy)
}
