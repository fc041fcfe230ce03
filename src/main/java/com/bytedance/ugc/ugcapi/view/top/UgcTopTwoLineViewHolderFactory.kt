/*
 * Singleton with a private constructor; instance is created lazily on first access, under
 * synchronized initialization.
 */
package com.bytedance.ugc.ugcapi.view.top

class UgcTopTwoLineViewHolderFactory private constructor() {

    companion object {
        val instance: UgcTopTwoLineViewHolderFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UgcTopTwoLineViewHolderFactory() }
    }
}
