package app.toolkit.core.config

/**
 * Holds the creator marker under the name PageInfo and ArgumentBundle import; it is the same
 * marker as app.toolkit.CreatorFactory, so their holders work as MvpContext keys.
 */
class FastConfigManager {
    interface CreatorFactory<T> : app.toolkit.CreatorFactory<T>
}
