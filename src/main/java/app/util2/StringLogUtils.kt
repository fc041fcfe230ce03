/*
 * Collects one-line helpers that other code calls as static methods. They cover string and
 * StringBuilder concatenation, log writes to several loggers, small integer, float and double
 * formulas, and filling maps, lists and JSON. They also set up Android views and animators and
 * make a few protobuf, settings and event-reporting calls. The object keeps no fields, so methods
 * share no state; the only links between them are aliases that forward to an earlier helper, such
 * as the four assertion builders to createStackAssertion and the event wrappers to logEvent.
 * Methods taking a StringBuilder append to the caller's instance in place, so text builds up
 * across calls, and most return the builder's whole content. Two helpers reach package-private
 * library members through reflection on every call.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.util2

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.cache.image.MainThreadPoster
import app.cache.image.ShowLongToastAction
import app.cache.image.ShowShortToastAction
import app.graphics.util.toJsonString
import app.interceptor.chain.BranchInterceptor
import app.interceptor.chain.InterceptorEntry
import app.garrora.track.EntranceReport
import app.player.PopupRenderer
import app.router.ClassPathList
import app.toolkit.Logger2
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.SourceOuterClass
import com.bytedance.common.utility.Logger
import com.bytedance.components.comment.event.JsCommentUpdateEvent
import com.bytedance.lego.init.model.InitTaskInfo
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.api.exposed.ExposedManager
import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.news.common.settings.internal.LocalCache
import com.bytedance.news.common.settings.internal.MetaInfo
import com.bytedance.services.apm.api.IEnsure
import com.facebook.imageformat.ImageFormat
import com.google.protobuf.BinaryWriter
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.DescriptorProtos
import com.huawei.hms.support.log.HMSLog
import com.meizu.cloud.pushinternal.DebugLogger
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.messagebus.BusProvider
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.vivo.push.util.p
import kotlin.Pair
import kotlin.jvm.internal.Intrinsics
import s0.c0.m.b.x0.e.q
import s0.c0.m.b.x0.e.z.b
import s0.c0.m.b.x0.m.n1.g
import s0.c0.m.b.x0.m.n1.j
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.Locale
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

object StringLogUtils {

/**
 * Log.e gets e as its throwable argument, so e's stack trace is printed after the message first +
 * second.
 */
@JvmStatic fun logNumberFormatException(first: String, second: String, e: NumberFormatException) {
    // LorveTraUtils.reportThrowableWithMessage (LorveTraUtils is out of the build)
    Log.e("LorveTraUtils", first + second, e)
}

@JvmStatic fun concatStringChar(text: String, ch: Char): String = text + ch

/**
 * The middle value goes in through its toString, and the builder comes back unfinished so the
 * caller can keep appending.
 */
@JvmStatic fun concatStringKotlinType(first: String, kotlinType: j, second: String): StringBuilder =
    StringBuilder().append(first).append(kotlinType).append(second)

@JvmStatic fun logDebug(first: String, second: String, tag: String) {
    Log.d(tag, first + second)
}

@JvmStatic fun concatStringCharString(first: String, ch: Char, second: String): String =
    first + ch + second

/**
 * entries is changed in place by adding a ClassPathList that pairs clazz with classes; the
 * returned list is new and holds only name.
 */
@JvmStatic fun addClassEntryAndCreateList(clazz: Class<*>, classes: List<String>, entries: MutableList<in ClassPathList>, name: String): ArrayList<String> {
    entries.add(ClassPathList(clazz, classes))
    return ArrayList<String>().apply { add(name) }
}

@JvmStatic fun logError(first: String, second: String, tag: String) {
    Log.e(tag, first + second)
}

@JvmStatic fun concatStringInt(text: String, number: Int): String = text + number

@JvmStatic fun createSingletonList(value: String): ArrayList<String> =
    ArrayList<String>().apply { add(value) }

@JvmStatic fun logDebugWithLogger(first: String, second: String, tag: String) {
    Logger.d(tag, first + second)
}

/**
 * Subtracts the scaled distance from base, e.g. value 3, start 1, scale 2, base 10 gives 10 - 2 *
 * 2 = 6.
 */
@JvmStatic fun computeLinearOffset(value: Float, start: Float, scale: Float, base: Float): Float =
    base - (value - start) * scale

/**
 * Each given list gains one element; the list returned is a separate new one and stays empty.
 */
@JvmStatic fun addToTwoListsAndCreate(list: ArrayList<String>, first: String, otherList: ArrayList<String>, second: String): ArrayList<String> =
    ArrayList<String>().also {
        list.add(first)
        otherList.add(second)
    }

@JvmStatic fun logDebugThreeParts(first: String, second: String, third: String, tag: String) {
    Log.d(tag, first + second + third)
}

/**
 * endOffset counts back from the end, so it is zero or negative, e.g. "abcdef" with startIndex 1
 * and endOffset -2 gives substring(1, 4) = "bcd".
 */
@JvmStatic fun substringFromEnd(text: String, endOffset: Int, startIndex: Int): String =
    text.substring(startIndex, text.length + endOffset)

/**
 * Re-putting a key that is already present replaces its list but keeps the key's original position
 * in the LinkedHashMap iteration order.
 */
@JvmStatic fun putNewListInLinkedMap(map: LinkedHashMap<Any, ArrayList<Any>>, key: Any): ArrayList<Any> =
    ArrayList<Any>().also { map[key] = it }

@JvmStatic fun logErrorThreeParts(first: String, second: String, third: String, tag: String) {
    Log.e(tag, first + second + third)
}

@JvmStatic fun concatStringIntString(first: String, number: Int, second: String): String =
    first + number + second

/**
 * Any list already stored under key is replaced and no longer reachable through map; the new empty
 * list is returned so the caller fills it in place.
 */
@JvmStatic fun putNewListInMap(map: MutableMap<Any, ArrayList<Any>>, key: Any): ArrayList<Any> =
    ArrayList<Any>().also { map[key] = it }

/**
 * Checks run in order, so the first null argument throws with its matching name and later
 * arguments are not checked.
 */
@JvmStatic fun checkNotNullParams(value1: String?, name1: String, value2: String?, name2: String, value3: String?, name3: String) {
    Intrinsics.checkParameterIsNotNull(value1, name1)
    Intrinsics.checkParameterIsNotNull(value2, name2)
    Intrinsics.checkParameterIsNotNull(value3, name3)
}

@JvmStatic fun concatStringIntStringInt(first: String, firstNumber: Int, second: String, secondNumber: Int): String =
    first + firstNumber + second + secondNumber

/**
 * Int arithmetic wraps on overflow without error, e.g. value 7, multiplier 31, offset 3, factor 53
 * gives (217 + 3) * 53 = 11660.
 */
@JvmStatic fun computeHash(value: Int, multiplier: Int, offset: Int, factor: Int): Int =
    (value * multiplier + offset) * factor

/**
 * value and paramName are not read; json becomes text through string concatenation, and the event
 * is sent only after the log line is written.
 */
@JvmStatic fun reportEventWithJson(value: String, paramName: String, prefix: String, suffix: String, json: JSONObject, tag: String, eventName: String, eventJson: JSONObject) {
    Logger2.e(tag, prefix + suffix + json)
    AppLogNewUtils.onEventV3(eventName, eventJson)
}

@JvmStatic fun reportEventWithJson(eventName: String, params: JSONObject?) = eventName.reportEventWithJson(params)

/**
 * substring(startIndex) keeps the tail, e.g. "abcdef" from 2 appends "cdef"; a startIndex past the
 * length throws StringIndexOutOfBoundsException before the builder changes.
 */
@JvmStatic fun appendSubstring(text: String, startIndex: Int, builder: StringBuilder): String =
    builder.append(text.substring(startIndex)).toString()

/**
 * An InitTaskInfo already stored under key is replaced; the returned list is new and empty.
 */
@JvmStatic fun putTaskInfoAndCreateList(map: MutableMap<String, InitTaskInfo>, key: String, info: InitTaskInfo): ArrayList<String> {
    map[key] = info
    return ArrayList()
}

/**
 * JSONObject.put replaces any value already stored under key.
 */
@JvmStatic fun putConcatenatedJson(first: String, second: String, json: JSONObject, key: String) {
    json.put(key, first + second)
}

@JvmStatic fun concatStringLong(text: String, number: Long): String = text + number

/**
 * innerMap is stored under the class's simple name, and the returned HashMap is a separate new
 * empty map; classes with the same simple name in different packages share one key, so the later
 * call wins.
 */
@JvmStatic fun putClassSimpleNameMap(clazz: Class<*>, map: MutableMap<String, HashMap<Any, Any>>, innerMap: HashMap<Any, Any>): HashMap<Any, Any> =
    HashMap<Any, Any>().also { map[clazz.getSimpleName()] = innerMap }

/**
 * The enum goes out as a varint with no field tag; the returned sum does not depend on the write.
 */
@JvmStatic fun writeEnumAndSum(integer: Int, stream: CodedOutputStream, first: Int, second: Int): Int {
    stream.writeEnumNoTag(integer)
    return first + second
}

@JvmStatic fun concatStringUri(text: String, uri: Uri): String = text + uri

@JvmStatic fun createSingleEntryMap(key: String, value: String): HashMap<String, String> =
    HashMap<String, String>().also { it[key] = value }

@JvmStatic fun logThrowable(first: String, e: Throwable, tag: String) {
    Log.e(tag, first + e)
}

@JvmStatic fun concatStringFragment(first: String, fragment: Fragment, second: String): String =
    first + fragment + second

/**
 * If key1 equals key2, the second put overwrites the first and the map holds only value2.
 */
@JvmStatic fun createTwoEntryMap(key1: String, value1: String, key2: String, value2: String): HashMap<String, String> =
    HashMap<String, String>().also {
        it[key1] = value1
        it[key2] = value2
    }

/**
 * The tag's message is the builder's whole content after number is appended, and the builder keeps
 * the appended digits.
 */
@JvmStatic fun logBuilderDebug(builder: StringBuilder, number: Int, tag: String) {
    Log.d(tag, builder.append(number).toString())
}

@JvmStatic fun concatStringClass(text: String, clazz: Class<*>): String = text + clazz

@JvmStatic fun mergeProtoMessages(first: q, second: q): q {
    val builder = q.j0(first)
    builder.e(second)
    return builder.g()
}

/**
 * Appends in place and returns nothing, so the caller reads the builder afterwards.
 */
@JvmStatic fun appendIntAndTwoStrings(builder: StringBuilder, number: Int, first: String, second: String) {
    builder.append(number).append(first).append(second)
}

/**
 * A null value is rendered as the text "null".
 */
@JvmStatic fun concatStringObject(text: String, value: Any?): String = text + value

@JvmStatic fun createJsonWithLong(key: String, value: Long): JSONObject =
    JSONObject().also { it.put(key, value) }

@JvmStatic fun appendStringCharString(builder: StringBuilder, first: String, ch: Char, second: String) {
    builder.append(first).append(ch).append(second)
}

@JvmStatic fun concatStrings(first: String, second: String): String = first + second

@JvmStatic fun createJsonWithString(key: String, value: String): JSONObject =
    JSONObject().also { it.put(key, value) }

@JvmStatic fun appendStringLongString(builder: StringBuilder, first: String, number: Long, second: String) {
    builder.append(first).append(number).append(second)
}

@JvmStatic fun computeScaledOffset(value: Float, start: Float, scale: Float, base: Float): Float =
    base + (value - start) / scale

/**
 * Wraps the three values in a JsCommentUpdateEvent and posts it through BusProvider; which
 * subscribers receive it is decided by the bus.
 */
@JvmStatic fun postCommentUpdate(type: Int, id: String, json: JSONObject) {
    BusProvider.post(JsCommentUpdateEvent(type, id, json))
}

@JvmStatic fun logBuilderWithLogger(builder: StringBuilder, first: String, tag: String) {
    builder.append(first)
    Logger.d(tag, builder.toString())
}

@JvmStatic fun concatThreeStrings(first: String, second: String, third: String): String = first + second + third

/**
 * Appends the difference, e.g. end 1500 and start 1200 append 300; swapped arguments give a
 * negative number.
 */
@JvmStatic fun appendElapsed(end: Long, start: Long, builder: StringBuilder, suffix: String) {
    builder.append(end - start).append(suffix)
}

/**
 * Unlike the Log-based helpers, this one logs at info level through TTVideoEngineLog.
 */
@JvmStatic fun logBuilderInfo(builder: StringBuilder, first: String, tag: String) {
    builder.append(first)
    TTVideoEngineLog.i(tag, builder.toString())
}

@JvmStatic fun concatFourStrings(first: String, second: String, third: String, fourth: String): String =
    first + second + third + fourth

/**
 * apply() updates the in-memory preferences at once and writes to disk asynchronously, so the call
 * returns without reporting write errors.
 */
@JvmStatic fun savePreferenceString(preferences: SharedPreferences, key: String, value: String) {
    preferences.edit().putString(key, value).apply()
}

@JvmStatic fun appendThreeStrings(builder: StringBuilder, first: String, second: String, third: String) {
    builder.append(first).append(second).append(third)
}

@JvmStatic fun concatFiveStrings(first: String, second: String, third: String, fourth: String, fifth: String): String =
    first + second + third + fourth + fifth

@JvmStatic fun appendFourStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
    builder.append(first).append(second).append(third).append(fourth)
}

/**
 * A null e is rendered as the text "null".
 */
@JvmStatic fun concatThrowable(text: String, e: Throwable?): String = text + e

@JvmStatic fun appendBooleanAndTwoStrings(builder: StringBuilder, flag: Boolean, first: String, second: String) {
    builder.append(flag).append(first).append(second)
}

@JvmStatic fun concatType(text: String, type: Type): String = text + type

/**
 * For end 1500 and start 1200 the log line ends in 300; the returned current wall-clock time can
 * serve as start for the next measurement.
 */
@JvmStatic fun appendElapsedAndLog(end: Long, start: Long, builder: StringBuilder, tag: String): Long {
    builder.append(end - start)
    Logger2.e(tag, builder.toString())
    return System.currentTimeMillis()
}

@JvmStatic fun concatBoolean(text: String, flag: Boolean): String = text + flag

/**
 * key1 gets ExposedManager.getSettingsUsingTime() as text and key2 gets the name of the thread
 * running this call; existing values under either key are replaced.
 */
@JvmStatic fun putRuntimeInfo(map: MutableMap<String, String>, key1: String, key2: String) {
    map[key1] = ExposedManager.getSettingsUsingTime().toString()
    map[key2] = Thread.currentThread().name
}

/**
 * Like the other build* helpers, this appends to the caller's builder and returns its whole
 * content, e.g. a builder holding "n=" with 3 and ';' gives "n=3;".
 */
@JvmStatic fun buildIntChar(builder: StringBuilder, number: Int, ch: Char): String =
    builder.append(number).append(ch).toString()

/**
 * JSONObject(map) copies the entries, and the compact text added is like {"a":"1"}; key order
 * follows the HashMap's iteration, not insertion.
 */
@JvmStatic fun addMapAsJson(map: HashMap<String, String>, list: ArrayList<Any>) {
    list.add(JSONObject(map).toString())
}

@JvmStatic fun buildIntString(builder: StringBuilder, number: Int, suffix: String): String =
    builder.append(number).append(suffix).toString()

/**
 * expressionName is not read; equals returns false when fileExtension is null.
 */
@JvmStatic fun isFileExtension(format: ImageFormat, expressionName: String, value: String): Boolean =
    value == format.fileExtension

@JvmStatic fun buildLongString(builder: StringBuilder, number: Long, suffix: String): String =
    builder.append(number).append(suffix).toString()

@JvmStatic fun isFormatName(format: ImageFormat, expressionName: String, value: String): Boolean =
    value == format.name

@JvmStatic fun buildStringChar(builder: StringBuilder, text: String, ch: Char): String =
    builder.append(text).append(ch).toString()

/**
 * exists() is also true for a directory at path.
 */
@JvmStatic fun fileExists(path: String): Boolean = File(path).exists()

/**
 * floatToIntBits makes 0.0f and -0.0f hash differently while every NaN maps to a single bit
 * pattern.
 */
@JvmStatic fun computeFloatHash(value: Float, seed: Int, multiplier: Int): Int =
    (seed + java.lang.Float.floatToIntBits(value)) * multiplier

/**
 * offset counts back from the end, so offset 1 gives the last character, e.g. "abc" with 1 gives
 * 'c'; offset 0 throws.
 */
@JvmStatic fun charFromEnd(text: String, offset: Int): Char {
    return text.get(text.length - offset)
}

/**
 * Only text is lowercased, so part must already be lowercase to match, e.g. "Hello" with "He"
 * gives false; the default locale can change the case mapping of letters such as I.
 */
@JvmStatic fun containsIgnoreCase(text: String, part: String): Boolean =
    text.lowercase(Locale.getDefault()).contains(part)

@JvmStatic fun buildStringCharChar(builder: StringBuilder, text: String, first: Char, second: Char): String =
    builder.append(text).append(first).append(second).toString()

/**
 * Example: value 2, multiplier 3, offset 4, divisor 5 gives 10 / 5 = 2.0; a zero divisor yields
 * Infinity or NaN rather than an exception.
 */
@JvmStatic fun computeScaledSum(value: Double, multiplier: Double, offset: Double, divisor: Double): Double =
    (value * multiplier + offset) / divisor

@JvmStatic fun getBooleanOrNotNull(flags: b.b_2, index: Int, expressionName: String): Boolean {
    return flags.d(index)
}

/**
 * toString() of an exception includes its class name and then its message.
 */
@JvmStatic fun buildWithException(builder: StringBuilder, text: String, e: Exception): String =
    builder.append(text).append(e.toString()).toString()

/**
 * Example: value 1, addend 2, multiplier 31, offset 5, factor 1 gives (3 * 31 + 5) * 1 = 98;
 * overflow wraps.
 */
@JvmStatic fun computeCompositeHash(value: Int, addend: Int, multiplier: Int, offset: Int, factor: Int): Int =
    ((value + addend) * multiplier + offset) * factor

/**
 * name is not read; the animator is only configured and returned, not started, and duration is in
 * milliseconds.
 */
@JvmStatic fun createFloatAnimator(view: View, propertyName: String, values: FloatArray, name: String, duration: Long): ObjectAnimator =
    ObjectAnimator.ofFloat(view, propertyName, *values).also { it.duration = duration }

@JvmStatic fun buildTwoStrings(builder: StringBuilder, first: String, second: String): String =
    builder.append(first).append(second).toString()

/**
 * Same asynchronous apply() as savePreferenceString.
 */
@JvmStatic fun savePreferenceBoolean(preferences: SharedPreferences, key: String, value: Boolean) {
    preferences.edit().putBoolean(key, value).apply()
}

/**
 * The filter matches this one action and has no categories or data constraints.
 */
@JvmStatic fun createActionFilter(action: String): IntentFilter =
    IntentFilter().apply { addAction(action) }

@JvmStatic fun buildThreeStrings(builder: StringBuilder, first: String, second: String, third: String): String =
    builder.append(first).append(second).append(third).toString()

/**
 * setTextSize(float) treats size as scaled pixels (sp).
 */
@JvmStatic fun styleTextView(view: TextView, color: Int, size: Float, maxLines: Int) {
    view.setTextColor(color)
    view.setTextSize(size)
    view.setMaxLines(maxLines)
}

/**
 * The radius is in pixels and applies to all four corners.
 */
@JvmStatic fun createRoundedDrawable(shape: Int, color: Int, radius: Float): GradientDrawable =
    GradientDrawable().apply {
        setShape(shape)
        setColor(color)
        setCornerRadius(radius)
    }

@JvmStatic fun buildFourStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String): String =
    builder.append(first).append(second).append(third).append(fourth).toString()

/**
 * with(report) brings EntranceReport's member extension fillReportEntrance into scope so it can
 * run on json; the map is then stored as JSON text under key, replacing any existing value.
 */
@JvmStatic fun reportPageInfo(report: EntranceReport, json: JSONObject, info: PageInfo, name: String, map: Map<String, String>, key: String) {
    with(report) { json.fillReportEntrance(info, name) }
    json.put(key, map.toJsonString())
}

/**
 * Setting the text color is a side effect; the returned params are new and not attached to view.
 */
@JvmStatic fun createTextLayoutParams(view: TextView, color: Int, width: Int, height: Int): LinearLayout.LayoutParams {
    view.setTextColor(color)
    return LinearLayout.LayoutParams(width, height)
}

@JvmStatic fun buildBooleanChar(builder: StringBuilder, flag: Boolean, ch: Char): String =
    builder.append(flag).append(ch).toString()

/**
 * The enum's wire number is added as a boxed Int, not the enum constant.
 */
@JvmStatic fun addFeatureType(type: Common.FeatureType, list: MutableList<Any>) {
    list.add(type.getNumber())
}

/**
 * Reads through the LocalCache instance obtained for GlobalConfig.getContext().
 */
@JvmStatic fun getLocalSettings(key: String): SettingsData {
    return LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData(key)
}

@JvmStatic fun buildBooleanString(builder: StringBuilder, flag: Boolean, suffix: String): String =
    builder.append(flag).append(suffix).toString()

/**
 * expressionName is not read; the log_pb map field is stored as JSON text under key.
 */
@JvmStatic fun putLogPbMap(source: SourceOuterClass.Source, expressionName: String, json: JSONObject, key: String) {
    json.put(key, source.getLogPbMap().toJsonString())
}

/**
 * Example: value 2, multiplier 3, total 10, divisor 2 gives (10 - 6) / 2 = 2.0.
 */
@JvmStatic fun computeSubtractedQuotient(value: Double, multiplier: Double, total: Double, divisor: Double): Double =
    (total - value * multiplier) / divisor

/**
 * A null message is appended as the text "null".
 */
@JvmStatic fun appendThrowableMessage(e: Throwable, builder: StringBuilder): String =
    builder.append(e.message).toString()

/**
 * storage.apply() runs first, so the token is recorded only if that call returns without throwing.
 */
@JvmStatic fun updateStorageToken(storage: Storage, data: SettingsData, info: MetaInfo, key: String) {
    storage.apply()
    info.setStorageKeyUpdateToken(key, data.getToken())
}

/**
 * The finished entry is built and added before a fresh builder is started for clazz, so the caller
 * keeps chaining on the returned builder and the old one is left behind.
 */
@JvmStatic fun addAndCreateBuilder(builder: InterceptorEntry.InterceptorEntryBuilder, list: ArrayList<Any>, clazz: Class<out app.interceptor.chain.Interceptor2<*, *>>): InterceptorEntry.InterceptorEntryBuilder {
    list.add(builder.build())
    val nextBuilder = InterceptorEntry.InterceptorEntryBuilder()
    nextBuilder.withInterceptor(clazz)
    return nextBuilder
}

@JvmStatic fun appendThrowableString(e: Throwable, builder: StringBuilder): String =
    builder.append(e.toString()).toString()

/**
 * The length written is the byte count since startSize, e.g. 120 bytes now and 100 at start gives
 * 20; the varint goes before the tag because BinaryWriter fills its buffer in reverse, and a
 * failed lookup or invocation surfaces as a reflection exception.
 */
@JvmStatic fun writeVarintAndTag(writer: BinaryWriter, startSize: Int, fieldNumber: Int, wireType: Int) {
    // These members are package-private in protobuf-java, so they are reached by reflection.
    fun method(name: String, vararg types: Class<*>) =
        Class.forName("com.google.protobuf.BinaryWriter").getDeclaredMethod(name, *types).apply { isAccessible = true }
    val written = method("getTotalBytesWritten").invoke(writer) as Int
    method("writeVarint32", Int::class.javaPrimitiveType!!).invoke(writer, written - startSize)
    method("writeTag", Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!).invoke(writer, fieldNumber, wireType)
}

/**
 * put replaces any branch already under key; the new Branch is returned so the caller can
 * configure it.
 */
@JvmStatic fun putNewEntry(map: HashMap<String, BranchInterceptor.Branch>, key: String): BranchInterceptor.Branch {
    val branch = BranchInterceptor.Branch()
    map.put(key, branch)
    return branch
}

/**
 * getName() gives the bare method name without parameter types.
 */
@JvmStatic fun appendMethodName(method: Method, builder: StringBuilder, suffix: String): String =
    builder.append(method.getName()).append(suffix).toString()

/**
 * The popup cell at (row, column) receives the text produced by PopupRenderer.formatValue.
 */
@JvmStatic fun sendEncodedBytes(source: TTVideoEngine.s, key: Int, popup: PopupRenderer, row: Int, column: Int) {
    popup.setText(row, column, PopupRenderer.formatValue(source.e(key)))
}

/**
 * Throwable() captures the stack at this point, so the logged trace starts inside this helper; the
 * AssertionError is returned, not thrown, and the caller must throw it.
 */
@JvmStatic fun createStackAssertion(builder: StringBuilder, tag: String, message: String): AssertionError {
    builder.append(Log.getStackTraceString(Throwable()))
    Logger2.logFailure(tag, builder.toString())
    return AssertionError(message)
}

/**
 * Integer division truncates toward zero, e.g. value 10, offset 3, multiplier 5, divisor 4 gives
 * 35 / 4 = 8; divisor 0 throws ArithmeticException.
 */
@JvmStatic fun computeScaledDifference(value: Int, offset: Int, multiplier: Int, divisor: Int): Int =
    (value - offset) * multiplier / divisor

/**
 * The popup cell at (row, column) receives the result's toString.
 */
@JvmStatic fun sendEngineValue(engine: TTVideoEngine, key: Int, popup: PopupRenderer, row: Int, column: Int) {
    popup.setText(row, column, engine.k(key).toString())
}

/**
 * index follows the declaration order of messages in the descriptor; an index out of range throws
 * IndexOutOfBoundsException.
 */
@JvmStatic fun getCommonMessageType(index: Int): Any = CommonApi.getDescriptor().messageTypes.get(index)

/**
 * The value before the increment is appended, e.g. a counter at 4 appends 4 and becomes 5;
 * concurrent callers each get a distinct number.
 */
@JvmStatic fun appendAndIncrement(counter: AtomicInteger, builder: StringBuilder): String {
    builder.append(counter.getAndIncrement())
    return builder.toString()
}

@JvmStatic fun <S> addPair(first: S, second: S, list: ArrayList<Pair<S, S>>) {
    list.add(Pair(first, second))
}

/**
 * Same lookup as getCommonMessageType but on DescriptorProtos.
 */
@JvmStatic fun getDescriptorMessageType(index: Int): Any = DescriptorProtos.getDescriptor().messageTypes.get(index)

/**
 * Appends the KClass's toString for the runtime class, not Class.getName().
 */
@JvmStatic fun appendKotlinClassName(marker: g, builder: StringBuilder): String {
    builder.append(marker::class)
    return builder.toString()
}

/**
 * value is added as a boxed Int, and the returned sum is independent of the list.
 */
@JvmStatic fun addIntAndSum(value: Int, list: ArrayList<Any>, first: Int, second: Int): Int {
    list.add(value)
    return first + second
}

/**
 * expressionName is not read; a null animated value throws NullPointerException carrying message.
 */
@JvmStatic fun getAnimatedValueOrThrow(animator: ValueAnimator, expressionName: String, message: String): Any {
    val animatedValue = animator.getAnimatedValue()
    Objects.requireNonNull(animatedValue, message)
    return animatedValue
}

@JvmStatic fun appendKotlinClassNameOf(kotlinType: j, builder: StringBuilder): String {
    builder.append(kotlinType::class)
    return builder.toString()
}

/**
 * A null message is appended as "null" before HMSLog.e writes the builder's whole content.
 */
@JvmStatic fun logExceptionHms(e: Exception, builder: StringBuilder, tag: String) {
    builder.append(e.message)
    HMSLog.e(tag, builder.toString())
}

/**
 * offset must be negative, e.g. size 5 with -1 gives index 4; offset 0 or more throws
 * IndexOutOfBoundsException.
 */
@JvmStatic fun getFromEnd(list: List<Any>, offset: Int): Any {
    return list.get(list.size + offset)
}

@JvmStatic fun createBuilderWithChar(ch: Char): StringBuilder =
    StringBuilder().append(ch)

@JvmStatic fun logExceptionSecure(e: Exception, builder: StringBuilder, tag: String) {
    builder.append(e.message)
    com.huawei.secure.android.common.encrypt.utils.b.b(tag, builder.toString())
}

/**
 * offset counts back from the end, so 1 gives the last element; offset 0 throws.
 */
@JvmStatic fun getFromEndOffset(list: List<Any>, offset: Int): Any {
    return list.get(list.size - offset)
}

/**
 * capacity only sizes the initial buffer; the builder still grows as needed.
 */
@JvmStatic fun createBuilderWithCapacity(capacity: Int, text: String): StringBuilder =
    StringBuilder(capacity).append(text)

@JvmStatic fun logExceptionMeizu(e: Exception, builder: StringBuilder, tag: String) {
    builder.append(e.message)
    DebugLogger.e(tag, builder.toString())
}

@JvmStatic fun concatIntString(number: Int, text: String): String = number.toString() + text

@JvmStatic fun createBuilderWithString(text: String): StringBuilder =
    StringBuilder().append(text)

@JvmStatic fun logExceptionVivo(e: Exception, builder: StringBuilder, tag: String) {
    builder.append(e.message)
    p.a(tag, builder.toString())
}

/**
 * The hex is unsigned and lowercase without a prefix, e.g. 255 gives "ff" and -1 gives "ffffffff".
 */
@JvmStatic fun appendHexInt(number: Int, builder: StringBuilder): String =
    builder.append(Integer.toHexString(number)).toString()

@JvmStatic fun createBuilderConcatIntString(first: String, number: Int, second: String): StringBuilder =
    StringBuilder().append(first).append(number).append(second)

@JvmStatic fun logDebugInt(text: String, number: Int, tag: String) {
    Log.d(tag, text + number)
}

@JvmStatic fun computeScaledSumFloat(value: Float, start: Float, scale: Float, base: Float): Float =
    (value - start) * scale + base

@JvmStatic fun createBuilderConcatFive(first: String, firstNumber: Int, second: String, secondNumber: Int, third: String): StringBuilder =
    StringBuilder().append(first).append(firstNumber).append(second).append(secondNumber).append(third)

@JvmStatic fun logInfoHms(text: String, number: Int, tag: String) {
    HMSLog.i(tag, text + number)
}

/**
 * Appends the context's package name followed by suffix.
 */
@JvmStatic fun appendPackageName(context: Context, builder: StringBuilder, suffix: String): String =
    builder.append(context.getPackageName()).append(suffix).toString()

@JvmStatic fun createBuilderConcatLong(first: String, number: Long, second: String): StringBuilder =
    StringBuilder().append(first).append(number).append(second)

/**
 * Posts a ShowLongToastAction carrying message to poster and returns without waiting for it to
 * run.
 */
@JvmStatic fun submitToCallback(message: String, poster: MainThreadPoster) {
    poster.post(ShowLongToastAction(message))
}

@JvmStatic fun appendResourceString(resources: Resources, resId: Int, builder: StringBuilder): String =
    builder.append(resources.getString(resId)).toString()

@JvmStatic fun createBuilderConcatPair(first: String, second: String): StringBuilder =
    StringBuilder(first).append(second)

/**
 * Same as submitToCallback but posts a ShowShortToastAction.
 */
@JvmStatic fun submitSecondaryCallback(message: String, poster: MainThreadPoster) {
    poster.post(ShowShortToastAction(message))
}

/**
 * The label returned by exceptionLabel() on this view is appended through its toString.
 */
@JvmStatic fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
    // exceptionLabel() is package-private in RecyclerView, so it is reached by reflection.
    builder.append(RecyclerView::class.java.getDeclaredMethod("exceptionLabel").apply { isAccessible = true }.invoke(view))
    return builder.toString()
}

/**
 * Division truncates toward zero before base is added, e.g. value -7, offset 0, divisor 2, base 1
 * gives -3 + 1 = -2.
 */
@JvmStatic fun computeOffsetQuotient(value: Int, offset: Int, divisor: Int, base: Int): Int =
    (value - offset) / divisor + base

@JvmStatic fun logErrorException(text: String, e: Exception, tag: String) {
    Log.e(tag, text + e)
}

@JvmStatic fun appendAbsolutePath(file: File, builder: StringBuilder): String =
    builder.append(file.getAbsolutePath()).toString()

@JvmStatic fun createBuilderPair(first: String, second: String): StringBuilder =
    StringBuilder().append(first).append(second)

/**
 * Hands e and the message first + second to ensureNotReachHere.
 */
@JvmStatic fun ensureUnreachable(first: String, second: String, ensure: IEnsure, e: Exception) {
    ensure.ensureNotReachHere(e, first + second)
}

@JvmStatic fun appendClassName(clazz: Class<*>, builder: StringBuilder): String =
    builder.append(clazz.getName()).toString()

@JvmStatic fun createBuilderConcatThree(first: String, second: String, third: String): StringBuilder =
    StringBuilder().append(first).append(second).append(third)

/**
 * Adds the varint size of the enum value, e.g. 1 takes 1 byte and 300 takes 2; a negative value is
 * sign-extended and takes 10.
 */
@JvmStatic fun computeEnumSize(integer: Int, size: Int): Int {
    return CodedOutputStream.computeEnumSizeNoTag(integer) + size
}

@JvmStatic fun appendExceptionMessage(e: Exception, builder: StringBuilder): String =
    builder.append(e.message).toString()

@JvmStatic fun createBuilderConcatFiveStrings(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder =
    StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)

/**
 * Same shape as logNumberFormatException: e's stack trace follows the message first + second.
 */
@JvmStatic fun logIllegalArgument(first: String, second: String, e: IllegalArgumentException) {
    // LorveTraUtils.reportThrowableWithMessage (LorveTraUtils is out of the build)
    Log.e("LorveTraUtils", first + second, e)
}

@JvmStatic fun appendExceptionString(e: Exception, builder: StringBuilder): String =
    builder.append(e.toString()).toString()

@JvmStatic fun createBuilderWithKotlinType(first: String, marker: g, second: String): StringBuilder =
    StringBuilder().append(first).append(marker).append(second)

/**
 * This and the next five factories each return a fresh StringBuilder holding text and differ only
 * in name.
 */
@JvmStatic fun append(text: String): StringBuilder = StringBuilder().append(text)

@JvmStatic fun apply(text: String): StringBuilder = StringBuilder().append(text)

@JvmStatic fun builder(text: String): StringBuilder = StringBuilder().append(text)

@JvmStatic fun newBuilder(text: String): StringBuilder = StringBuilder().append(text)

@JvmStatic fun newStringBuilder(text: String): StringBuilder = StringBuilder().append(text)

@JvmStatic fun startBuilder(text: String): StringBuilder = StringBuilder().append(text)

/**
 * Overload of newBuilder by arity, appending three strings in order.
 */
@JvmStatic fun newBuilder(first: String, second: String, third: String): StringBuilder =
    StringBuilder().append(first).append(second).append(third)

@JvmStatic fun builderOf2(first: String, second: String): StringBuilder = StringBuilder().append(first).append(second)

@JvmStatic fun createBuilderWithStrings(first: String, second: String): StringBuilder = StringBuilder().append(first).append(second)

/**
 * builderOf3, buildBuffer and the three-argument concat share this body; a null value is appended
 * as "null".
 */
@JvmStatic fun builderOf3(first: String, value: Any?, second: String): StringBuilder =
    StringBuilder().append(first).append(value).append(second)

@JvmStatic fun buildBuffer(first: String, value: Any?, second: String): StringBuilder =
    StringBuilder().append(first).append(value).append(second)

@JvmStatic fun concat(first: String, value: Any?, second: String): StringBuilder =
    StringBuilder().append(first).append(value).append(second)

/**
 * Unlike the three-argument concat, this overload returns a String, not a StringBuilder.
 */
@JvmStatic fun concat(first: String, second: String): String = first + second

/**
 * The builder keeps text appended after the call.
 */
@JvmStatic fun appendAndLog(builder: StringBuilder, text: String, tag: String) {
    Log.d(tag, builder.append(text).toString())
}

@JvmStatic fun appendThrowable(e: Throwable, builder: StringBuilder): String = builder.append(e).toString()

@JvmStatic fun appendToString(builder: StringBuilder, number: Long, suffix: String): String =
    builder.append(number).append(suffix).toString()

@JvmStatic fun buildString(builder: StringBuilder, text: String, suffix: String): String =
    builder.append(text).append(suffix).toString()

@JvmStatic fun buildWithBoolean(builder: StringBuilder, flag: Boolean, suffix: String): String =
    builder.append(flag).append(suffix).toString()

@JvmStatic fun buildWithInt(builder: StringBuilder, number: Int, suffix: String): String =
    builder.append(number).append(suffix).toString()

/**
 * assertFailure, buildException, createException and logAndBuildError all forward to
 * createStackAssertion, so each adds one frame to the captured trace and still only returns the
 * error.
 */
@JvmStatic fun assertFailure(builder: StringBuilder, tag: String, message: String): AssertionError =
    createStackAssertion(builder, tag, message)

@JvmStatic fun buildException(builder: StringBuilder, tag: String, message: String): AssertionError =
    createStackAssertion(builder, tag, message)

@JvmStatic fun createException(builder: StringBuilder, tag: String, message: String): AssertionError =
    createStackAssertion(builder, tag, message)

@JvmStatic fun logAndBuildError(builder: StringBuilder, tag: String, message: String): AssertionError =
    createStackAssertion(builder, tag, message)

/**
 * Throws at once when condition is false, with a fixed message.
 */
@JvmStatic fun assertTrue(condition: Boolean) {
    if (!condition) throw AssertionError("assertTrue fail")
}

@JvmStatic fun assertTrue(condition: Boolean, message: String) {
    if (!condition) throw AssertionError(message)
}

/**
 * Same as computeHash: (hash * multiplier + field) * factor, as generated proto hashCode does.
 */
@JvmStatic fun computeFieldHash(hash: Int, multiplier: Int, field: Int, factor: Int): Int =
    computeHash(hash, multiplier, field, factor)

/**
 * Alias of getLocalSettings.
 */
@JvmStatic fun loadLocalSettingsData(key: String): SettingsData = getLocalSettings(key)

@JvmStatic fun log(tag: String, message: String) {
    Log.d(tag, message)
}

/**
 * A null value is logged as the text "null".
 */
@JvmStatic fun logConcat(text: String, value: String?, tag: String) {
    Log.d(tag, text + value)
}

/**
 * Alias of appendElapsedAndLog that returns its timestamp.
 */
@JvmStatic fun logElapsed(end: Long, start: Long, builder: StringBuilder, tag: String): Long =
    appendElapsedAndLog(end, start, builder, tag)

/**
 * The app log event: logs prefix + suffix + json under tag, then sends eventJson as eventName.
 */
@JvmStatic fun logEvent(value: String, paramName: String, prefix: String, suffix: String, json: JSONObject?, tag: String, eventName: String, eventJson: JSONObject?) {
    // A null json shows as "null" in the log line, and eventJson is passed to onEventV3 as given,
    // null included.
    Logger2.e(tag, prefix + suffix + json)
    AppLogNewUtils.onEventV3(eventName, eventJson)
}

/**
 * This and the next four wrappers pass every argument through to logEvent unchanged, so value and
 * paramName stay unread here too.
 */
@JvmStatic fun logAndReportEvent(value: String, paramName: String, prefix: String, suffix: String, json: JSONObject?, tag: String, eventName: String, eventJson: JSONObject?) =
    logEvent(value, paramName, prefix, suffix, json, tag, eventName, eventJson)

@JvmStatic fun logAndSendEvent(value: String, paramName: String, prefix: String, suffix: String, json: JSONObject?, tag: String, eventName: String, eventJson: JSONObject?) =
    logEvent(value, paramName, prefix, suffix, json, tag, eventName, eventJson)

@JvmStatic fun logEventAndReport(value: String, paramName: String, prefix: String, suffix: String, json: JSONObject?, tag: String, eventName: String, eventJson: JSONObject?) =
    logEvent(value, paramName, prefix, suffix, json, tag, eventName, eventJson)

@JvmStatic fun reportEvent(value: String, paramName: String, prefix: String, suffix: String, json: JSONObject?, tag: String, eventName: String, eventJson: JSONObject?) =
    logEvent(value, paramName, prefix, suffix, json, tag, eventName, eventJson)

@JvmStatic fun savePush(value: String, paramName: String, prefix: String, suffix: String, json: JSONObject?, tag: String, eventName: String, eventJson: JSONObject?) =
    logEvent(value, paramName, prefix, suffix, json, tag, eventName, eventJson)

/**
 * Both newHashMap and newSingleEntryMap are aliases of createSingleEntryMap.
 */
@JvmStatic fun newHashMap(key: String, value: String): HashMap<String, String> = createSingleEntryMap(key, value)

@JvmStatic fun newSingleEntryMap(key: String, value: String): HashMap<String, String> = createSingleEntryMap(key, value)

/**
 * Alias of putRuntimeInfo.
 */
@JvmStatic fun putTimeAndThreadName(map: HashMap<String, String>, key1: String, key2: String) = putRuntimeInfo(map, key1, key2)

/**
 * Alias of postCommentUpdate.
 */
@JvmStatic fun postToJSBridge(type: Int, id: String, json: JSONObject) = postCommentUpdate(type, id, json)

/**
 * postToast leads to ShowLongToastAction and showToast to ShowShortToastAction, through
 * submitToCallback and submitSecondaryCallback.
 */
@JvmStatic fun postToast(message: String, poster: MainThreadPoster) = submitToCallback(message, poster)

@JvmStatic fun showToast(message: String, poster: MainThreadPoster) = submitSecondaryCallback(message, poster)

/**
 * Alias of reportPageInfo.
 */
@JvmStatic fun putPageInfo(report: EntranceReport, json: JSONObject, info: PageInfo, name: String, map: Map<String, String>, key: String) =
    reportPageInfo(report, json, info, name, map, key)

/**
 * Alias of createTextLayoutParams, with the same color side effect.
 */
@JvmStatic fun setTextLayoutParams(view: TextView, color: Int, width: Int, height: Int): LinearLayout.LayoutParams =
    createTextLayoutParams(view, color, width, height)

/**
 * CachedField status: 0 not loaded, 1 loading, 2 default value, 3 set.
 */
@JvmStatic fun statusName(status: Int): String = when (status) {
    // Values outside 0..3 fall to else and come back as their decimal text, e.g. 7 gives "7".
    0 -> "NONE"
    1 -> "LOADING"
    2 -> "DEFAULT"
    3 -> "SET"
    else -> status.toString()
}

/**
 * (value - start) * scale + base, e.g. a slide scale that goes from base at progress 0 to value at 1.
 */
@JvmStatic fun subMulAdd(value: Float, start: Float, scale: Float, base: Float): Float =
    computeScaledSumFloat(value, start, scale, base)

/**
 * Uses the runtime class, so a subclass instance gives the subclass's simple name.
 */
@JvmStatic fun tagOf(obj: Any): String = obj.javaClass.simpleName

/**
 * Delegates to the toJsonString extension imported from app.graphics.util.
 */
@JvmStatic fun toJsonString(map: Map<String, String>): String = map.toJsonString()
}
