/*
 * Reads and writes typed values in one Keva repository, which is opened once when this file's
 * class first loads. JvmName lets Java call the top-level functions as static methods of
 * SharedPrefs. SharedPrefsKt repeats them as @JvmStatic members for callers that use that name.
 * The three typealiases all name that same object.
 */
@file:JvmName("SharedPrefs")

package app.cache.image

import com.bytedance.keva.Keva

/**
 * The repository name is fixed, so every helper here reads and writes the same set of keys.
 */
val keva: Keva = Keva.getRepo("supreme_sp", 0)

fun putString(key: String, value: String) {
    keva.storeString(key, value)
}

fun getString(key: String): String {
    return keva.getString(key, "")
}

fun getStringWithDefault(key: String, default: String): String {
    return keva.getString(key, default)
}


fun putLong(key: String, value: Long) {
    keva.storeLong(key, value)
}

fun getLongWithDefault(key: String, default: Long): Long {
    return keva.getLong(key, default)
}


fun putInt(key: String, value: Int) {
    keva.storeInt(key, value)
}

fun putBoolean(key: String, value: Boolean) {
    keva.storeBoolean(key, value)
}

/**
 * A missing key and a stored false both read as false; getBooleanWithDefault can tell them apart.
 */
fun getBoolean(key: String): Boolean {
    return keva.getBoolean(key, false)
}

fun getBooleanWithDefault(key: String, default: Boolean): Boolean {
    return keva.getBoolean(key, default)
}

/** The helpers above under the facade name that Java and some Kotlin callers write. */
object SharedPrefsKt {
    @JvmStatic fun putString(key: String, value: String) = app.cache.image.putString(key, value)
    @JvmStatic fun getString(key: String) = app.cache.image.getString(key)
    @JvmStatic fun getStringWithDefault(key: String, default: String) = app.cache.image.getStringWithDefault(key, default)
    @JvmStatic fun putBoolean(key: String, value: Boolean) = app.cache.image.putBoolean(key, value)
    @JvmStatic fun getBooleanWithDefault(key: String, default: Boolean) = app.cache.image.getBooleanWithDefault(key, default)
    @JvmStatic fun putLong(key: String, value: Long) = app.cache.image.putLong(key, value)
    @JvmStatic fun getLongWithDefault(key: String, default: Long) = app.cache.image.getLongWithDefault(key, default)
    @JvmStatic fun putInt(key: String, value: Int) = app.cache.image.putInt(key, value)
    /**
     * getInt is defined only in this object and reads the repository directly; there is no
     * top-level getInt.
     */
    @JvmStatic fun getInt(key: String, default: Int) = keva.getInt(key, default)
}

typealias KeyValueStore = SharedPrefsKt
typealias KeyValueCache = SharedPrefsKt
typealias KevaHelper = SharedPrefsKt
