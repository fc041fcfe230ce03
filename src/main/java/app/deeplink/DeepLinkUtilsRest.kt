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
import com.lynx.tasm.base.TraceEvent
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.shadow.text.TypefaceCache
import com.ss.android.anywheredoor.core.lancet.BelvoRixNativeLancet
import com.ss.android.common.app.AbsApplication

import app.event.EventSubscriber
import app.net.request.RequestInfo
import app.stats.model.StatsProvider
import app.stats.collector.DeviceStatsCollector
import app.stats.util.LineHandler
import app.stats.util.TaskDirFilter
import app.stats.util.WatsonLog
import app.deeplink.clipboard.ClipboardCompat
import app.deeplink.clipboard.ExternalClipboard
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
import app.ttnet.http.NetUtils2
import app.lynx.image.ImageLoaderApi
import app.lynx.image.ImageLoaderHelper
import app.lynx.image.ReflectImageLoader
import app.lynx.core.utils.ImageSaveUtils
import app.lynx.core.font.DefaultTypefaceHolder
import app.lynx.core.ui.ImageInterceptor
import app.lynx.core.ui.event.ClickListener
import app.lynx.core.ui.shadow.text.error.FontNotFoundException
import app.lynx.core.ui.shadow.text.TextStyle
import app.lynx.core.ui.shadow.text.TouchableSpan2
import app.lynx.core.ui.style.ShadowStyle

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

import javax.xml.transform.Transformer

import org.json.JSONException
import org.json.JSONObject

/**
 * Members of DeepLinkUtils that need classes of another version (the Lynx renderer internals, the
 * stats helpers, the follow-login service, the older image-monitor params). No file that compiles
 * calls them, so they stay out of the build here, unchanged (README).
 */
object DeepLinkUtilsRest {

    @JvmField
    var imageLoader: ImageLoaderApi? = null

    @JvmField
    var imageLoaderHelper: ImageLoaderHelper? = null

    /**
     * 关闭reader
     */
    @JvmStatic
    fun closeQuietly(reader: BufferedReader?) {
        try {
            // A null reader throws here and is only logged by the same handler.
            reader!!.close()
        } catch (e: Exception) {
            val stackTraceString = Log.getStackTraceString(e)
            val debug = WatsonLog.debug
            Log.e("watson_assist", stackTraceString)
        }
    }

    @JvmStatic
    fun openBufferedReader(file: File?): BufferedReader? {
        if (file == null || !file.exists() || !file.canRead()) {
            return null
        }

        var reader: BufferedReader? = null
        try {
            val fReader = FileReader(file)
            // Returns null when the file is missing, unreadable or fails to open.
            reader = BufferedReader(fReader, 10000)
        } catch (e: Exception) {
            val stackTraceString = Log.getStackTraceString(e)
            val debug = WatsonLog.debug
            Log.e("watson_assist", stackTraceString)
        }

        return reader
    }

    @JvmStatic
    fun readLinesFromFile(path: String?, handler: LineHandler) {

        //若路径为空，则直接返回
        if (path == null) {
            return
        }

        //若文件打开失败，则直接返回
        val br = openBufferedReader(File(path)) ?: return

        //开始逐行读取文件
        try {
            var next = true
            // The handler returns false to stop early. A null line means end of file. The reader
            // is closed on every path, including after an IOException.
            while (next) {
                val line = br.readLine() ?: break
                //处理当前行的字符串
                next = handler.ok(line)
            }
        } catch (e: IOException) {
            val stackTraceString = Log.getStackTraceString(e)
            val debug = WatsonLog.debug
            Log.e("watson_assist", stackTraceString)
        }

        //关闭reader
        closeQuietly(br)
    }

    @JvmStatic
    fun getThreadIds(): ArrayList<Long> {
        val pidFile = File("/proc/self/task/")
        val ids: Array<File> = pidFile.listFiles(TaskDirFilter())
        val result = ArrayList<Long>()
        // Each entry under /proc/self/task is named by a thread id of this process.
        for (file in ids) {
            result.add(java.lang.Long.valueOf(file.name))
        }
        return result
    }

    @JvmStatic
    fun getImagePrimaryKey(params: UgcImageGrayMonitorEvent): String {
        return getCellPrimaryKey(params) + "_" + params.businessParams.imageUrl
    }

    @JvmStatic
    fun getCellPrimaryKey(params: UgcImageGrayMonitorEvent): String {
        // Key format is cellType_groupId_itemId. The image key appends the image url.
        return "${params.businessParams.cellType}" + "_" + "${params.businessParams.groupId}" + "_" + "${params.businessParams.itemId}"
    }

    @JvmStatic
    fun getImageLoader(): ImageLoaderApi {
        // The Fresco loader is preferred over the Glide loader. With neither on the classpath this
        // throws, and the first loader found is cached.
        if (imageLoader == null) {
            val api: ImageLoaderApi
            val clazz: Class<*> = try {
                Class.forName("com.lynx.fresco.FrescoImageLoader")
            } catch (e: ClassNotFoundException) {
                try {
                    Class.forName("com.lynx.glide.GlideImageLoader")
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException("can not find lynx ImageLoader!")
                }
            }

            api = ReflectImageLoader(clazz)
            imageLoader = api
        }

        return imageLoader!!
    }

    @JvmStatic
    fun loadImageWithRedirect(context: Context,
                              originalSrc: String,
                              src: String,
                              width: Float,
                              height: Float,
                              scaleType: Transformer?,
                              imageCallback: ImageInterceptor.ImageCallback) {
        val lynxView = ImageSaveUtils.toLynxContext(context)
        if (lynxView == null) {
            LLog.e("ImageUrlRedirectUtils", "load image failed due to no context available")
            return
        }
        val interceptor = lynxView.imageInterceptor()
        if (interceptor != null) {
            interceptor.loadImage(lynxView, null, src, width, height, null, imageCallback)
        } else {
            // Without an interceptor the callback still fires, with nulls, so callers always get
            // exactly one result.
            imageCallback.onResult(null, null)
        }
    }

    @JvmStatic
    fun redirectImageUrl(context: Context?, url: String?): String? {
        var result = url
        // Only a LynxContext with a non-empty url is redirected. Every other input comes back as
        // given. The interceptor gets the first chance, and the local resolution below applies
        // only when it returns null.
        if (context is LynxContext && !TextUtils.isEmpty(url)) {
            val lynxContext = ImageSaveUtils.toLynxContext(context)
            if (lynxContext == null) {
                LLog.e("ImageUrlRedirectUtils", "redirecting url failed due to no context available")
                return url
            }
            val interceptor = lynxContext.imageInterceptor()
            if (interceptor != null) {
                val templateUrl = lynxContext.templateUrl
                TraceEvent.a(0L, "Interceptor.shouldRedirectImageUrl")
                var redirected: String? = interceptor.shouldRedirectImageUrl(url)
                TraceEvent.c(0L, "Interceptor.shouldRedirectImageUrl")
                if (redirected == null) {
                    // A relative "./" url is resolved against the template's directory
                    if (!TextUtils.isEmpty(url) && url!!.startsWith("./") && !TextUtils.isEmpty(templateUrl)) {
                        val lastIndexOf = templateUrl.lastIndexOf("/")
                        if (lastIndexOf > 0) {
                            var localUrl = templateUrl.substring(0, lastIndexOf) + url.substring(1)
                            LLog.d("ImageUrlRedirectUtils", "shouldRedirectImageUrl use local image url:$localUrl")
                            if (!localUrl.startsWith("http") && !localUrl.startsWith("file://")
                                    && !localUrl.startsWith("content://") && !localUrl.startsWith("res://")
                                    && !localUrl.startsWith("data:")) {
                                if (localUrl.startsWith("assets:///")) {
                                    localUrl = localUrl.replace("assets:///", "asset:///")
                                } else if (localUrl.startsWith("assets://")) {
                                    localUrl = localUrl.replace("assets://", "asset:///")
                                } else if (!localUrl.startsWith("asset:///")) {
                                    localUrl = "file://$localUrl"
                                }
                            }
                            redirected = localUrl
                        }
                    }
                }
                if (redirected != null) {
                    if (redirected.startsWith("res:///")) {
                        // A drawable name instead of a numeric id is resolved to the resource id
                        var index = 7
                        while (index < redirected.length && redirected[index] in '0'..'9') {
                            index++
                        }
                        if (index < redirected.length) {
                            val dotIndex = redirected.indexOf('.')
                            val end = if (dotIndex < 0) redirected.length else dotIndex
                            // Returns directly, so the name-to-id result bypasses the assignment
                            // to result below.
                            return "res:///" + lynxContext.resources.getIdentifier(
                                    redirected.substring(7, end), "drawable", lynxContext.packageName)
                        }
                    }
                    result = redirected
                }
            }
        }
        return result
    }

    @JvmStatic
    fun findTouchedSpan(x: Float, y: Float, span: ClickListener?, layout: Layout?, content: Spanned?): ClickListener? {
        var correctSpan = span
        // The incoming span is returned unchanged unless the point lies inside a laid-out line and
        // inside that line's horizontal extent.
        if (layout == null || x > layout.width || y > layout.height) {
            return correctSpan
        }

        val line = layout.getLineForVertical(y.toInt())
        if (y > layout.getLineBottom(line) || y < layout.getLineTop(line)) {
            return correctSpan
        }

        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return correctSpan
        }

        val offset = layout.getOffsetForHorizontal(line, x.toInt())
        if (content == null) {
            return correctSpan
        }

        val spans = content.getSpans(offset, offset, TouchableSpan2::class.java)
        if (spans.isEmpty()) {
            return correctSpan
        }

        var zl = content.length
        var zr = 0
        for (currentSpan in spans) {
            // Every span under the offset gets a weak reference to the incoming span as its click
            // target, including spans that are not chosen.
            currentSpan.clickTarget = WeakReference(span)

            val sl = content.getSpanStart(currentSpan)
            val sr = content.getSpanEnd(currentSpan)
            // zr and zl hold the bounds of the previous span. A later span replaces the choice
            // only if it lies inside that earlier span, so among nested spans at the offset the
            // innermost one in getSpans order wins.
            if (offset >= sl && offset <= sr && sl >= zr && sr <= zl) {
                currentSpan.clickTarget = WeakReference(span)
                correctSpan = currentSpan
            }
            zr = sl
            zl = sr
        }

        return correctSpan
    }

    @JvmStatic
    @Throws(FontNotFoundException::class)
    fun createTextPaint(textStyle: TextStyle, typeface: Typeface?): TextPaint {
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textSize = textStyle.textSize
        val fontfamily = textStyle.fontFamily

        // A non-empty font family requires a resolved typeface. Without one, FontNotFoundException
        // is thrown rather than falling back.
        if (!TextUtils.isEmpty(fontfamily)) {
            if (typeface != null) {
                textPaint.typeface = typeface
            } else {
                throw FontNotFoundException(fontfamily)
            }
        } else if (DefaultTypefaceHolder.isEnabled()) {
            // The default typeface is read once from a plain TextView and then cached
            val defaultTypeface: Typeface? = synchronized(DefaultTypefaceHolder::class.java) {
                if (!DefaultTypefaceHolder.isEnabled()) {
                    null
                } else if (DefaultTypefaceHolder.loaded) {
                    DefaultTypefaceHolder.typeface
                } else {
                    try {
                        val defaultPaint = TextView(LynxEnv.f().a_5).paint
                        if (defaultPaint != null) {
                            DefaultTypefaceHolder.typeface = defaultPaint.typeface
                        }
                    } catch (e: Exception) {
                        LLog.e("Lynx", "get default typeface failed")
                    }
                    DefaultTypefaceHolder.loaded = true
                    DefaultTypefaceHolder.typeface
                }
            }
            textPaint.typeface = defaultTypeface
        }


        val fontWeight = textStyle.fontWeight
        if (fontWeight == 1) {
            textPaint.isFakeBoldText = true
        }

        val letterSpacing = textStyle.letterSpacing
        if (letterSpacing != 1E21f) {
            // Paint takes letter spacing in ems, so the value is divided by the text size. For
            // example, 2 at text size 20 gives 0.1. A value of exactly 1E21f leaves spacing
            // untouched.
            textPaint.letterSpacing = letterSpacing / textPaint.textSize
        }
        val textDecoration = textStyle.textDecoration
        // Bit 1 sets underline and bit 2 sets strike-through. Both may be set.
        if ((textDecoration and 1) != 0) {
            textPaint.isUnderlineText = true
        }
        if ((textDecoration and 2) != 0) {
            textPaint.isStrikeThruText = true
        }

        val shadowStyle = textStyle.textShadow
        if (shadowStyle != null) {
            val dx = shadowStyle.offsetX
            val dy = shadowStyle.offsetY
            val radius = shadowStyle.blurRadius
            val color = shadowStyle.color
            textPaint.setShadowLayer(radius, dx, dy, color)
        }

        return textPaint
    }

    @JvmStatic
    @Throws(Throwable::class)
    fun httpGet(urlStr: String?, headers: Map<String, String>, headerMap: MutableMap<String, List<String>>?, requestInfo: RequestInfo): String? {
        // An empty url or no network returns null without throwing. Every other failure is printed
        // and rethrown.
        if (StringUtils.isEmpty(urlStr)) {
            return null
        }
        if (!NetworkUtils.isNetworkAvailable(TTNetInit.getTTNetDepend().getContext())) {
            return null
        }

        var conn: HttpURLConnection? = null

        try {
            var redirectedUrl = urlStr
            if (requestInfo.addCommonParams) {
                val processedUrl = NetworkParams.a(urlStr, true)
                if (!TextUtils.isEmpty(processedUrl)) {
                    // If common-param processing returned the url unchanged, aid, platform and,
                    // when a Cronet provider exists, version, channel and device id are appended
                    // by hand after '?' or '&'.
                    if (processedUrl == urlStr) {
                        val sb = StringBuilder(processedUrl)
                        if (processedUrl.indexOf('?') < 0) {
                            sb.append("?")
                        } else {
                            sb.append("&")
                        }
                        sb.append("aid=").append(TTNetInit.getTTNetDepend().getAppId())
                        sb.append("&device_platform=").append("android")
                        if (TTNetInit.getCronetProvider() != null) {
                            sb.append("&version_code=").append(TTNetInit.getCronetProvider().versionCode).append("&channel=").append(
                                TTNetInit.getCronetProvider().channel)

                            sb.append("&device_id=").append(TTNetInit.getCronetProvider().deviceId)
                        }
                        redirectedUrl = sb.toString()
                    } else {
                        redirectedUrl = processedUrl
                    }
                }
            }

            val url = URL(redirectedUrl)
            val lancetConnection = BelvoRixNativeLancet.parseURL(url)
            conn = (lancetConnection ?: url.openConnection()) as HttpURLConnection
            conn.setRequestMethod("GET")

            val connectionParams = NetworkParams.a_5
            conn.setConnectTimeout(15000)
            conn.setReadTimeout(15000)
            conn.setInstanceFollowRedirects(true)

            conn.setRequestProperty("Accept-Encoding", "gzip")
            conn.setRequestProperty("User-Agent",
                    "ttnet" + if (requestInfo.isHttps) " HttpsURLConnection" else " HttpURLConnection")

            // Caller headers are set after the defaults, so they replace Accept-Encoding or
            // User-Agent when the same name is given.
            if (headers.size > 0) {
                for ((key, value) in headers) {
                    conn.setRequestProperty(key, value)
                }
            }

            val status = conn.getResponseCode()

            if (headerMap != null && conn.getHeaderFields() != null) {
                val headerFields = conn.getHeaderFields()
                if (headerFields != null) {
                    for ((key, value) in headerFields) {
                        // Header keys are stored lowercase. The null key that HttpURLConnection
                        // uses for the status line is skipped.
                        if (!TextUtils.isEmpty(key)) {
                            headerMap[key.lowercase(Locale.getDefault())] = value
                        }
                    }
                }
            }

            if (!requestInfo.isHttps) {
                conn.getHeaderField("X-SS-SIGN")
            }

            // The etag and abtest headers are captured before the status check, so they are kept
            // even when a non-200 status throws below.
            requestInfo.etag = conn.getHeaderField("x-ss-etag")  // get the x-ss-etag value
            requestInfo.tncAbtest = conn.getHeaderField("x-tt-tnc-abtest")  // get the x-tt-tnc-abtest value

            if (status != HttpURLConnection.HTTP_OK) {
                throw IOException("err status = $status")
            }

            val inputStream = conn.getInputStream()

            return readResult(conn, inputStream)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        } finally {
            try {
                conn?.disconnect()
            } catch (ex: Exception) {
            }
        }

    }

    @Throws(IOException::class)
    private fun readResult(conn: HttpURLConnection, inputStream: InputStream?): String? {
        // Two separate gzip checks. isGzipEncoded comes from Content-Encoding and is passed to the
        // reader, while isCompressed comes from the content type.
        val isGzipEncoded = "gzip" == conn.getHeaderField("Content-Encoding")
        val contentType = conn.getHeaderField("Content-Type")
        val isCompressed = NetUtils2.isGzip(contentType)
        val contentTypeValues = RetrofitUtils.parseContentType(contentType)
        var encoding: String? = null
        if (contentTypeValues != null) {
            val finalEncoding = contentTypeValues.second as String?
            if (null != finalEncoding && Charset.isSupported(finalEncoding)) {
                encoding = finalEncoding
            }
        }
        if (encoding == null) {
            encoding = "UTF-8"
        }
        val intValue = IntArray(1)
        val headers = conn.getHeaderFields()
        var bytes: ByteArray? = null
        if (inputStream != null) {
            try {
                bytes = NetUtils2.readInputStream(isGzipEncoded, headers, -1, inputStream, intValue, null)
            } catch (e: Exception) {
                try {
                    conn.disconnect()
                } catch (t: Throwable) {
                }
                throw e
            }
        }
        // intValue[0] receives the number of bytes read. Text is decoded only for a count of
        // 1..bytes.size, and anything else returns null.
        if (bytes != null && intValue[0] > 0 && intValue[0] <= bytes.size) {
            //如果是压缩流数据，解压数据
            var data: ByteArray = bytes
            var length = intValue[0]
            if (isCompressed) {
                NetUtils2.ungzipContent(bytes, intValue[0])?.let {
                    data = it
                    length = it.size
                }
            }
            val result = String(data, 0, length, Charset.forName(encoding))

            return result
        }

        return null
    }

    @JvmStatic
    fun getTypeface(context: LynxContext, textStyle: TextStyle): Typeface? {
        val fontFamily = textStyle.fontFamily
        if (!TextUtils.isEmpty(fontFamily)) {
            return TypefaceCache.getTypeface(context, fontFamily, textStyle.getTypefaceStyle())
        }
        return null
    }

    @JvmStatic
    fun resetAnimationState(eventSubscriber: EventSubscriber) {
        // The default value is applied first and the result is then saved as the baseline.
        // Swapping the two lines would save the old value.
        eventSubscriber.applyValue(EventSubscriber.DEFAULT_VALUE)
        eventSubscriber.savedValue = eventSubscriber.value
    }
}
