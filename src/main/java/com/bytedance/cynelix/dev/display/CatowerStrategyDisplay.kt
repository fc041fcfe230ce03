package com.bytedance.cynelix.dev.display

/**
 * Base of the strategies and situations that the strategy debug screen lists; each one is known by
 * its class name.
 */
abstract class CatowerStrategyDisplay {
    open val displayName: String
        get() = javaClass.simpleName

    /** Whether the strategy debug screen has switched strategy [id] on. */
    fun isStrategyEnabled(id: Int): Boolean = id in enabledStrategies

    /** Hook for the debug screen: the values shown for this strategy changed. */
    open fun notifyDisplayContentChange() {}

    companion object {
        val enabledStrategies: MutableSet<Int> = java.util.concurrent.CopyOnWriteArraySet()
    }
}
