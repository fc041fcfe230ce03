package app.player

import java.util.concurrent.locks.ReentrantLock

/**
 * State of the engine's media data loader: loadState stays 0 until it is started, and the lock
 * guards tasks handed to it.
 */
class DataLoader {
    @Volatile
    var loadState = 0
    val lock = ReentrantLock()
    var isEnabled = false

    /** Started: loadState left 0. */
    val isRunning: Boolean
        get() = loadState != 0

    /** The cache key and size of the data a finished task loaded; either may be unknown. */
    class Holder(@JvmField val key: String?, @JvmField val size: Long?)

    /** Holds the one loader of the process. */
    object SourceStore {
        val dataLoader = DataLoader()
    }

    companion object {
        val sourceStore = SourceStore
        val dataLoader: DataLoader get() = SourceStore.dataLoader
    }
}
