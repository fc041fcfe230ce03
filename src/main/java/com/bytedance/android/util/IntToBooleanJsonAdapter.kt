/*
 * Gson adapter turning loosely typed JSON into a Boolean: null, empty text and any read failure
 * give false, and text is true only when it is "1" or "true" in any case. Writing emits the text
 * "true" or "false" rather than a JSON boolean.
 */
package com.bytedance.android.util

import android.text.TextUtils
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

@Suppress("DEPRECATION")
class IntToBooleanJsonAdapter : TypeAdapter<Boolean>() {
    override fun read(reader: JsonReader): Boolean {
        //假如json返回的是null则return false
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return false
        }
        return try {
            // 使用peek方法，检查Reader下一个Token是不是Boolean
            if (reader.peek() == JsonToken.BOOLEAN) {
                reader.nextBoolean()
            } else {
                // nextString also reads JSON numbers, so 1 arrives as "1" and yields true, while 0
                // or 2 yield false.
                val string = reader.nextString()
                if (!TextUtils.isEmpty(string)) {
                    "1" == string || string.lowercase() == "true"
                } else {
                    false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Boolean?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.toString())
        }
    }
}
