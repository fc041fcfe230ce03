package app.cache.image

import com.google.gson.Gson

/**
 * The one Gson instance the app shares.
 */
object GsonProvider {
    @JvmField
    val gson: Gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun gson(): Gson = gson
}

/** The name some callers give the shared Gson holder. */
typealias GsonInstance = GsonProvider
