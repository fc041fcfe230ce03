package app.util2

import android.animation.ValueAnimator
import android.os.Looper
import android.util.Log
import app.cache.image.MainThreadPoster
import org.json.JSONObject

/** Sends this event name with params to the app log, as StringLogUtils.logEvent does. */
fun String.reportEventWithJson(params: JSONObject?) =
    StringLogUtils.logEvent(this, "eventName", this, ": ", params, "AppLogWrapper", this, params)

@JvmName("reportEvent")
fun reportEventWithJson(eventName: String, params: JSONObject?) = eventName.reportEventWithJson(params)

fun JSONObject.reportEventWithJson(eventName: String) = eventName.reportEventWithJson(this)

fun String.logEvent(params: JSONObject?) = reportEventWithJson(params)

/** Short toast of this text on the main thread. */
fun String.toast() = StringLogUtils.showToast(this, MainThreadPoster)

@JvmName("toastText")
fun toast(text: String) = text.toast()

fun String.showToast() = toast()

@JvmName("showToastText")
fun showToast(text: String) = text.toast()

fun String.makeToast() = toast()

fun String.submitSecondaryCallback(poster: MainThreadPoster) = StringLogUtils.submitSecondaryCallback(this, poster)

fun String.logError(tag: String) {
    Log.e(tag, this)
}

fun String.logFatal(tag: String) {
    Log.wtf(tag, this)
}

fun assertOnUiThread() {
    if (Looper.getMainLooper() != Looper.myLooper()) throw AssertionError("assertOnUiThread fail")
}

val ValueAnimator.animatedValueOrThrow: Any
    get() = StringLogUtils.getAnimatedValueOrThrow(this, "animatedValue", "null cannot be cast to non-null type")

fun createRoundedDrawable(shape: Int, color: Int, radius: Float) = StringLogUtils.createRoundedDrawable(shape, color, radius)

fun createTextLayoutParams(view: android.widget.TextView, color: Int, width: Int, height: Int) =
    StringLogUtils.createTextLayoutParams(view, color, width, height)
