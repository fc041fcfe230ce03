/*
 * Top-level helpers for colour maths, bitmap and camera geometry, display metrics, JavaScript
 * calls, lifecycle scopes, maps, collections and delayed work. Colour blending decodes packed ARGB
 * ints, converts the colour channels to linear light with the sRGB transfer pair, combines them
 * and converts back. The bitmap helpers draw the source onto a new bitmap through a canvas, so the
 * input is left as it was. The lifecycle helper stores one scope per transition host in the host's
 * pending-result slot and launches that scope's cleanup when it is installed.
 */
@file:RequiresApi(21)
@file:JvmMultifileClass
@file:JvmName("ViewUtilsKt")

package app.graphics.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.WindowManager
import androidx.annotation.RequiresApi
import app.async.MainThreadExecutor
import app.async.Marker
import app.community.util.toActivity as communityToActivity
import app.lifecycle3.LifecycleCoroutineScope2
import app.lifecycle3.LifecycleScope
import app.lifecycle3.LifecycleScopeCleanupBlock
import app.lifecycle3.LifecycleState
import app.lifecycle3.TransitionHost
import app.lifecycle3.TransitionHostProvider
import app.util2.StringLogUtils
import app.webview.bridge2.JsExecutor
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

var enabled: Boolean = false

var label: String? = null

/**
 * Each entry becomes a JSON member, so nested values follow JSONObject's own wrapping rules.
 */
fun Map<String, Any?>.toJSONString(): String {
    return JSONObject(this).toString()
}

/**
 * The standard sRGB decode: for example, 0.5 gives (0.555 / 1.055)^2.4, about 0.214.
 */
fun srgbToLinear(c: Float): Float =
    if (c <= 0.04045f) c / 12.92f else ((c + 0.055f) / 1.055f).pow(2.4f)

/**
 * Inverse of srgbToLinear; values at or below the threshold use the linear segment.
 */
fun linearToSrgb(c: Float): Float =
    if (c <= 0.0031308f) c * 12.92f else (c.toDouble().pow((1.0f / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()

fun rotateBitmap(source: Bitmap?, angle: Int): Bitmap? {
    if (source == null) {
        return null
    }

    val matrix = Matrix().apply {
        setRotate(angle.toFloat(), source.width / 2f, source.height / 2f)
    }

    val translateX: Float
    val translateY: Float

    // A 90-degree turn puts the source's top-left at the output's top-right, which is (height, 0).
    // A 180-degree turn puts it at (width, height); every other angle is treated as 270, (0, width).
    if (angle == 90) {
        translateX = source.height.toFloat()
        translateY = 0f
    } else if (angle == 180) {
        translateX = source.width.toFloat()
        translateY = source.height.toFloat()
    } else {
        translateX = 0f
        translateY = source.width.toFloat()
    }

    // MTRANS_X and MTRANS_Y hold where the origin lands after rotating about the centre. For a
    // 100x50 source at 90 degrees that is (75, -25), so the post-translate of (-25, 25) moves it
    // to (50, 0).
    val mappedValues = FloatArray(9)
    matrix.getValues(mappedValues)
    matrix.postTranslate(
        translateX - mappedValues.get(Matrix.MTRANS_X),
        translateY - mappedValues.get(Matrix.MTRANS_Y)
    )

    // Width and height are swapped for the rotated output, except at 180 degrees. It is always
    // ARGB_8888, whatever the source config.
    val rotatedBitmap =
        Bitmap.createBitmap(
            if (angle == 180) source.width else source.height,
            if (angle == 180) source.height else source.width,
            Bitmap.Config.ARGB_8888
        )
    val paint = Paint()
    val canvas = Canvas(rotatedBitmap)
    canvas.drawBitmap(source, matrix, paint)
    return rotatedBitmap
}

/**
 * The event needs at least two pointers, and only indices 0 and 1 are used. Points (0,0) and (3,4)
 * give 5.
 */
fun getPinchDistance(event: MotionEvent): Float {
    val x = event.getX(0) - event.getX(1)
    val y = event.getY(0) - event.getY(1)

    return sqrt((x * x + y * y).toDouble()).toFloat()
}

fun computeFocusRect(
    zoomRatio: Float,
    x: Float,
    y: Float,
    faceWidth: Int,
    faceHeight: Int,
    previewWidthPx: Int,
    previewHeightPx: Int
): Rect {
    val halfTouchWidth = faceWidth * zoomRatio / 2f
    val halfTouchHeight = faceHeight * zoomRatio / 2f
    // Maps preview pixels onto the -1000..1000 range on each axis. For x = 540 with a 1080-pixel
    // preview, this gives 0.
    val centerX = (x / previewWidthPx * 2000 - 1000).toInt()
    val centerY = (y / previewHeightPx * 2000 - 1000).toInt()

    // Each edge is clamped separately, so a touch near a border gives a smaller rectangle rather
    // than a shifted one. For example, a face width of 200 at zoom 1.5 gives a half-width of 150,
    // so a centre of 0 spans -150..150.
    val rect =
        RectF(
            clamp(centerX - halfTouchWidth.toInt(), -1000, 1000).toFloat(),
            clamp(centerY - halfTouchHeight.toInt(), -1000, 1000).toFloat(),
            clamp(centerX + halfTouchWidth.toInt(), -1000, 1000).toFloat(),
            clamp(centerY + halfTouchHeight.toInt(), -1000, 1000).toFloat()
        )
    return Rect(
        Math.round(rect.left),
        Math.round(rect.top),
        Math.round(rect.right),
        Math.round(rect.bottom)
    )
}

/**
 * Equal values also fail, and require throws IllegalArgumentException with the given message.
 */
fun checkZoomLevels(minZoom: Float, midZoom: Float, maxZoom: Float) {
    require(minZoom < midZoom) { "Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value" }
    require(midZoom < maxZoom) { "Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value" }
}

/**
 * If min is greater than max, the result is always max, because coerceAtMost runs last.
 */
fun clamp(`val`: Int, min: Int, max: Int): Int {
    return `val`.coerceAtLeast(min).coerceAtMost(max)
}

fun dpToPx(context: Context, dp: Float): Int {
    val displayMetrics = context.resources.displayMetrics
    // toInt truncates, so 10 dp at density 2.625 gives 26.25, which becomes 26.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).toInt()
}

fun blendColors(fraction: Float, start: Int, end: Int): Int {
    // Identical colours skip the conversion round trip and come back unchanged bit for bit.
    if (start == end)
        return start
    val a0 = ((start shr 24) and 0xFF) / 255f
    val r0 = srgbToLinear(((start shr 16) and 0xFF) / 255f)
    val g0 = srgbToLinear(((start shr 8) and 0xFF) / 255f)
    val b0 = srgbToLinear((start and 0xFF) / 255f)
    val a1 = ((end shr 24) and 0xFF) / 255f
    val r1 = srgbToLinear(((end shr 16) and 0xFF) / 255f)
    val g1 = srgbToLinear(((end shr 8) and 0xFF) / 255f)
    val b1 = srgbToLinear((end and 0xFF) / 255f)
    // Alpha is combined as it is, without the sRGB conversion that the colour channels get.
    val a = StringLogUtils.computeScaledSumFloat(a1, a0, fraction, a0)
    val r = linearToSrgb(StringLogUtils.computeScaledSumFloat(r1, r0, fraction, r0))
    val g = linearToSrgb(StringLogUtils.computeScaledSumFloat(g1, g0, fraction, g0))
    val b = linearToSrgb(StringLogUtils.computeScaledSumFloat(b1, b0, fraction, b0))
    // Each channel is rounded back to 0..255 and repacked as ARGB in the same bit positions it was
    // read from.
    return (Math.round(a * 255f) shl 24) or
            (Math.round(r * 255f) shl 16) or
            (Math.round(g * 255f) shl 8) or
            (Math.round(b * 255f) shl 0)
}

fun JsExecutor.request(js: String, result: ((result: JSONObject) -> Unit)? = null) {
    execute(js, null)
}

/**
 * With no callback given, the call falls back to request's default of null.
 */
fun JsExecutor.requestWithNullCallback(js: String) = request(js)

/**
 * An extension function compiles to a static method taking the receiver first, which gives the
 * same JVM signature as this function, so it needs a distinct JVM name.
 */
@JvmName("requestWithNullCallbackOn")
fun requestWithNullCallback(executor: JsExecutor, js: String) = executor.request(js)

/** The activity this context is or wraps, or null. */
fun Context?.toActivity(): Activity? = communityToActivity()

fun TransitionHostProvider.getMvpLifecycleScope(): LifecycleCoroutineScope2 {
    val lifecycleEngine = transitionHost
    // compareAndSet lets only one caller install a scope. A caller that loses the race loops, then
    // reads and returns the scope that won.
    while (true) {
        val existingScope = lifecycleEngine.pendingResult.get() as LifecycleScope?
        if (existingScope != null) {
            return existingScope
        }
        val newScope = LifecycleScope(
            lifecycle = lifecycleEngine,
            coroutineContext = SupervisorJob() + Dispatchers.Main.immediate
        )
        if (lifecycleEngine.pendingResult.compareAndSet(null, newScope)) {
            // Cleanup is launched only for the scope that was actually installed, so a scope that
            // loses the race never gets one.
            newScope.launch(
                context = Dispatchers.Main.immediate,
                block = { LifecycleScopeCleanupBlock(newScope).cleanup(this) }
            )
            return newScope
        }
    }
}

fun getDisplaySize(context: Context): Point {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val size = Point()
    display.getSize(size)
    return size
}

fun getStatusBarHeight(context: Context): Int {
    val isFullscreen =
        context.theme
            .obtainStyledAttributes(intArrayOf(android.R.attr.windowFullscreen))
            .run {
                // The typed array is recycled right after the boolean is read, and the attribute
                // defaults to false when the theme does not set it.
                getBoolean(0, false).also { recycle() }
            }

    if (isFullscreen) {
        return 0
    }

    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")

    // getIdentifier returns 0 when the platform defines no such dimension, and then the height is
    // reported as 0.
    return if (resourceId > 0) {
        context.resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}

fun isPortrait(context: Context): Boolean {
    var size = getDisplaySize(context)
    // A square display counts as not portrait.
    return size.y > size.x
}

fun tintBitmap(bitmap: Bitmap?, color: Int): Bitmap? {
    if (bitmap == null) {
        return null
    }

    // The copy keeps the source's config and falls back to ARGB_8888 when the source reports none.
    var tintedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
    val canvas = Canvas(tintedBitmap)
    val paint = Paint()
    // SRC_IN keeps each pixel's alpha and replaces its colour with the tint, so transparent areas
    // stay transparent.
    paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(bitmap, 0f, 0f, paint)

    return tintedBitmap
}

fun MutableMap<String, Any?>.mergeMap(other: Map<String, Any?>, overwrite: Boolean = true) {
    if (overwrite) {
        putAll(other)
    } else {
        // Without overwrite, any key already present wins, including one mapped to null, because
        // containsKey is checked rather than the value.
        other.keys.forEach { key ->
            if (!containsKey(key)) {
                this[key] = other[key]
            }
        }
    }
}

fun measureRect(name:String,rect: Rect) {
    val width = rect.width()
    val height = rect.height()

    val cx = rect.centerX()
    val cy = rect.centerY()

    val halfWidth = width / 2
    val halfHeight = height / 2

}


inline fun <T> MutableCollection<T>.removeWhen(predicate: T.() -> Boolean): List<T> {
    // Matches are collected first so the collection is not changed while it is being iterated.
    // removeAll then drops every element equal to any match, and the matches are returned in
    // iteration order.
    val filterResult = this.filter { it.predicate() }
    removeAll(filterResult)
    return filterResult
}

fun postWithDelay(executor: Marker, delay: Long = 0, runnable: () -> Unit) {
    // Any Marker that is not a MainThreadExecutor makes this cast throw ClassCastException.
    val mainThreadExecutor = executor as MainThreadExecutor
    mainThreadExecutor.runDelayed(delay, runnable)
}
