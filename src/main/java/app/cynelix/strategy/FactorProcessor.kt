package app.cynelix.strategy

/**
 * Receives every factor given to Cynelix.change; FactorDispatcher and FactorDispatcher2 route it
 * to the listeners of its type.
 */
interface FactorProcessor {
    fun onFactor(factor: Any)
}
