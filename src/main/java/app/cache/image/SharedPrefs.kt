package app.cache.image

import com.bytedance.keva.Keva

/**
 * Every helper in this file reads and writes this one repo.
 */
val keva: Keva = Keva.getRepo("supreme_sp", 0)

fun putString(key: String, value: String) {
    keva.storeString(key, value)
}

fun getString(key: String): String {
    // A missing key reads as "", the same as a stored empty string.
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

fun getBoolean(key: String): Boolean {
    // A missing key reads as false.
    return keva.getBoolean(key, false)
}

fun getBooleanWithDefault(key: String, default: Boolean): Boolean {
    return keva.getBoolean(key, default)
}
