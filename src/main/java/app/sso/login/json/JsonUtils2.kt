/*
 * Holds one lazily built Gson that uses TreeMapJsonDeserializer for TreeMap targets, and offers
 * parsing that returns null instead of throwing, plus serialization.
 */
package app.sso.login.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ss.android.anywheredoor.utils.json.TreeMapJsonDeserializer
import java.util.TreeMap
import kotlin.jvm.JvmStatic

object JsonUtils2 {

    val defaultGson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(TreeMap::class.java, TreeMapJsonDeserializer())
            .create()
    }

    @JvmStatic
    fun <T> fromJsonOrNull(jsonStr: String?, classOfT: Class<T>): T? {

        // Any throwable, malformed input included, is printed and turned into null.
        try {
            return defaultGson.fromJson(jsonStr, classOfT)
        } catch (t: Throwable) {
            t.printStackTrace()

        }
        return null
    }


    @JvmStatic
    fun toJson2(src: Any?): String {
        return defaultGson.toJson(src)
    }
}
