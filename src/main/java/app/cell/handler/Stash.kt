/*
 * Holds objects and lists in two nested concurrent maps, keyed first by class and then by string
 * key, and creates each outer map on its first write. Writing null removes the entry, reads return
 * null when the store, class or key is missing, and the key-less overloads use DEFAULT_KEY. Room's
 * @Ignore keeps both stores out of persisted columns.
 */
package app.cell.handler

import androidx.room.Ignore
import java.util.concurrent.ConcurrentHashMap

open class Stash : CellStore {
    companion object {
        const val DEFAULT_KEY = ""
    }

    @Ignore
    private var listStore: ConcurrentHashMap<Class<*>, ConcurrentHashMap<String, List<*>>>? = null

    @Ignore
    private var objStore: ConcurrentHashMap<Class<*>, ConcurrentHashMap<String, Any>>? = null

    override fun getListStore() = listStore
    override fun setListStore(store: ConcurrentHashMap<Class<*>, ConcurrentHashMap<String, List<*>>>?) { listStore = store }
    override fun getObjStore() = objStore
    override fun setObjStore(store: ConcurrentHashMap<Class<*>, ConcurrentHashMap<String, Any>>?) { objStore = store }

    open fun <T : Any> stash(kls: Class<T>, obj: T?, key: String) {
        // The lock covers only creating the outer map, so two first writers share one map, and
        // later puts rely on the concurrent maps.
        val dest = synchronized(this) {
            if (objStore == null) {
                ConcurrentHashMap<Class<*>, ConcurrentHashMap<String, Any>>().apply {
                    objStore = this
                }
            } else {
                objStore
            }
        }
        val tar = dest?.get(kls) ?: run {
            val created = ConcurrentHashMap<String, Any>()
            // putIfAbsent returns a map that another thread inserted meanwhile, or null when
            // created went in, so both writers end up using the same inner map.
            dest?.putIfAbsent(kls, created) ?: created
        }

        if (obj != null) {
            tar[key] = obj
        } else {
            tar.remove(key)
        }
    }

    open fun <T : Any> stashList(kls: Class<T>, list: List<T>?, key: String) {
        val dest = synchronized(this) {
            if (listStore == null) {
                ConcurrentHashMap<Class<*>, ConcurrentHashMap<String, List<*>>>().apply {
                    listStore = this
                }
            } else {
                listStore
            }
        }

        val tar = dest?.get(kls) ?: run {
            val created = ConcurrentHashMap<String, List<*>>()
            dest?.putIfAbsent(kls, created) ?: created
        }
        if (list != null) {
            tar[key] = list
        } else {
            tar.remove(key)
        }
    }

    open fun <T : Any> stashPop(kls: Class<T>, key: String): T? {
        // The cast to T is unchecked, so the value is not tested against kls here.
        return objStore?.get(kls)?.get(key) as? T
    }

    open fun <T : Any> stashPopList(kls: Class<T>, key: String): List<T>? {
        return listStore?.get(kls)?.get(key) as? List<T>
    }

    fun <T : Any> stashPop(kls: Class<T>): T? {
        return stashPop(kls, DEFAULT_KEY)
    }

    fun <T : Any> stashPopList(kls: Class<T>): List<T>? {
        return stashPopList(kls, DEFAULT_KEY)
    }

    fun <T : Any> stash(kls: Class<T>, obj: T?) {
        stash(kls, obj, DEFAULT_KEY)
    }

    fun <T : Any> stashList(kls: Class<T>, list: List<T>?) {
        stashList(kls, list, DEFAULT_KEY)
    }
}
