package com.bytedance.cynelix.dev.display

/**
 * Base of the strategies and situations that the strategy debug screen lists; each one is known by
 * its class name.
 */
abstract class CatowerStrategyDisplay {
    open val displayName: String
        get() = javaClass.simpleName
}
