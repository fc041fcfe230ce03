package app.graphics.util

import kit.core.util.collection.ext.removeWhenMatches as removeMatching

/** Removes the elements of [list] that match and returns them, in iteration order. */
fun <T> removeWhenMatches(list: MutableCollection<T>, predicate: (T) -> Boolean): List<T> =
    list.removeMatching(predicate)
