package app.toolkit.pool

/**
 * Marks a view that a pool may keep and hand out again.
 */
interface PoolItem
