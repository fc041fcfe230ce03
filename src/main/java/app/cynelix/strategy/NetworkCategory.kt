/*
 * Groups network strategies and registers them with SituationRegistry: three eagerly in init, the
 * offline check lazily.
 */
package app.cynelix.strategy

import app.cynelix.runtime.SituationTracker

/**
 * 网络相关的策略，创建时注册到 SituationRegistry
 */
class NetworkCategory {
    /**
     * Registration happens only on first read, so this strategy stays out of the registry until
     * then.
     */
    internal val tTNetOfflineCheck by lazy {
        TtnetOfflineCheckStrategy(false).also { SituationRegistry.addSituationListener(it) }
    }
    val connectionStrategy = NetworkSituationHandler(SituationTracker())
    val strategy = PitayaNetworkStrategy()
    val stableStrategy = StableNetworkStrategy(false)

    init {
        SituationRegistry.addSituationListener(connectionStrategy)
        SituationRegistry.addSituationListener(strategy)
        SituationRegistry.addSituationListener(stableStrategy)
    }
}
