@file:JvmMultifileClass
@file:JvmName("FeedUtilsKt")

package app.community.util

import org.json.JSONObject
import java.text.BreakIterator
import kotlin.math.abs

/** Calls [action] with the string when it is neither null nor blank. */
fun String?.doOnNotBlank(action: (String) -> Unit) {
    if (!isNullOrBlank()) action(this)
}

@JvmName("doOnNotBlankOf")
fun doOnNotBlank(text: String?, action: (String) -> Unit) = text.doOnNotBlank(action)

fun isEmptyString(s: CharSequence?): Boolean = s.isNullOrEmpty()

/** The string as a quoted JSON string literal (for handing it to JS). */
fun String?.toJsonString(): String = JSONObject.quote(this ?: "")

@JvmName("toJsonStringOf")
fun toJsonString(s: String?): String = s.toJsonString()

/** A JSONObject as a quoted JSON string literal. */
@JvmName("jsonObjectToJsonString")
fun JSONObject?.toJsonString(): String = (this ?: JSONObject()).toString().toJsonString()

/** A map (such as log_pb) as a JSON object string. */
@JvmName("mapToJsonString")
fun Map<*, *>?.toJsonString(): String = if (this == null) "{}" else JSONObject(this).toString()

@JvmName("mapToJsonStringOf")
fun toJsonString(map: Map<*, *>?): String = map.toJsonString()

/** The string parsed as a JSONObject, or an empty one if it is not valid JSON. */
fun String?.toJsonObjectSafe(): JSONObject = try {
    JSONObject(this ?: "")
} catch (e: Exception) {
    JSONObject()
}

@JvmName("toJsonObjectSafeOf")
fun toJsonObjectSafe(s: String?): JSONObject = s.toJsonObjectSafe()

fun isFloatEqual(a: Float, b: Float): Boolean = abs(a - b) < 1e-6f

fun <T> Iterable<T>.toJavaArrayList(): java.util.ArrayList<T> = java.util.ArrayList<T>().also { list -> forEach { list.add(it) } }

/** The text split into user-perceived characters (graphemes). */
fun splitGraphemes(text: String): List<String> {
    val it = BreakIterator.getCharacterInstance()
    it.setText(text)
    val out = ArrayList<String>()
    var start = it.first()
    var end = it.next()
    while (end != BreakIterator.DONE) {
        out.add(text.substring(start, end))
        start = end
        end = it.next()
    }
    return out
}

/** A grapheme of ASCII only counts 1 in the standard length; any other counts 2. */
fun isSingleCountUnit(grapheme: String): Boolean = grapheme.all { it.code < 128 }

/** Length where ASCII counts 1 and other graphemes (CJK, emoji) count 2. */
fun String.getStandardLength(): Int = splitGraphemes(this).sumOf { if (isSingleCountUnit(it)) 1 else 2 }

@JvmName("getStandardLengthOf")
fun getStandardLength(text: String): Int = text.getStandardLength()

/** Start index of the last grapheme: deleting from there drops one standard character. */
fun String.getLastStandardCharIndex(): Int = if (isEmpty()) 0 else length - splitGraphemes(this).last().length

@JvmName("getLastStandardCharIndexOf")
fun getLastStandardCharIndex(text: String): Int = text.getLastStandardCharIndex()

/** The longest piece of [text] from [start] whose standard length is at most [width]. */
fun subStringByWidth(text: String, start: Int, width: Int): String {
    if (start >= text.length) return ""
    var used = 0
    val sb = StringBuilder()
    for (g in splitGraphemes(text.substring(start))) {
        val w = if (isSingleCountUnit(g)) 1 else 2
        if (used + w > width) break
        used += w
        sb.append(g)
    }
    return sb.toString()
}

/** The text cut into lines of at most [width] standard length each. */
fun String.splitToLines(width: Int): List<String> {
    val lines = ArrayList<String>()
    var start = 0
    while (start < length) {
        val piece = subStringByWidth(this, start, width)
        if (piece.isEmpty()) break
        lines.add(piece)
        start += piece.length
    }
    return lines
}

/** Update count shown for a source: last week's when there is one, else last month's. */
fun formatUpdateCount(lastWeek: Number, lastMonth: Number): String =
    if (lastWeek.toLong() > 0) "近一周更新${lastWeek}" else "近一月更新${lastMonth}"

/** The same line from a source's updated-lately flags, which carry no count: a set flag counts as 1. */
fun formatUpdateCount(lastWeek: Boolean, lastMonth: Boolean): String =
    formatUpdateCount(if (lastWeek) 1 else 0, if (lastMonth) 1 else 0)

fun optFlag(json: JSONObject?, key: String, default: Boolean): Boolean {
    if (json == null || !json.has(key)) return default
    return when (val v = json.opt(key)) {
        is Boolean -> v
        is Number -> v.toInt() > 0
        is String -> v == "1" || v.equals("true", true)
        else -> default
    }
}

/** Copies every key of [b] into [a] (b wins) and returns [a]. */
fun mergeJson(a: JSONObject?, b: JSONObject?): JSONObject? {
    if (a == null) return b
    b?.keys()?.forEach { a.put(it, b.opt(it)) }
    return a
}

fun parseJsonOrNull(s: String?): JSONObject? = try {
    if (s.isNullOrEmpty()) null else JSONObject(s)
} catch (e: Exception) {
    null
}
