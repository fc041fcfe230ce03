/*
 * Wraps a context and carries a state store keyed by CreatorFactory objects. The debug channel
 * gets a SerializedStore, whose loads return fresh copies, and other channels get a MapStore,
 * which returns the stored objects.
 */
package app.mvp.base

import android.content.Context
import android.content.ContextWrapper
import app.debug.flags.AppInfoHolder
import app.toolkit.CreatorFactory
import java.io.Serializable

open class MvpContext(val base: Context) : ContextWrapper(base) {
    // Debug builds keep serialized copies of the stored values
    val store: StateStore = if (AppInfoHolder.appInfo.channel == "debug") {
        SerializedStore()
    } else {
        MapStore()
    }

    fun <E : Serializable> load(key: CreatorFactory<E>): E =
        store.get<E>(key) as E

    fun <E : Serializable> save(key: CreatorFactory<E>, value: E) {
        store.put(key, value)
    }

    fun <E : Serializable> loadOrNull(key: CreatorFactory<E>): E? =
        store.get<E>(key)
}
