/*
 * First access per holder builds the strategy and registers it as a situation listener.
 */
package app.cynelix.strategy

class MinimalismStrategyHolder {
    internal val minimalismStrategy: MinimalismStrategy by lazy {
        MinimalismStrategy(false).apply {
            SituationRegistry.addSituationListener(this)
        }
    }
}
