/*
 * Bundles a per-argument paging source creator with paging configuration values.
 */
package app.paging.ui

class SourceFactoryHolder<T>(
    val sourceCreator: (T) -> RefreshKeyPagingSource,
    val pageSize: Int,
    val prefetchDistance: Int,
    val initialLoadSize: Int,
    val enablePlaceholders: Boolean,
)
