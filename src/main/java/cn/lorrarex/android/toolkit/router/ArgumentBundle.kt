/*
 * Stores navigation arguments in an insertion-ordered map keyed by string, and reads them back
 * with lenient type conversion. A Bundle given to the constructor is copied through putAll, which
 * keeps only Serializable values. When parceled, the whole map is written and read as one
 * serialized object, so every stored value must be Serializable. The typed getters convert between
 * numbers, strings and booleans. They return the supplied default when the key is missing, the
 * type does not match, or parsing throws.
 */
package cn.lorrarex.android.toolkit.router

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.toolkit.CreatorFactory
import java.io.Serializable

class ArgumentBundle : Parcelable, Serializable {

    private val argumentsMap: HashMap<String, Any?>

    constructor(extra: Bundle? = null) {
        argumentsMap = LinkedHashMap()
        extra?.let {
            putAll(it)
        }
    }

    constructor(parcel: Parcel) {
        // The map comes back as the map type that was serialized. The Bundle constructor creates a
        // LinkedHashMap, so key order survives a round trip.
        argumentsMap = parcel.readSerializable() as HashMap<String, Any?>
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(argumentsMap)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun containsKey(key: String): Any {
        return argumentsMap.containsKey(key)
    }

    fun get(key: String): Any? {
        return argumentsMap[key]
    }

    fun getBoolean(key: String, def: Boolean = false): Boolean {
        return try {
            // A Number is true when it is nonzero, so 0.5 gives true. A String is true for "true"
            // in any letter case; otherwise it is parsed as an Int, so "2" gives true, and "abc"
            // throws and falls back to def.
            when (val raw = argumentsMap[key]) {
                is Boolean -> raw
                is Number -> raw.toDouble() != 0.0
                is String -> "true".equals(raw, true) || raw.toInt() != 0
                else -> def
            }
        } catch (_: Throwable) {
            def
        }
    }

    fun getByteArray(key: String): ByteArray? {
        return argumentsMap[key] as? ByteArray
    }

    fun getDouble(key: String, def: Double = 0.toDouble()): Double {
        return try {
            when (val raw = argumentsMap[key]) {
                is Number -> raw.toDouble()
                is String -> raw.toDouble()
                else -> def
            }
        } catch (_: Throwable) {
            def
        }
    }

    fun getFloat(key: String, def: Float = 0.toFloat()): Float {
        return try {
            when (val raw = argumentsMap[key]) {
                is Number -> raw.toFloat()
                is String -> raw.toFloat()
                else -> def
            }
        } catch (_: Throwable) {
            def
        }
    }

    fun getInt(key: String, def: Int = 0): Int {
        return try {
            // Decimal numbers are truncated, so 2.9 gives 2, but the string "2.9" fails toInt and
            // returns def.
            when (val raw = argumentsMap[key]) {
                is Number -> raw.toInt()
                is String -> raw.toInt()
                is Boolean -> if (raw) 1 else 0
                else -> def
            }
        } catch (_: Throwable) {
            def
        }
    }

    fun getLong(key: String, def: Long = 0.toLong()): Long {
        return try {
            when (val raw = argumentsMap[key]) {
                is Number -> raw.toLong()
                is String -> raw.toLong()
                else -> def
            }
        } catch (_: Throwable) {
            def
        }
    }

    fun <T : Parcelable> getParcelable(key: String): T? {
        return argumentsMap[key] as? T
    }

    fun getSerializable(key: String): Serializable? {
        return argumentsMap[key] as? Serializable
    }

    fun getString(key: String, default: String = ""): String {
        return try {
            // Values of any other type, such as ByteArray or Parcelable, give the default rather
            // than their toString.
            when (val raw = argumentsMap[key]) {
                is String -> raw
                is Number -> raw.toString()
                is Boolean -> raw.toString()
                else -> default
            }
        } catch (_: Throwable) {
            default
        }
    }

    fun putAll(data: Bundle) {
        data.keySet().forEach {
            val value = data[it]
            // Values that are not Serializable are dropped without notice, because the map must
            // serialize as a whole when parceled.
            if (value is Serializable) {
                argumentsMap[it] = value
            }
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        argumentsMap[key] = value
    }

    fun putSerializable(key: String, value: Serializable) {
        argumentsMap[key] = value
    }

    object Holder : CreatorFactory<ArgumentBundle>

    companion object CREATOR : Parcelable.Creator<ArgumentBundle> {
        override fun createFromParcel(parcel: Parcel) = ArgumentBundle(parcel)

        override fun newArray(size: Int): Array<ArgumentBundle?> = arrayOfNulls(size)
    }
}
