package common.action.impression.db.converter

import androidx.room.TypeConverter
import org.json.JSONArray
import org.json.JSONException

/**
 * Room stores an impression array as its JSON text; text that does not parse reads back as null.
 */
class ImpressionConverters {
    @TypeConverter
    fun fromJsonArray(array: JSONArray?): String? = array?.toString()

    @TypeConverter
    fun toJsonArray(text: String?): JSONArray? = text?.let {
        try {
            JSONArray(it)
        } catch (e: JSONException) {
            null
        }
    }
}
