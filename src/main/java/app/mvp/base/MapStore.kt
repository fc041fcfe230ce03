/*
 * Keeps each stored value by reference in a concurrent map, so later changes to that object show
 * through get.
 */
package app.mvp.base

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class MapStore : StateStore {
    val entries: MutableMap<Any, Serializable> = ConcurrentHashMap()

    override fun <E : Serializable> put(key: Any, value: E) {
        entries[key] = value
    }

    override fun <E : Serializable> get(key: Any): E? = entries[key] as? E
}
