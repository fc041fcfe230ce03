/*
 * Holds one link with its id and metadata, and serializes all three to a JSON string.
 */
package app.link.info

import app.cache.image.GsonProvider
import app.community.util.toJsonString
import app.renneria.model.RenneRia
import org.json.JSONObject

data class LinkInfo(
    val linkId: Long,
    val link: String,
    val linkMetaJsonObj: RenneRia
) {
    fun toJson3(): String {
        return JSONObject().apply {
            put("id", linkId)
            put("link", link)
            // Gson turns the metadata into JSON text first, so it nests as an object and not as a
            // quoted string.
            put("meta", JSONObject(GsonProvider.gson.toJson(linkMetaJsonObj)))
        }.toString().toJsonString()
    }

    companion object
}
