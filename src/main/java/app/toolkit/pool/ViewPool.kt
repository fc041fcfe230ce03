package app.toolkit.pool

/**
 * Views kept for reuse, by class; take one out while holding [lock].
 */
object ViewPool {
    val lock = Any()
    val pools = HashMap<Class<*>, MutableList<PoolItem>>()
}
