/*
 * Converts JSON values to Boolean for Gson. JSON null reads as false, and true/false tokens pass
 * through unchanged. Any other value is read as a string, and only "1" or "true" in any letter
 * case becomes true. parseBoolean applies the same rules to an android.util.JsonReader. write
 * emits the Boolean as the string "true" or "false", which read maps back to the same value.
 */
package com.bytedance.tiktok.base.model.base

import android.text.TextUtils
import android.util.JsonReader
import android.util.JsonToken
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonWriter
import java.io.IOException

class IntToBooleanJsonAdapter : TypeAdapter<Any?>() {


    @Throws(IOException::class)
    fun parseBoolean(reader: JsonReader): Boolean {
        // The null token is consumed before returning, so the reader moves past it and the caller
        // can continue with the next value.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return false
        }
        try {
            if (reader.peek() == JsonToken.BOOLEAN) {
                return reader.nextBoolean()
            }
            // nextString also accepts number tokens, so 1 becomes "1" and reads as true, while 0
            // or 2 read as false. An empty string also gives false.
            val value = reader.nextString()
            if (!TextUtils.isEmpty(value)) {
                return "1" == value || "true" == value?.lowercase()
            }
        } catch (e: Exception) {
            // This catches failures such as an object or array token, where nextString throws. The
            // error is logged and the value is read as false.
            e.printStackTrace()
            return false
        }

        return false
    }

    @Throws(IOException::class)
    override fun read(reader: com.google.gson.stream.JsonReader): Any? {
        var result = false
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
            reader.nextNull()
            return false
        }
        try {
            if (reader.peek() == com.google.gson.stream.JsonToken.BOOLEAN) {
                return reader.nextBoolean()
            }
            // Follows the same rules as parseBoolean. "TRUE" lowercases to "true" and gives true,
            // and "yes" gives false.
            val value = reader.nextString()
            if (!TextUtils.isEmpty(value)) {
                return "1" == value || "true" == value?.lowercase()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return result
    }


    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Any?) {
        if (value == null) {
            writer.nullValue()
        } else {
            // value must be a Boolean, otherwise the cast throws ClassCastException. The output is
            // a quoted string, so true is written as "true", not as a JSON boolean token.
            val booleanValue = (value as Boolean).toString()
            writer.value(booleanValue)
        }
    }
}
