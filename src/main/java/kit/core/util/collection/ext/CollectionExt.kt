package kit.core.util.collection.ext

/**
 * Removes the elements that match and returns them in iteration order; works on copy-on-write
 * collections, whose iterators cannot remove.
 */
fun <T> MutableCollection<T>.removeWhenMatches(predicate: (T) -> Boolean): List<T> {
    val removed = filter(predicate)
    removeAll(removed)
    return removed
}
