/*
 * Creates a DisableSplashAdStrategy on first access and registers it with SituationRegistry once
 * per holder, since lazy runs its block only once.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.CynelixSplashAdStrategy

class SplashAdStrategyHolder {
    internal val cynelixSplashAdStrategy: CynelixSplashAdStrategy by lazy {
        DisableSplashAdStrategy(false).also {
            SituationRegistry.addSituationListener(it)
        }
    }
}
