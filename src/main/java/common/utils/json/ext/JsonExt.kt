package common.utils.json.ext

import org.json.JSONObject

/** Copies every key of [other] into this object; keys of [other] win. */
fun JSONObject.mergeJson(other: JSONObject?) {
    app.community.util.mergeJson(this, other)
}

/**
 * Parses an image size written as "width x height" ("720x1280"; "*" also separates). Anything
 * else gives null.
 */
fun String.parseSizePair(): Pair<Float, Float>? {
    val parts = split('x', 'X', '*')
    if (parts.size != 2) return null
    val width = parts[0].trim().toFloatOrNull() ?: return null
    val height = parts[1].trim().toFloatOrNull() ?: return null
    return width to height
}
