/*
 * Turns a protobuf sub-card into a flat JSONObject. Its id becomes a string, its enums become
 * their wire numbers, and the first image, URL and video duration are taken from the nested lists.
 */
package app.renneria.model

import com.android.community.supreme.generated.Card
import org.json.JSONObject

fun Card.SubCard.toCardInfoItem(): JSONObject {
    val jsonObj = JSONObject()
    jsonObj.put("id", id.toString())
    jsonObj.put("card_type", cardType.number)
    jsonObj.put("sub_card_style_type", subCardStyleType.number)
    jsonObj.put("title", title)
    jsonObj.put("text", text)
    // When the list is empty, firstOrNull yields null, and org.json's put with a null value leaves
    // the key out.
    jsonObj.put("cover_url", imageListList.firstOrNull()?.url)
    jsonObj.put("link", urlsList.firstOrNull())
    renneria.videosList.firstOrNull()?.let { jsonObj.put("duration", it.duration) }
    // Runs last, so this duration wins over the renneria one.
    supremeSubscribeContentMeta.videoList.firstOrNull()?.let { jsonObj.put("duration", it.duration) }
    return jsonObj
}
