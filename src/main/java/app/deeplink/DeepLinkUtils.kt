/*
 * Collects static helpers for a deep-link SDK. Most of them handle the clipboard: reading it,
 * asking a server which scheme a clipboard token maps to, stripping recall words back out, and
 * reporting scheme activation events. The rest are text, number, file, layout and animation
 * helpers. Logging, events and the debug and clipboard-outside flags all go through dependAbility,
 * and each falls back to doing nothing or to false while it is unset. getClipboardData sets
 * clipboardBypass before it reads the system clipboard, and processClipboardData later passes that
 * flag to the depend when the clipboard-outside mode is off. Callback work started off the main
 * thread is posted there with postToMainThread, while runAsync hands main-thread work to the
 * registered IExecutor.
 */
package app.deeplink

import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.WorkerThread
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.bytedance.ttnet.TTNetInit
import com.bytedance.ttnet.utils.RetrofitUtils
import com.bytedance.ug.sdk.deeplink.CallBackForAppLink
import com.bytedance.ug.sdk.deeplink.DeepLinkApi
import com.bytedance.ug.sdk.deeplink.DeepLinkDependAbility
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend
import com.bytedance.ug.sdk.deeplink.fission.CallbackForFission
import com.bytedance.ug.sdk.deeplink.interfaces.IExecutor
import com.bytedance.ugc.dockerview.R
import com.bytedance.ugc.dockerview.common.UgcRollTextView
import com.bytedance.ugc.dockerview.monitor.graymonitor.UgcImageGrayMonitorEvent
import com.bytedance.ugc.followrelation.api.IBlockErrorService
import com.bytedance.ugc.ugcapi.view.follow.service.IFollowForceLoginService
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.lynx.tasm.LynxEnv
import com.lynx.tasm.base.LLog
import com.ss.android.common.app.AbsApplication

import app.stats.model.StatsProvider
import app.stats.collector.DeviceStatsCollector
import app.deeplink.clipboard.ClipboardCompat
import app.deeplink.clipboard.ClipboardHelper as ExternalClipboard
import app.deeplink.dispatch.ClipDispatchTask
import app.deeplink.dispatch.SchemaDispatchTask
import app.deeplink2.ClipboardHelper
import app.deeplink2.DeepLinkType
import app.deeplink2.ServiceRegistry
import app.deeplink2.settings.ClipboardConfig
import app.deeplink2.settings.ClipboardPolicy
import app.deeplink2.settings.SettingsListener
import app.zaltetra.network.PrefsStore
import app.zaltetra.network.NetworkRequester

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.Locale
import java.util.UUID


import org.json.JSONException
import org.json.JSONObject

object DeepLinkUtils {

    /**
     * Set to true by getClipboardData just before it reads the system clipboard, and never reset
     * in this object. processClipboardData passes it to dealWithClipboard as the bypass flag
     * whenever the clipboard-outside mode is off.
     */
    @JvmField
    var clipboardBypass = false

    @JvmField
    var initialized = false

    /**
     * Host-supplied source of the depend, the fission callback, the debug flag and the
     * clipboard-outside flag. While it is null, getDeepLinkDepend returns null, logging and events
     * do nothing, and isDebugMode and isClipboardOutsideEnabled return false.
     */
    @JvmField
    var dependAbility: DeepLinkDependAbility? = null

    @JvmField
    var blockErrorService: IBlockErrorService? = null

    @JvmField
    var cachedFlag: Boolean? = null

    @JvmField
    var followLoginService: IFollowForceLoginService? = null

    /**
     * Returns null when dependAbility is unset, so every caller here reaches the depend through a
     * null-checked call.
     */
    @JvmStatic
    fun getDeepLinkDepend(): IDeepLinkDepend? = dependAbility?.deepLinkDepend

    /**
     * Throws AssertionError rather than NullPointerException when value is null; otherwise returns
     * the same value with a non-null type.
     */
    @JvmStatic
    fun <T> requireNotNull(value: T?): T {
        if (value == null) {
            throw AssertionError()
        }
        return value
    }

    /**
     * logInfo, logError and logDebug differ only in the level they pass to logWither. Their output
     * therefore depends on the host depend being set, and their tags get the DeepLinkApi_ prefix.
     */
    @JvmStatic
    fun logInfo(TAG: String?, message: String?) {
        logWither(Log.INFO, TAG, message)
    }

    @JvmStatic
    fun logError(TAG: String?, message: String?) {
        logWither(Log.ERROR, TAG, message)
    }

    @JvmStatic
    fun logDebug(TAG: String?, message: String?) {
        logWither(Log.DEBUG, TAG, message)
    }

    /**
     * Unlike the other log helpers, writes straight to android.util.Log at error level, so it
     * still logs when no depend is set. The tag is first passed through addWebxPrefix.
     */
    @JvmStatic
    fun logException(tag: String?, s: String?, e: Throwable?) {
        val tag = addWebxPrefix(tag)
        Log.e(tag, s, e)
    }

    /**
     * On the main thread the clip is handled at once. From any other thread, a ClipDispatchTask
     * built from the same three arguments is posted through postToMainThread, and this call
     * returns before the work runs.
     */
    @JvmStatic
    fun copyToClipboard(url: String?, recallWords: String?, clipData: ClipData?) {
        if (isMainThread()) processClipboardData(clipData, url, recallWords) else {
            val runnable = ClipDispatchTask(clipData, url, recallWords)
            postToMainThread(runnable)
        }
    }

    @JvmStatic
    fun processClipboardData(clipData: ClipData?, url: String?, recallWords: String?) {
        // With the clipboard-outside mode on, bypass is true only when no clip was passed.
        // Otherwise it is the clipboardBypass flag that getClipboardData set when it read the
        // system clipboard.
        val bypass = if (isClipboardOutsideEnabled()) clipData == null else clipboardBypass
        // The clipboard is cleaned only when the depend returns true and there are recall words to
        // strip. A null depend counts as false, so nothing is cleaned.
        if (getDeepLinkDepend()?.dealWithClipboard(bypass, url) == true && !TextUtils.isEmpty(recallWords)) {
            cleanClipboard(DeepLinkApi.getApplication(), recallWords, clipData)
        }
    }

    /**
     * Uses 1024-based units inside full-width parentheses; a zero or negative size gives an empty
     * string. For example, 2048 gives （2K） and 5242880 gives （5.0M）.
     */
    @JvmStatic
    fun formatFileSize(size: Long): String {
        if (size <= 0) {
            return ""
        }
        val kSize = size / 1024
        // Below 1000 K the whole kilobyte count is shown. From 1000 K on, megabytes are used, so
        // 1024000 bytes (1000 K) become about 0.977 M and print as （1.0M）.
        if (kSize < 1000) {
            return "（" + kSize + "K）"
        }
        val mSize = size / 1024f / 1024f
        // Under 100 M one decimal place is kept, formatted with the default locale, so the decimal
        // separator can vary. From 100 M the value is truncated to a whole number, so 150.7 M
        // gives （150M）.
        return if (mSize < 100) {
            StringBuilder().append('（').append(String.format("%.1f", mSize)).append("M）").toString()
        } else {
            StringBuilder().append('（').append(mSize.toInt()).append("M）").toString()
        }
    }

    /**
     * Returns an empty string when context is null, and returns counts under 10000 unchanged as
     * their decimal digits.
     */
    @JvmStatic
    fun formatViewCount(count: Int, context: Context?): String {
        var text = count.toString()
        if (text.isBlank() || context == null) {
            return ""
        }
        // For positive counts, ten or more characters means at least 1000000000. The text minus
        // its last eight digits fills the billion template, so 1234567890 passes "12".
        if (text.length >= 10) {
            text = String.format(Locale.US, context.getString(R.string.ui_view_count_string_billion),
                    text.substring(0, text.length - 8))
        } else {
            val value = try {
                text.toInt()
            } catch (e: Exception) {
                return "0"
            }
            // Counts from 10000 to 99999 pass value / 10000, plus the thousands digit of the
            // remainder when that remainder is at least 1000. So 23456 passes 2 and 3, while 20500
            // passes only 2 to the when_million template.
            if (value >= 10000) {
                if (value in 10000..99999) {
                    val remainder = value % 10000
                    text = if (remainder == 0 || remainder < 1000) {
                        String.format(Locale.US, context.getString(R.string.ui_view_count_when_million), value / 10000)
                    } else {
                        String.format(Locale.US, context.getString(R.string.ui_view_count), value / 10000, remainder / 1000)
                    }
                } else if (value in 100000..99999999) {
                    // From 100000 to 99999999 only value / 10000 is passed, so 1234567 passes 123.
                    text = String.format(Locale.US, context.getString(R.string.ui_view_count_when_million), value / 10000)
                } else {
                    // The remaining range, 100000000 to 999999999, passes value / 100000000. When
                    // the remainder reaches 10000000 one more digit is added, so 234567890 passes
                    // 2 and 3.
                    val remainder = value % 100000000
                    text = if (remainder == 0 || remainder < 10000000) {
                        String.format(Locale.US, context.getString(R.string.ui_view_count_when_billion), value / 100000000)
                    } else {
                        String.format(Locale.US, context.getString(R.string.ui_view_count_billion),
                                value / 100000000, remainder / 10000000)
                    }
                }
            }
        }
        return text
    }

    /**
     * Logs the event at debug level, then forwards it to the depend's onEvent. Both steps do
     * nothing when no depend is set.
     */
    @JvmStatic
    fun sendEvent(eventType: String?, jsonObject: JSONObject?) {
        val TAG = "EventUtil"
        logDebug(TAG, "onEvent event=$eventType,jsonObject=$jsonObject")
        getDeepLinkDepend()?.onEvent(eventType, jsonObject)
    }

    /**
     * Empty or null tags become "webx", and tags without the "webx_" prefix get it. So "net" gives
     * "webx_net", "webx_net" stays as it is, and "webx" itself gives "webx_webx".
     */
    @JvmStatic
    fun addWebxPrefix(tag: String?): String {
        var tag = tag
        if (TextUtils.isEmpty(tag)) {
            tag = "webx"
        } else if (!tag!!.startsWith("webx_")) {
            tag = "webx_$tag"
        }
        return tag
    }

    /**
     * Main-thread callers hand the runnable to executeOnExecutor, where it runs only if an
     * IExecutor is registered. Calls from any other thread run it inline on that thread before
     * returning.
     */
    @JvmStatic
    fun runAsync(runnable: Runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            executeOnExecutor(runnable)
        } else {
            runnable.run()
        }
    }

    @JvmStatic
    fun getFissionCallback(): CallbackForFission? {
        return dependAbility?.callbackForFission
    }

    /**
     * A null callback is ignored. Otherwise dealWithSchema runs directly on the main thread, or is
     * wrapped in a SchemaDispatchTask and posted there.
     */
    @JvmStatic
    fun dispatchAppLink(appLinkCall: CallBackForAppLink?, appLinkUrl: String?) {
        if (appLinkCall != null) {
            if (isMainThread()) {
                appLinkCall.dealWithSchema(appLinkUrl)
            } else {
                postToMainThread(SchemaDispatchTask(appLinkCall, appLinkUrl))
            }
        }
    }

    /**
     * Parses "WIDTHxHEIGHT" strings: "120x80" gives (120.0, 80.0). Parts after the second are
     * ignored. A missing "x", an unparsable number or a non-positive side gives null.
     */
    @JvmStatic
    fun parseImageSize(size: String?): Pair<Float, Float>? {
        if (size == null || size.isBlank()) {
            return null
        }
        val parts = size.split("x")
        if (parts.size <= 1) {
            return null
        }
        var pair: Pair<Float, Float>? = null
        try {
            val width = parts[0].toFloat()
            val height = parts[1].toFloat()
            if (!(width <= 0f) && !(height <= 0f)) {
                pair = Pair(width, height)
            }
        } catch (e: Exception) {
        }
        return pair
    }

    /**
     * For a directory, sums the length of its direct children only and does not descend into
     * subdirectories. A plain file gives its own length. A missing path, or any length read that
     * fails, adds 0.
     */
    @JvmStatic
    fun getFileSize(file: File): Long {
        var size: Long = 0
        if (file.exists()) {
            if (file.isDirectory) {
                val subFiles = file.listFiles()
                if (subFiles != null) {
                    for (subFile in subFiles) {
                        if (subFile != null && subFile.exists()) {
                            try {
                                size += subFile.length()
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            } else if (file.isFile) {
                try {
                    size = file.length()
                } catch (e: Exception) {
                }
            }
        }
        return size
    }

    @JvmStatic
    fun getFilePathSize(filepath: String): Long {
        return getFileSize(File(filepath))
    }

    /**
     * Places the child horizontally within the layout manager's width, keeping its measured width
     * and the given top and bottom.
     */
    @JvmStatic
    fun layoutChildWithPadding(layoutManager: RecyclerView.LayoutManager, child: View, top: Int, bottom: Int) {
        val width = layoutManager.width
        val measuredWidth = child.measuredWidth
        var left = layoutManager.paddingLeft
        val paddingRight = layoutManager.paddingRight
        val space = width - measuredWidth
        // No free space means the child fills or overflows the width, so it starts at 0 and the
        // padding is dropped.
        if (space <= 0) {
            left = 0
        } else {
            val totalPadding = paddingRight + left
            val overflow = space - totalPadding
            // Shrink the left padding in proportion when both paddings don't fit
            if (overflow < 0) {
                // The left padding is cut by its share of the shortfall. For example, width 100,
                // child 80 and paddings 20 and 20 give space 20 and overflow -20, so left becomes
                // 20 + (-20 * 0.5) = 10. Division by zero cannot occur here, because overflow is
                // negative only when totalPadding exceeds a positive space.
                left += (overflow * (left.toDouble() / totalPadding)).toInt()
            }
        }
        child.layout(left, top, child.measuredWidth + left, bottom)
    }

    @JvmStatic
    fun createStaticLayout(
            sequence: CharSequence,
            start: Int,
            end: Int,
            paint: TextPaint,
            width: Int,
            align: Layout.Alignment,
            spacingMult: Float,
            spacingAdd: Float,
            includePadding: Boolean,
            ellipsize: TextUtils.TruncateAt?,
            maxLines: Int,
            textDirectionHeuristic: TextDirectionHeuristic
    ): StaticLayout {
        // The public nine-argument constructor takes neither a direction heuristic nor a line
        // limit. It is used directly only when maxLines is -1, meaning no limit, and the direction
        // is FIRSTSTRONG_LTR.
        if (maxLines == -1 && textDirectionHeuristic === TextDirectionHeuristics.FIRSTSTRONG_LTR) {
            return StaticLayout(sequence, start, end, paint, width, align, spacingMult, spacingAdd, includePadding)
        } else {
            try {
                // The thirteen-argument constructor is found by reflection. width also serves as
                // the ellipsize width, and a maxLines of -1 becomes Integer.MAX_VALUE.
                val constructor = StaticLayout::class.java
                        .getConstructor(CharSequence::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, TextPaint::class.java, Int::class.javaPrimitiveType, Layout.Alignment::class.java, TextDirectionHeuristic::class.java, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, TextUtils.TruncateAt::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                return constructor.newInstance(
                        sequence,
                        start,
                        end,
                        paint,
                        width,
                        align,
                        textDirectionHeuristic,
                        spacingMult,
                        spacingAdd,
                        includePadding,
                        ellipsize,
                        width,
                        if (maxLines == -1) Integer.MAX_VALUE else maxLines
                )
            } catch (t: Throwable) {
                // On any failure, falls back to the nine-argument constructor, which drops
                // ellipsize, maxLines and the direction heuristic.
                Log.e("Lynx", "create StaticLayout failed!", t)
                return StaticLayout(sequence, start, end, paint, width, align, spacingMult, spacingAdd, includePadding)
            }

        }
    }

    /**
     * Throws IllegalStateException when called from any thread other than the main one.
     */
    @JvmStatic
    fun checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalStateException("Must be called from the main thread.")
        }
    }

    /**
     * Moves the pull-to-refresh header to follow an over-scroll reported by a scroll callback, or
     * resets its state when the over-scroll ends.
     */
    @JvmStatic
    fun handleOverScroll(pullToRefreshBase: PullToRefreshBase<*>,
                         oldScrollValueFront: Int,
                         newScrollValueFront: Int,
                         oldScrollValueBack: Int,
                         newScrollValueBack: Int,
                         touchScrolling: Boolean) {
        val currentScrollValue: Int
        val oldScrollValue: Int
        val newScrollValue: Int
        // Always 0, so the upper bound checked below is 0 and any positive diff takes the second
        // branch.
        val itemTotalCount = 0

        // The direction at ordinal 1 scrolls along X, any other along Y
        if (pullToRefreshBase.pullToRefreshScrollDirection.ordinal != 1) {
            currentScrollValue = pullToRefreshBase.scrollY
            oldScrollValue = oldScrollValueBack
            newScrollValue = newScrollValueBack
        } else {
            currentScrollValue = pullToRefreshBase.scrollX
            oldScrollValue = oldScrollValueFront
            newScrollValue = newScrollValueFront
        }

        // Nothing happens while over-scroll is disabled or a refresh is running.
        if (pullToRefreshBase.isPullToRefreshOverScrollEnabled && !pullToRefreshBase.isRefreshing) {
            val mode = pullToRefreshBase.mode

            if (PullToRefreshBase.Mode.DISABLED != mode && PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY != mode
                    && !touchScrolling && oldScrollValue != 0) {
                // diff is the sum of the old and new scroll values on the chosen axis, and its
                // sign picks the branch. For example, old -30 and new 10 give -20; with scroll at
                // 0 the state becomes OVERSCROLLING and the header scroll is set to -20.
                val diff = oldScrollValue + newScrollValue

                if (diff < 0) {
                    if (mode.d()) {
                        if (currentScrollValue == 0) {
                            pullToRefreshBase.setState(PullToRefreshBase.State.OVERSCROLLING)
                        }

                        pullToRefreshBase.setHeaderScroll((1.0f * (currentScrollValue + diff)).toInt())
                    }
                } else if (diff > itemTotalCount) {
                    if (mode.c()) {
                        if (currentScrollValue == 0) {
                            pullToRefreshBase.setState(PullToRefreshBase.State.OVERSCROLLING)
                        }

                        pullToRefreshBase.setHeaderScroll((1.0f * (currentScrollValue + diff - itemTotalCount)).toInt())
                    }
                } else if (Math.abs(diff) <= 0 || Math.abs(diff - itemTotalCount) <= 0) {
                    // Because itemTotalCount is 0, both tests above reduce to diff == 0, which
                    // resets the state.
                    pullToRefreshBase.setState(PullToRefreshBase.State.RESET)
                }
            } else if (touchScrolling && PullToRefreshBase.State.OVERSCROLLING == pullToRefreshBase.state) {
                // When the first test fails, an over-scroll still in progress is reset once the
                // user is touch scrolling.
                pullToRefreshBase.setState(PullToRefreshBase.State.RESET)
            }
        }
    }

    /**
     * Reads data in the format writeStringToFile writes: an object-stream header followed by one
     * readUTF string. A missing, empty or differently written file, or any read error, gives an
     * empty string. The WorkerThread annotation marks it for use off the main thread.
     */
    @JvmStatic
    @WorkerThread
    fun readStringFromFile(file: File): String {
        if (!file.exists()) {
            return ""
        }

        var fis: FileInputStream? = null
        var ois: ObjectInputStream? = null
        try {
            fis = FileInputStream(file)
            ois = ObjectInputStream(fis)
            return ois.readUTF()
        } catch (e: Exception) {
        } finally {
            // Close errors are swallowed, so they never replace the value returned above.
            try {
                if (ois != null) {
                    ois.close()
                }
                if (fis != null) {
                    fis.close()
                }
            } catch (e: Exception) {
            }

        }
        return ""
    }

    /**
     * Creates the parent directories and the file when missing, then overwrites the content as a
     * single writeUTF record inside an object stream, which is the format readStringFromFile
     * expects. Returns false if creation or writing fails, including for strings whose encoded
     * form exceeds writeUTF's 65535-byte limit.
     */
    @JvmStatic
    @WorkerThread
    fun writeStringToFile(file: File, content: String): Boolean {
        if (!file.exists()) {
            try {
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                file.createNewFile()
            } catch (e: Exception) {
                return false
            }
        }

        var oos: ObjectOutputStream? = null
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            oos = ObjectOutputStream(fos)
            oos.writeUTF(content)
            return true
        } catch (e: Exception) {
            return false
        } finally {
            try {
                // Both streams are flushed and closed after the return value is already fixed.
                // Errors here are swallowed and do not change that value.
                oos?.flush()
                fos?.flush()
                oos?.close()
                fos?.close()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Raises t to the power p; for t in 0..1 and a positive p, the curve starts slowly and ends at
     * 1.
     */
    @JvmStatic
    fun easeInPow(t: Float, p: Double): Float {
        return Math.pow(t.toDouble(), p).toFloat()
    }

    /**
     * Mirror of easeInPow, computing 1 - (1 - t)^p, so it moves fast at first. With p = 2, t = 0.5
     * gives 0.75.
     */
    @JvmStatic
    fun easeOutPow(t: Float, p: Double): Float {
        return (1 - Math.pow((1 - t).toDouble(), p)).toFloat()
    }

    /**
     * Doubles t into s. The first half is half an ease-in and the second half the mirrored
     * ease-out, meeting at 0.5. With p = 2, t = 0.25 gives 0.125 and t = 0.75 gives 1 - 0.5 * 0.25
     * = 0.875.
     */
    @JvmStatic
    fun easeInOutPow(t: Float, p: Double): Float {
        val s = 2 * t
        if (s < 1) {
            return (Math.pow(s.toDouble(), p) * 0.5).toFloat()
        }
        return (1 - 0.5 * Math.abs(Math.pow((2 - s).toDouble(), p))).toFloat()
    }

    /**
     * Piecewise, with one parabola per interval of t, each resting on a higher floor. t = 0 gives
     * 0, and tracing the last branch, t = 1 gives 0.015625 + 0.984375 = 1. Shifted values are
     * rounded through Float before squaring.
     */
    @JvmStatic
    fun easeOutBounce(t: Float): Float {
        val d = t.toDouble()
        if (d < 0.36363636363636365) {
            return (7.5625 * d * d).toFloat()
        } else if (d < 0.7272727272727273) {
            val shifted = (d - 0.5454545454545454).toFloat().toDouble()
            return (7.5625 * shifted * shifted + 0.75).toFloat()
        } else if (d < 0.9090909090909091) {
            val shifted = (d - 0.8181818181818182).toFloat().toDouble()
            return (7.5625 * shifted * shifted + 0.9375).toFloat()
        } else {
            val shifted = (d - 0.9545454545454546).toFloat().toDouble()
            return (7.5625 * shifted * shifted + 0.984375).toFloat()
        }
    }

    /**
     * direction 1 sets the left margin, 2 the right and 3 both, each converted from dp with
     * dipToPx. Other values change nothing but still request a layout. Views whose layout params
     * carry no margins are left alone.
     */
    @JvmStatic
    fun setViewMargin(view: View?, direction: Int, margin: Int) {
        val layoutParams = view?.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            if (direction == 1) {
                layoutParams.leftMargin = dipToPx(margin)
            } else if (direction == 2) {
                layoutParams.rightMargin = dipToPx(margin)
            } else if (direction == 3) {
                layoutParams.leftMargin = dipToPx(margin)
                layoutParams.rightMargin = dipToPx(margin)
            }
            view?.requestLayout()
        }
    }

    /**
     * Converts dp to pixels using the application context, truncating any fraction toward zero.
     */
    @JvmStatic
    fun dipToPx(dip: Int): Int {
        return UIUtils.dip2Px(AbsApplication.getAppContext(), dip.toFloat()).toInt()
    }

    @JvmStatic
    fun updateRollText(rollTextView: UgcRollTextView?, text: String?, isRollShow: Boolean) {
    }

    /**
     * Makes a non-null view focusable and then sends it an accessibility event of type 8; a null
     * view is ignored.
     */
    @JvmStatic
    fun requestAccessibilityFocus(view: View?) {
        if (view != null) {
            view.isFocusable = true
        }
        if (view != null) {
            view.sendAccessibilityEvent(8)
        }
    }

    /**
     * Blend color alpha.
     *
     * @param color   the color
     * @param opacity the opacity
     * @return the int
     */
    @JvmStatic
    fun blendColorAlpha(color: Int, opacity: Int): Int {
        if (opacity == 255) {
            // no change, just return color itself
            return color
        }
        if (opacity == 0) {
            // transparent color, just return color component
            return color and 0xFFFFFF
        }
        // Multiplies the existing alpha by the opacity and keeps the RGB bits. Adding opacity shr
        // 7 maps 255 to 256, so the shift by 8 divides exactly. For example, alpha 255 with
        // opacity 128 gives 255 * 129 shr 8 = 128.
        return color and 0xFFFFFF or ((color ushr 24) * (opacity + (opacity shr 7)) shr 8 shl 24)
    }

    /**
     * Maps single power-of-two codes to property names. Combined flags such as 3, and any other
     * unknown code, are passed to LLog.DTHROW and yield "none".
     */
    @JvmStatic
    fun getAnimatedPropertyName(propertyCode: Int): String {
        return when (propertyCode) {
            1 -> "opacity"
            2 -> "scaleX"
            4 -> "scaleY"
            8 -> "scaleXY"
            16 -> "width"
            32 -> "height"
            64 -> "background-color"
            128 -> "visibility"
            256 -> "left"
            512 -> "top"
            1024 -> "right"
            2048 -> "bottom"
            4096 -> "transform"
            else -> {
                LLog.DTHROW(
                        java.lang.IllegalArgumentException("Unsupported animated property: $propertyCode"))
                "none"
            }
        }
    }

    /**
     * Prefixes the tag with "DeepLinkApi_" and passes the level, message and throwable to the
     * depend's log. With no depend nothing is logged, not even to logcat.
     */
    @JvmStatic
    fun logWither(level: Int, TAG: String?, message: String?, e: Throwable? = null) {
        val deepLinkApi = getDeepLinkDepend()
        deepLinkApi?.log(level, "DeepLinkApi_$TAG", message, e)
    }

    /**
     * Removes the prefix by its length only, without checking that encodeData starts with it. The
     * rest is decoded as Base64 with default flags into a String in the platform charset. Data no
     * longer than the prefix, empty input or a decode error gives "". For example, a 3-character
     * prefix and 11 characters of data decode the last 8.
     */
    @JvmStatic
    fun decodeBase64WithPrefix(encodeData: String?, prefix: String?): String {
        logDebug("DeepLinkApi", "Base64Util decode before decode:${encodeData}")
        val decodeDataString: String = if (!encodeData.isNullOrEmpty() && !prefix.isNullOrEmpty() && encodeData.length > prefix.length) {
            val encoded = encodeData.substring(prefix.length)
            try {
                String(Base64.decode(encoded, 0))
            } catch (t: Throwable) {
                logWither(Log.ERROR, "Base64Util", "Base64Util decode decode error", t)
                ""
            }
        } else {
            ""
        }
        logDebug("Base64Util", "Base64Util decode after decode:${decodeDataString}")
        return decodeDataString
    }

    /**
     * Replaces numeric entities and a fixed set of named HTML entities with their characters.
     * Anything that does not match is copied unchanged one character at a time, so a failed "&" is
     * kept and scanning resumes at the next character.
     */
    @JvmStatic
    fun unescapeHtml(source: String?): String? {
        if (source == null) {
            return null
        }
        val length = source.length
        val builder = StringBuilder(length)
        var i = 0
        while (i < length) {
            // Numeric entity such as &#38; or &#x26;
            if (source[i] == '&' && i + 1 < length && source[i + 1] == '#') {
                // The semicolon must come within five characters after "&#". So "&#38;" gives '&',
                // "&#x26;" reads "26" as hex and also gives '&', and "&#123456;" is too long and
                // stays as text.
                val start = i + 2
                var end = start
                while (true) {
                    if (end >= length || end >= start + 5 + 1) {
                        end = -1
                        break
                    }
                    if (source[end] == ';') {
                        break
                    }
                    end++
                }
                if (end == -1) {
                    builder.append(source[i])
                } else {
                    try {
                        val code = if (source[start] == 'x') {
                            Integer.parseInt(source.substring(i + 3, end), 16)
                        } else {
                            Integer.parseInt(source.substring(start, end), 10)
                        }
                        builder.append(code.toChar())
                        // i moves to the semicolon, and the increment after this block steps past
                        // it.
                        i = end
                    } catch (e: Exception) {
                        builder.append(source[i])
                    }
                }
                i++
                continue
            }
            // Named entity such as &amp;
            if (source[i] == '&' && i + 1 < length) {
                // A named entity may have up to six letters before its semicolon, because the scan
                // stops at i + 7. A non-letter or a missing semicolon leaves the "&" as text.
                val start = i + 1
                var end = start
                while (true) {
                    if (end < length && end < i + 7 + 1) {
                        val c = source[end]
                        if (c == ';') {
                            break
                        }
                        if (c in 'A'..'Z' || c in 'a'..'z') {
                            end++
                            continue
                        }
                    }
                    end = -1
                    break
                }
                if (end == -1) {
                    builder.append(source[i])
                } else {
                    // The lookup is case-sensitive, so "Prime" and "prime" differ. Names not in
                    // this table, including an upper-case "AMP", give -1, and the "&" is copied as
                    // it is.
                    val code = when (source.substring(start, end)) {
                        "dagger" -> 8224
                        "hellip" -> 8230
                        "lsaquo" -> 8249
                        "permil" -> 8240
                        "rsaquo" -> 8250
                        "thinsp" -> 8201
                        "amp" -> 38
                        "lrm" -> 8206
                        "rlm" -> 8207
                        "zwj" -> 8205
                        "bull" -> 8226
                        "emsp" -> 8195
                        "ensp" -> 8194
                        "nbsp" -> 160
                        "zwnj" -> 8204
                        "Prime" -> 8243
                        "bdquo" -> 8222
                        "frasl" -> 8260
                        "ldquo" -> 8220
                        "lsquo" -> 8216
                        "ndash" -> 8211
                        "oline" -> 8254
                        "prime" -> 8242
                        "rdquo" -> 8221
                        "rsquo" -> 8217
                        "sbquo" -> 8218
                        "Dagger" -> 8225
                        else -> -1
                    }
                    if (code > 0) {
                        builder.append(code.toChar())
                        i = end
                    } else {
                        builder.append(source[i])
                    }
                }
                i++
                continue
            }
            builder.append(source[i])
            i++
        }
        return builder.toString()
    }

    /**
     * Turns a backslash followed by up to four hex digits into that character. A backslash then 41
     * gives 'A', and a backslash then 0041x gives 'A' followed by 'x'.
     */
    @JvmStatic
    fun unescapeHex(source: String?): String? {
        if (source == null) {
            return null
        }
        val length = source.length
        val builder = StringBuilder(length)
        var i = 0
        while (i < length) {
            // A backslash followed by up to four hex digits
            if (source[i] == '\\' && i + 1 < length) {
                val digits = StringBuilder()
                var j = i + 1
                while (j < length && j < i + 5) {
                    val c = source[j]
                    if ((c < '0' || c > '9') && (c < 'A' || c > 'F') && (c < 'a' || c > 'f')) {
                        break
                    }
                    digits.append(c)
                    j++
                }
                try {
                    builder.append(Integer.parseInt(digits.toString(), 16).toChar())
                    // Skips the digits consumed; the increment below steps past the backslash.
                    // parseInt throws on an empty digit string, so a backslash with no hex digit
                    // after it is copied by the catch.
                    i += digits.length
                } catch (e: Exception) {
                    builder.append(source[i])
                }
                i++
                continue
            }
            builder.append(source[i])
            i++
        }
        return builder.toString()
    }

    /**
     * Tag used when checkClipboardScheme logs a failed check.
     */
    private const val TAG = "ClipboardSecurityUtils"
    /**
     * check clipboard url
     *
     * @param zaltetraToken     token sent for the check
     * @param cb             value sent when there is no token
     * @param resultJsonData receives the report data of the request
     *
     * @return scheme
     */
    @JvmStatic
    fun checkClipboardScheme(zaltetraToken: String?, cb: String?, resultJsonData: JSONObject?): String {

        // zaltetra_token takes precedence over cb. With neither of them, no request is sent and "" is
        // returned.
        val postBody: JSONObject = if (!zaltetraToken.isNullOrEmpty()) {
            JSONObject().apply { putStringSafe(this, "zaltetra_token", zaltetraToken) }
        } else if (!cb.isNullOrEmpty()) {
            JSONObject().apply { putStringSafe(this, "cb", cb) }
        } else {
            return ""
        }

        // Stays "" unless the server answers with code 0 and a data object holding a scheme.
        var scheme = ""
        var resultCode: Int
        val depend = getDeepLinkDepend()
        if (depend != null) {
            // When a depend is set, its update version code goes into the body, and its app and
            // device ids go into the query below. Without one, those fields are left out.
            putStringSafe(postBody, "zaltetra_update_version_code", depend.getUpdateVersionCode().toString())
        }
        val postBytes = postBody.toString().toByteArray()
        // The request URL carries the platform, the OS release and a fixed SDK version string as
        // query parameters.
        val uriBuilder = Uri.parse("https://deeplink.example/api/cb_d").buildUpon()
        val url = uriBuilder?.apply {
            appendQueryParameter("device_platform", "android")
            appendQueryParameter("os_version", Build.VERSION.RELEASE)
            appendQueryParameter("sdk_version", "0.0.1.0-rc.3")
            if (depend != null) {
                appendQueryParameter("app_id", depend.appId)
                appendQueryParameter("device_id", depend.deviceId)
            }
        }?.toString() ?: ""

        val app = DeepLinkApi.getApplication()
        val listeners: List<WeakReference<SettingsListener>> = ClipboardPolicy.listeners
        // The timeout comes from the clipboard settings key clipboard_verify_timeout and is 0 when
        // absent.
        val clipboardTimeOut = ClipboardConfig.getSettings(app).optLong("clipboard_verify_timeout", 0L)

        val startTime = System.currentTimeMillis()
        // This method waits for sendPost's result, so the whole check, recorded as total_duration
        // in milliseconds, runs on the caller's thread.
        val result = NetworkRequester.InstanceHolder.instance.sendPost(url, HashMap<String, String>(), postBytes, clipboardTimeOut, resultJsonData)
        val costTime = System.currentTimeMillis() - startTime
        // total_duration and the timeout are recorded in resultJsonData whatever the outcome; a
        // null resultJsonData skips them.
        putLongSafe(resultJsonData, "total_duration", costTime)
        putLongSafe(resultJsonData, "clipboard_verify_timeout", clipboardTimeOut)
        if (!TextUtils.isEmpty(result)) {
            var jsonData: JSONObject? = null
            try {
                jsonData = JSONObject(result)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // code and scheme are added to resultJsonData only when the body parsed as JSON. A
            // missing code counts as -1, and any non-zero code is logged with the server message
            // and leaves scheme as "".
            if (null != jsonData) {
                resultCode = jsonData.optInt("code", -1)
                if (resultCode == 0) {
                    val data = jsonData.optJSONObject("data")
                    if (data != null) {
                        scheme = data.optString("scheme")
                    }
                } else {
                    logDebug(TAG, "the request of clipboard check is failed, the message is : ${jsonData.optString("message")}")
                }
                putStringSafe(resultJsonData, "code", resultCode.toString())
                putStringSafe(resultJsonData, "scheme", scheme)
            }
        }

        return scheme
    }

    /**
     * False when no dependAbility is set. Decides whether clipboard reads and cleaning go to the
     * external helper or to the system clipboard manager.
     */
    @JvmStatic
    fun isClipboardOutsideEnabled(): Boolean =
            dependAbility?.getEnableClipboardOutside() ?: false

    /**
     * Returns null when the clipboard policy forbids access or the read fails. With the
     * clipboard-outside mode on, the registered external helper supplies the clip. Otherwise the
     * system clipboard manager is used, through ClipboardCompat when one is registered.
     */
    @JvmStatic
    fun getClipboardData(context: Context?): ClipData? {
        if (ClipboardPolicy.isClipboardForbidden(DeepLinkApi.getApplication())) return null
        var primaryClip: ClipData? = null
        if (isClipboardOutsideEnabled()) {
            primaryClip = ServiceRegistry.getDefault(ExternalClipboard::class.java)?.getClip(context)
        } else {
            val clipBoard = ClipboardHelper.getClipboardManager(context)
            if (clipBoard != null) {
                try {
                    // Set before the read, even if the read then fails; processClipboardData reads
                    // this flag when the outside mode is off.
                    clipboardBypass = true
                    val clipboardCompat = ServiceRegistry.getDefault(ClipboardCompat::class.java)
                    logDebug("ClipboardUtils", "getClipBoardContent, compliance == null? ${clipboardCompat == null}")
                    primaryClip = if (clipboardCompat != null) {
                        clipboardCompat.getClip(clipBoard)
                    } else {
                        clipBoard.primaryClip
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

        }
        return primaryClip

    }

    /**
     * Does nothing for a null object or an empty key. A JSONException from put is printed, not
     * thrown, and a null value removes the key, as JSONObject.put does.
     */
    @JvmStatic
    fun putStringSafe(json: JSONObject?, key: String?, value: String?) {
        if (json != null && !key.isNullOrEmpty()) {
            try {
                json.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Same guard as putStringSafe, but stores the value as a long.
     */
    @JvmStatic
    fun putLongSafe(json: JSONObject?, key: String?, value: Long) {
        if (json != null && !key.isNullOrEmpty()) {
            try {
                json.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Long values come back directly and other numbers are truncated, so 3.9 gives 3. Strings are
     * parsed, so "42" gives 42 and "4.2" gives 0. Missing keys and other types give 0.
     */
    @JvmStatic
    fun optLongValue(json: JSONObject, key: String?): Long {
        val value = json.opt(key)
        if (value is Long) {
            return value
        }
        if (value is Number) {
            return value.toLong()
        }
        if (value is String) {
            return try {
                value.toLong()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0L
            }
        }
        return 0L
    }

    /**
     * Copies every key of jsonObject into the receiver, overwriting equal keys, and returns the
     * receiver for chaining. As a member extension it can be used from Kotlin only inside this
     * object or with it in scope.
     */
    @JvmStatic
    fun JSONObject.append(jsonObject: JSONObject): JSONObject {
        val iterator = jsonObject.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            put(key, jsonObject.opt(key))
        }
        return this
    }

    /**
     * The policy check comes first, so a forbidden clipboard is neither read nor written, even in
     * the outside mode.
     */
    @JvmStatic
    fun cleanClipboard(context: Context?, recallWords: String?, clipData: ClipData?) {
        if (ClipboardPolicy.isClipboardForbidden(context)) {
            return
        }

        //如果插件化开启，直接调用外部提供的接口擦除剪贴板
        if (isClipboardOutsideEnabled()) {
            // The external helper receives the recall words and the clip as they are, even when
            // either is empty.
            ServiceRegistry.getDefault(ExternalClipboard::class.java)?.setClipWithKey(context, recallWords, clipData)
            return
        }

        if (TextUtils.isEmpty(recallWords) || clipData == null) {
            return
        }

        val clipBoard = ClipboardHelper.getClipboardManager(context) ?: return
        //从剪贴板中过滤掉口令短串后，将过滤后所有的内容重新写入
        var newClipData: ClipData? = null
        // An empty clip leaves newClipData null, so nothing is written.
        if (clipData.itemCount > 0) {

            //清理剪贴板时，只过滤掉口令短串，其余内容原封不动写回剪贴板
            val itemList = ArrayList<ClipData.Item>()
            for (i in 0 until clipData.itemCount) {
                val item = clipData.getItemAt(i)
                // Only items whose text exactly equals recallWords are dropped; items without
                // text, such as URIs or intents, are kept. For example, items "abc" and "token"
                // with recall words "token" leave one item, "abc", under the original description.
                if (item != null && (item.text == null || recallWords != item.text.toString())) {
                    itemList.add(item)
                }
            }

            if (itemList.size > 0) {
                newClipData = ClipData(clipData.description, itemList[0])
                for (i in 1 until itemList.size) {
                    newClipData.addItem(itemList[i])
                }
            } else {
                // When every item was the recall text, the clipboard is overwritten with an empty
                // plain-text clip.
                newClipData = ClipData.newPlainText("", "")
            }
        }

        //重新写入剪贴板
        if (newClipData != null) {
            try {
                // Write errors are swallowed.
                ClipboardHelper.setPrimaryClip(clipBoard, newClipData)
            } catch (e: Throwable) {
            }

        }
    }

    /**
     * Builds the activation event from the scheme and sends it through sendEvent; an empty scheme
     * sends nothing.
     */
    @JvmStatic
    fun reportSchemeEvent(actionType: DeepLinkType?, scheme: String?, params: JSONObject?) {

        if (scheme.isNullOrEmpty()) {
            return
        }

        val result = JSONObject()
        try {
            result.put("act_uri", scheme)
            // A null actionType throws here, and the catch only logs it. The event then keeps
            // act_uri but lacks act_uri_type, act_time and growth_deepevent.
            result.put("act_uri_type", actionType!!.toString())
            // act_time is whole seconds since the epoch, stored as a string.
            val time = (System.currentTimeMillis() / 1000).toString()
            result.put("act_time", time)
            result.put("growth_deepevent", "1")
        } catch (t: Throwable) {
            logWither(Log.ERROR, "EventUtil", "EventData getSchemeParams error", t)
        }

        val predictJsonObject = if (TextUtils.isEmpty(scheme)) null else {
            kotlin.runCatching {
                // Reads zaltetra_data from the scheme's query; if it is absent, the URI nested in
                // the scheme parameter is tried. Opaque URIs make getQueryParameter throw, and
                // that failure, like invalid JSON, yields null.
                val uri: Uri? = Uri.parse(scheme)
                uri?.let { p ->
                    var predictData = p.getQueryParameter("zaltetra_data")
                    if (predictData.isNullOrEmpty()) {
                        val innerScheme = p.getQueryParameter("scheme")
                        if (!innerScheme.isNullOrEmpty()) {
                            predictData = Uri.parse(innerScheme).getQueryParameter("zaltetra_data")
                        } else {
                            return@let null
                        }
                    }
                    if (!predictData.isNullOrEmpty()) {
                        JSONObject(predictData)
                    } else {
                        null
                    }
                }
            }.getOrElse { throwable ->
                throwable.printStackTrace()
                null
            }
        }
        // Merge order matters. zaltetra_data keys overwrite the base act_* fields, and params, added
        // as strings, overwrite both.
        if (null != predictJsonObject) {
            val keySetIterator = predictJsonObject.keys()
            kotlin.runCatching {
                while (keySetIterator.hasNext()) {
                    val key = keySetIterator.next()
                    result.put(key, predictJsonObject.opt(key))
                }
            }.getOrElse { throwable ->
                throwable.printStackTrace()
            }
        }


        if (null != params) {
            val keySetIterator = params.keys()
            kotlin.runCatching {
                while (keySetIterator.hasNext()) {
                    val key = keySetIterator.next()
                    // Param values are added as strings through optString, so numbers or nested
                    // objects arrive as their text form.
                    result.put(key, params.optString(key))
                }
            }.getOrElse { throwable ->
                logWither(Log.ERROR, "EventUtil", "setOtherSchemeParams error= ", throwable)
            }
        }

        // The merged object is sent under the event name zaltetra_activation_events.
        sendEvent("zaltetra_activation_events", result)
        return
    }

    /**
     * Checks isSupplementalEmoji first, then two single values, then two ranges limited to their
     * listed members. Any code point outside those ranges gives false.
     */
    @JvmStatic
    fun isEmoji(codePoint: Int): Boolean {
        if (isSupplementalEmoji(codePoint) || codePoint == 169 || codePoint == 174) {
            return true
        }
        if (codePoint > 8192 && codePoint <= 12953) {
            return when (codePoint) {
                8194, 8195, 8197, 8252, 8265, 8482, 8505,
                8596, 8597, 8598, 8599, 8600, 8601,
                8617, 8618, 8986, 8987, 9193, 9194,
                9195, 9196, 9200, 9203, 9410, 9642,
                9643, 9654, 9664, 9723, 9724, 9725,
                9726, 9728, 9729, 9742, 9745, 9748,
                9749, 9757, 9786, 9800, 9801, 9802,
                9803, 9804, 9805, 9806, 9807, 9808,
                9809, 9810, 9811, 9824, 9827, 9829,
                9830, 9832, 9851, 9855, 9875, 9888,
                9889, 9898, 9899, 9917, 9918, 9924,
                9925, 9934, 9940, 9962, 9970, 9971,
                9973, 9978, 9981, 9986, 9989, 9992,
                9993, 9994, 9995, 9996, 9999, 10002,
                10004, 10006, 10024, 10035, 10036, 10052,
                10055, 10060, 10062, 10067, 10068, 10069,
                10071, 10084, 10133, 10134, 10135, 10145,
                10160, 10548, 10549, 11013, 11014, 11015,
                11035, 11036, 11088, 11093, 12336, 12349,
                12951, 12953 -> true
                else -> false
            }
        }
        if (codePoint >= 126980 && codePoint <= 128704) {
            return when (codePoint) {
                126980, 127183, 127344, 127345, 127358, 127359,
                127374, 127377, 127378, 127379, 127380, 127381,
                127382, 127383, 127384, 127385, 127386, 127464,
                127475, 127465, 127466, 127480, 127467, 127479,
                127468, 127463, 127470, 127481, 127471, 127477,
                127472, 127482, 127489, 127490, 127514, 127535,
                in 127538..127546, 127568, 127569, in 127744..127759,
                127761, 127763, 127764, 127765, 127769, 127771,
                127775, 127776, in 127792..127807, in 127808..127823,
                in 127825..127839, in 127840..127855, in 127856..127867,
                in 127872..127887, 127888, 127889, 127890, 127891,
                in 127904..127919, in 127920..127935, 127936, 127937,
                127938, 127939, 127940, 127942, 127944, 127946,
                in 127968..127983, 127984, 128012, 128013, 128014,
                128017, 128018, 128020, 128023, 128024, 128025,
                128026, 128027, 128028, 128029, 128030, 128031,
                128032, 128033, 128034, 128035, 128036, 128037,
                128038, 128039, 128040, 128041, 128043, 128044,
                128045, 128046, 128047, 128048, 128049, 128050,
                128051, 128052, 128053, 128054, 128055, 128056,
                128057, 128058, 128059, 128060, 128061, 128062,
                128064, 128066, 128067, 128068, 128069, 128070,
                128071, 128072, 128073, 128074, 128075, 128076,
                128077, 128078, 128079, 128080, 128081, 128082,
                128083, 128084, 128085, 128086, 128087, 128088,
                128089, 128090, 128091, 128092, 128093, 128094,
                128095, 128096, 128097, 128098, 128099, 128100,
                128102, 128103, 128104, 128105, 128106, 128107,
                128110, 128111, 128112, 128113, 128114, 128115,
                128116, 128117, 128118, 128119, 128120, 128121,
                128122, 128123, 128124, 128125, 128126, 128127,
                128128, 128129, 128130, 128131, 128132, 128133,
                128134, 128135, 128136, 128137, 128138, 128139,
                128140, 128141, 128142, 128143, 128144, 128145,
                128146, 128147, 128148, 128149, 128150, 128151,
                128152, 128153, 128154, 128155, 128156, 128157,
                128158, 128159, 128160, 128161, 128162, 128163,
                128164, 128165, 128166, 128167, 128168, 128169,
                128170, 128171, 128172, 128174, 128175, 128176,
                128177, 128178, 128179, 128180, 128181, 128184,
                128185, 128186, 128187, 128188, 128189, 128190,
                128191, 128192, 128193, 128194, 128195, 128196,
                128197, 128198, 128199, 128200, 128201, 128202,
                128203, 128204, 128205, 128206, 128207, 128208,
                128209, 128210, 128211, 128212, 128213, 128214,
                128215, 128216, 128217, 128218, 128219, 128220,
                128221, 128222, 128223, 128224, 128225, 128226,
                128227, 128228, 128229, 128230, 128231, 128232,
                128233, 128234, 128235, 128238, 128240, 128241,
                128242, 128243, 128244, 128246, 128247, 128249,
                128250, 128251, 128252, 128259, 128266, 128267,
                128268, 128269, 128270, 128271, 128272, 128273,
                128274, 128275, 128276, 128278, 128279, 128280,
                128281, 128282, 128283, 128284, 128285, 128286,
                128287, 128288, 128289, 128290, 128291, 128292,
                128293, 128294, 128295, 128296, 128297, 128298,
                128299, 128302, 128303, 128304, 128305, 128306,
                128307, 128308, 128309, 128310, 128311, 128312,
                128313, 128314, 128315, 128316, 128317, 128336,
                128337, 128338, 128339, 128340, 128341, 128342,
                128343, 128344, 128345, 128346, 128347, 128507,
                128508, 128509, 128510, 128511, 128513, 128514,
                128515, 128516, 128517, 128518, 128521, 128522,
                128523, 128524, 128525, 128527, 128530, 128531,
                128532, 128534, 128536, 128538, 128540, 128541,
                128542, 128544, 128545, 128546, 128547, 128548,
                128549, 128552, 128553, 128554, 128555, 128557,
                128560, 128561, 128562, 128563, 128565, 128567,
                128568, 128569, 128570, 128571, 128572, 128573,
                128574, 128575, 128576, 128581, 128582, 128583,
                128584, 128585, 128586, 128587, 128588, 128589,
                128590, 128591, 128640, 128643, 128644, 128645,
                128647, 128649, 128652, 128655, 128657, 128658,
                128659, 128661, 128663, 128665, 128666, 128674,
                128676, 128677, 128679, 128680, 128681, 128682,
                128683, 128684, 128685, 128690, 128694, 128697,
                128698, 128699, 128700, 128701, 128702, 128704 -> true
                else -> false
            }
        }
        return false
    }

    /**
     * True only for the listed points and sub-ranges; the outer range check lets most code points
     * skip the longer list.
     */
    @JvmStatic
    fun isSupplementalEmoji(codePoint: Int): Boolean {
        val emoji2 = codePoint in 0x1F6D5..0x1FA95 && (
                codePoint == 0x1F6D5 || codePoint == 0x1F6FA || codePoint == 0x1F93F || codePoint == 0x1F971 || codePoint == 0x1F97B || codePoint in 0x1F7E0..0x1F7EB || codePoint in 0x1F90D..0x1F90F || codePoint in 0x1F9A5..0x1F9AA || codePoint in 0x1F9AE..0x1F9AF || codePoint in 0x1F9BA..0x1F9BF || codePoint in 0x1F9C3..0x1F9CA || codePoint in 0x1F9CD..0x1F9CF || codePoint in 0x1FA70..0x1FA73 || codePoint in 0x1FA78..0x1FA7A || codePoint in 0x1FA80..0x1FA82 || codePoint in 0x1FA90..0x1FA95)
        return emoji2
    }

    @JvmStatic
    fun isListEmpty(list: List<*>?): Boolean {
        return list == null || list.size <= 0
    }

    /**
     * True at or beyond 1E9 in either direction. Float.compare orders NaN above every value, so
     * NaN also counts as out of range.
     */
    @JvmStatic
    fun isOutOfRange(value: Float): Boolean {
        return java.lang.Float.compare(value, 1E9f) >= 0 || java.lang.Float.compare(value, -1E9f) <= 0
    }

    @JvmStatic
    fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

    /**
     * Posts to DeepLinkApi's handler when there is one, else to a new Handler on the main looper.
     * Either way the runnable runs later, never inline.
     */
    @JvmStatic
    fun postToMainThread(runnable: Runnable) {
        DeepLinkApi.getHandler().apply {
            if (this != null) {
                post(runnable)
            } else {
                Handler(Looper.getMainLooper()).apply {
                    post(runnable)
                }
            }
        }
    }

    /**
     * With no IExecutor registered, the runnable is dropped without running. An exception from
     * execute is printed and not rethrown.
     */
    @JvmStatic
    fun executeOnExecutor(runnable: Runnable) {
        val executor: IExecutor? = ServiceRegistry.getDefault(IExecutor::class.java)
        if (executor != null) {
            runCatching {
                executor.execute(runnable)
            }.onFailure { it.printStackTrace() }
        }

    }

    @JvmStatic
    fun assertTrue(condition: Boolean) {
        if (!condition) {
            throw AssertionError()
        }
    }

    /**
     * Joins random UUID strings of 36 characters each, hyphens included, until the text is long
     * enough, then cuts it. A length of 50 takes two UUIDs and keeps the first 50 characters, 0
     * gives "", and a negative length makes substring throw.
     */
    @JvmStatic
    fun randomUuidString(length: Int): String {
        val builder = StringBuilder(UUID.randomUUID().toString())
        while (builder.length < length) {
            builder.append(UUID.randomUUID().toString())
        }

        return builder.substring(0, length)
    }

    @JvmStatic
    fun packFloatPair(first: Float, second: Float): Long {
        // first's raw bits go into the upper 32 bits.
        return first.toRawBits().toLong() shl Int.SIZE_BITS or second.toRawBits().toLong()
    }

    /**
     * Throws IllegalArgumentException when the network dependency has no host suffix, so callers
     * get either a non-empty suffix or an exception.
     */
    @JvmStatic
    fun getHostSuffix2(): String {
        val hostSuffix = TTNetInit.getTTNetDepend().getHostSuffix()
        if (hostSuffix == null || TextUtils.isEmpty(hostSuffix)) {
            throw IllegalArgumentException("hostSuffix is not init !!!")
        }
        return hostSuffix
    }

    @JvmStatic
    fun isDebugMode(): Boolean {
        return dependAbility?.isDebug ?: false
    }

    /**
     * Returns true the first time a key is seen and stores it as true; later calls with the same
     * key return false. A null context gives false, while an empty key or missing preferences
     * always store and return true.
     */
    @JvmStatic
    fun markShownOnce(context: Context?, key: String?): Boolean {
        if (context == null) return false

        PrefsStore.getInstance(context)
        val preferences: SharedPreferences? = PrefsStore.preferences

        if (preferences != null && !TextUtils.isEmpty(key) && preferences.getBoolean(key, false)) {
            return false
        } else {
            PrefsStore.getInstance(context).putBoolean(key, true)
            return true
        }
    }

    /**
     * Prefix match: the path "/api/feed/list" matches the rule "/api/feed". Empty rules are
     * skipped and the first match returns true. An empty path or a null rule set gives false.
     */
    @JvmStatic
    fun matchesDelayRule(path: String?, rules: Set<String?>?): Boolean {
        if (StringUtils.isEmpty(path)) {
            return false
        }
        if (rules != null) {
            for (rule in rules) {
                if (!TextUtils.isEmpty(rule) && path!!.startsWith(rule!!)) {
                    if (Logger.debug()) Logger.d("RequestDelayHelper", "app delay, matched, rule is $rule request path is $path")
                    return true
                }
            }
        }

        return false
    }

    @JvmStatic
    fun logDeprecatedAttr(oldAttr: String?, newAttr: String?) {
        Log.w(
            "PullToRefresh", "You're using the deprecated " + oldAttr + " attr, please switch over to " + newAttr
        )
    }

    /**
     * Codes 1 to 6 select a provider key that saveProviderValue shares. Any other code returns ""
     * without a lookup, and so do errors and a null result.
     */
    @JvmStatic
    fun getProviderValue(context: Context?, code: Int): String {
        val key: String =
            when (code) {
                1 -> "ssids"
                2 -> "dns"
                3 -> "https_dns"
                4 -> "tnc_config"
                5 -> "tnc_etag"
                6 -> "tnc_abtest"
                else -> return ""
            }
        val providerString: String? = try {
            TTNetInit.getTTNetDepend().getProviderString(context, key, "")
        } catch (e: Exception) {
            ""
        }
        return providerString ?: ""
    }

    /**
     * Unknown codes still pass an empty map to saveMapToProvider, and all errors are swallowed.
     * The data is logged only when Logger.debug() is true.
     */
    @JvmStatic
    fun saveProviderValue(context: Context?, code: Int, data: String?) {
        try {
            val map: MutableMap<String, String?> = LinkedHashMap()
            when (code) {
                1 -> map["ssids"] = data
                2 -> map["dns"] = data
                3 -> map["https_dns"] = data
                4 -> map["tnc_config"] = data
                5 -> map["tnc_etag"] = data
                6 -> map["tnc_abtest"] = data
            }
            if (Logger.debug()) {
                Logger.d("PushService", "saveData = $data")
            }
            TTNetInit.getTTNetDepend().saveMapToProvider(context, map)
        } catch (e: Exception) {
        }
    }

    /**
     * A null context gives null, even if an instance already exists. Only the first context passed
     * creates the DeviceStatsCollector; contexts passed later are ignored.
     */
    @JvmStatic
    fun getCacheManager(context: Context?): StatsProvider? {
        if (context == null) return null
        //双重校验锁单例
        if (DeviceStatsCollector.instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized(DeviceStatsCollector::class.java) {
                if (DeviceStatsCollector.instance == null) {
                    DeviceStatsCollector.instance = DeviceStatsCollector(context)
                }
            }
        }
        return DeviceStatsCollector.instance
    }
}
