/*
 * Reads back typed preference values described in a JSON string and rewrites each entry's Value
 * with what the matching PreferenceReader returns. The input maps each preference name to an array
 * of files, and each file has a path and a data array of Key, Value and Type entries. The walk
 * goes name, then file, then entry, and the reader for a name is looked up once before its files.
 * The same JSON objects are updated in place and collected into a new result object, which is
 * serialized only when the caller asks for it.
 */
package app.bridge.prefs

import android.content.Context

import org.json.JSONArray
import org.json.JSONObject

object SettingsJson {
    @JvmStatic
    fun applyJsonSettings(
        readers: Map<String, PreferenceReader>?,
        settings: String?,
        needReturnSettings: Boolean,
        context: Context
    ): String? {
        // A null or empty readers map or settings string yields null before any parsing happens.
        if (readers.isNullOrEmpty()) {
            return null
        }
        if (settings.isNullOrEmpty()) {
            return null
        }

        val ansJson = JSONObject()
        // JSONObject throws JSONException on malformed text, and getJSONArray/getString below
        // throw when a field is absent, so one bad entry aborts the whole call.
        val jsonObject = JSONObject(settings)
        for (preferenceName in jsonObject.keys()) {
            val ansArray = JSONArray()
            // A preference name with no registered reader makes the whole call return null, even
            // when earlier names were already read.
            val reader = readers[preferenceName] ?: return null
            val fileNameJsonArray = jsonObject.getJSONArray(preferenceName)
            for (i in 0 until fileNameJsonArray.length()) {
                val fileName = fileNameJsonArray.getJSONObject(i)
                val ansAllData = JSONArray()
                val preferenceFileName = fileName.getString("path")
                val allDataJsonArray = fileName.getJSONArray("data")
                for (j in 0 until allDataJsonArray.length()) {
                    val data = allDataJsonArray.getJSONObject(j)
                    val key = data.getString("Key")
                    // Value is always read as a string and, for scalar types, parsed into the
                    // reader's default: Type int with Value "3" calls getInt(context, path, key,
                    // 3), and a returned 7 is written back as "7". A number that does not parse
                    // throws NumberFormatException.
                    val value = data.getString("Value")
                    val type = data.getString("Type")
                    if (type == "bool") {
                        val deleteValue = reader.getBoolean(
                            context, preferenceFileName, key, value.toBoolean()
                        )
                        data.put("Value", deleteValue.toString())
                    } else if (type == "string") {
                        val deleteValue = reader.getString(context, preferenceFileName, key, value)
                        // A null string is stored as JSONObject.NULL, so the key stays in the
                        // output as JSON null instead of being removed.
                        data.put("Value", deleteValue ?: JSONObject.NULL)
                    } else if (type == "int") {
                        val deleteValue =
                            reader.getInt(context, preferenceFileName, key, value.toInt())
                        data.put("Value", deleteValue.toString())
                    } else if (type == "long") {
                        val deleteValue =
                            reader.getLong(context, preferenceFileName, key, value.toLong())
                        data.put("Value", deleteValue.toString())
                    } else if (type == "float") {
                        val deleteValue =
                            reader.getFloat(context, preferenceFileName, key, value.toFloat())
                        data.put("Value", deleteValue.toString())
                    } else if (type == "double") {
                        val deleteValue =
                            reader.getDouble(context, preferenceFileName, key, value.toDouble())
                        data.put("Value", deleteValue.toString())
                    } else if (type == "string array") {
                        // For the collection types, Value holds a JSON array encoded inside the
                        // string, and the result is encoded back the same way; a null result from
                        // the reader becomes "[]".
                        val jsonArray = JSONArray(value)
                        val default = Array(jsonArray.length()) { jsonArray.getString(it) }
                        val arrayDeleteValue = reader.getStringArray(
                            context,
                            preferenceFileName,
                            key,
                            default
                        )

                        val deleteValue = JSONArray()
                        arrayDeleteValue?.forEach { deleteValue.put(it) }

                        data.put("Value", deleteValue.toString())
                    } else if (type == "string set") {
                        val jsonArray = JSONArray(value)
                        // The default set drops duplicate strings, and the output follows the
                        // returned set's iteration order.
                        val default = mutableSetOf<String>().also {
                            for (m in 0 until jsonArray.length()) {
                                val string = jsonArray.getString(m)
                                it.add(string)
                            }
                        }
                        val arrayDeleteValue = reader.getStringSet(
                            context,
                            preferenceFileName,
                            key,
                            default
                        )

                        val deleteValue = JSONArray()
                        arrayDeleteValue?.forEach { deleteValue.put(it) }

                        data.put("Value", deleteValue.toString())
                    } else if (type == "byte array") {
                        val jsonArray = JSONArray(value)
                        // Each number is narrowed to a signed byte, so 200 becomes -56 both in the
                        // default and in the written-back array.
                        val default =
                            ByteArray(jsonArray.length()) { jsonArray.getInt(it).toByte() }
                        val arrayDeleteValue = reader.getBytes(
                            context,
                            preferenceFileName,
                            key,
                            default
                        )

                        val deleteValue = JSONArray()
                        arrayDeleteValue?.forEach { deleteValue.put(it) }

                        data.put("Value", deleteValue.toString())
                    }
                    // An entry with an unrecognized Type is copied through with its Value
                    // unchanged.
                    ansAllData.put(data)
                }
                fileName.put("data", ansAllData)
                ansArray.put(fileName)
            }
            ansJson.put(preferenceName, ansArray)
        }
        // When needReturnSettings is false, the reads still run but nothing is returned.
        return if (needReturnSettings) ansJson.toString() else null
    }
}
