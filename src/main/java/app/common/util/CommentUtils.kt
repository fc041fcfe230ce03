/*
 * Collects stateless helpers for the comment feature, plus a few process-wide caches. Text helpers
 * build SpannableStringBuilder pieces: coloured user names, icon ImageSpans sized in dp, and count
 * labels. JSON helpers read tolerant values from JsonReader and JSONObject. A BitReader group
 * (refillInput, pullWord, readBits, checkPadding, checkEndOfStream) works with buildHuffmanTable
 * and reverseBits as a bit-level decoding toolkit over a 4096-byte buffer viewed as 1024
 * little-endian words. Shared state sits in the object's fields: the process name and main-process
 * flag cached by isMainProcessCheck, oaid timing stamps read by logDidFetchResult, and two lazily
 * built WsChannel instances guarded by one lock. Other members wrap Android services and analytics
 * events, and many of them swallow failures and return a neutral default.
 */
package app.common.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Base64
import android.util.DisplayMetrics
import android.util.JsonReader
import android.util.JsonToken
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import app.common.json.BackgroundColorUpdateListener
import app.common.json.CancelClickListener
import app.common.json.ConfirmClickListener
import app.common.json.DialogActionCallback
import app.common.json.FontSizeTable
import app.common.json.GsonHolder
import app.common.json.ImageDownloadCallback
import app.common.json.ResultCallback
import comment.reply.provider.ReplyRequestProvider
import app.comment.dialog.CommentDialogParams
import app.comment.list.ActionDispatchClickListener
import app.comment.list.CenteredImageSpan
import app.comment.list.CommentActionDialog
import app.comment.list.CopyCommentClickListener
import app.comment.list.MessageDialog
import app.factor.config.ComponentStrategyConfig
import app.slice.core.Slice
import app.slice.core.SliceData
import app.common.util.oaid.OaidInfo
import app.common.util.oaid.OaidManager
import app.common.util.prefs.DeviceIdPrefs
import app.community.util.sharedConfig
import app.util2.StringLogUtils
import app.toolkit.Logger2
import app.wschannel.dispatch.AuxWsDispatcher
import app.wschannel.dispatch.AuxWsHolder
import app.wschannel.dispatch.DispatchHandler
import app.wschannel.dispatch.MainWsHolder
import app.wschannel.dispatch.NetworkType
import app.wschannel.dispatch.WsAppStore
import app.wschannel.dispatch.WsChannel
import app.wschannel.dispatch.WsConfig
import app.wschannel.dispatch.WsDispatchCallbacks
import app.wschannel.dispatch.WsMessageCodec
import nortemex.JsonConverter
import codec.data.BitReader
import codec.data.CodecException
import comment.action3.CommentActionListener
import comment.core.config.ActionItem
import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.components.comment.buryhelper.CommentBuryBundle
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper
import com.bytedance.components.comment.model.basemodel.CommentItem
import com.bytedance.components.comment.model.basemodel.CommentReferenceItem
import com.bytedance.components.comment.model.basemodel.ReplyItem
import com.bytedance.components.comment.model.basemodel.UpdateGroup
import com.bytedance.components.comment.model.basemodel.UpdateItem
import com.bytedance.components.comment.network.uploadimage.IUploadContentApi
import com.bytedance.components.comment.service.ICommentIconDownloadService
import com.bytedance.components.comment.service.account.CommentAccountManager
import com.bytedance.components.comment.service.applog.CommentAppLogManager
import com.bytedance.components.comment.settings.CommentSettingsManager
import com.bytedance.components.comment.util.richcontent.RichContentTypeUtil
import com.bytedance.crash.IUploadCallback
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedOutput
import com.bytedance.ttnet.utils.RetrofitUtils
import com.bytedance.ugc.comment.R
import com.bytedance.ugc.glue.UGCSharePrefs
import com.ss.android.common.dialog.AlertDialog
import com.ss.android.image.Image
import app.common.core.SharedConfigImpl
import app.common.core.hooks.ServiceHolder
import app.common.core.providers.DeviceInfoProvider
import app.common.core.providers.NetworkInfoProvider
import app.common.core.providers.StorageInfoProvider
import app.common.core.services.ServiceLocator
import app.common.crash.EventServiceImpl
import app.common.crash.LogServiceImpl
import app.common.crash.ProcessInfoProvider
import app.common.crash.dispatch.MessageHandler
import app.common.crash.dispatch.MessageHandlerHolder
import app.common.crash.dispatch.TimerState
import app.common.crash.upload.UploadTask
import d.c.s0.log.BDPushLog
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.LinkedList
import java.util.Objects
import java.util.zip.GZIPInputStream
import java.util.zip.ZipFile
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

object CommentUtils {
    /**
     * Filled by isMainProcessCheck when empty and reused on later calls while it stays non-empty.
     */
    @JvmField
    var processName: String? = null

    /**
     * Null means not yet decided. isMainProcessCheck computes it once, and setMainProcess can
     * override it. Volatile makes a value written on one thread visible to others, but two threads
     * calling for the first time may both run the detection.
     */
    @Volatile
    @JvmField
    var isMainProcess: Boolean? = null

    //oaid 获取相关
    @JvmField
    var oaidStartTs: Long = 0L
    /**
     * Within this object these stamps are read only by logDidFetchResult, which reports the gaps
     * start → thread → file load → system call → save as consecutive differences. Any stamp left
     * at 0 makes the gaps next to it meaningless.
     */
    @JvmField
    var oaidThreadTs: Long = 0L
    @JvmField
    var oaidFileLoadTs: Long = 0L
    @JvmField
    var oaidSysCallTs: Long = 0L
    @JvmField
    var oaidSaveTs: Long = 0L

    // 等待oaid、did 获取相关
    @JvmField
    var waitOaidStartTs: Long = 0L
    /**
     * logDidFetchResult reports waitOaidEndTs minus waitOaidStartTs under two different keys with
     * the same value.
     */
    @JvmField
    var waitOaidEndTs: Long = 0L

    /**
     * Lazily filled by getCachedAppTag.
     */
    @JvmField
    var cachedAppTag: String? = null

    /**
     * Created on first request by getMainWsChannel under the WsChannel class lock. Volatile lets
     * the unlocked first check see a fully published reference.
     */
    @Volatile
    @JvmField
    var mainWsChannel: WsChannel? = null

    /**
     * Same lazy scheme as mainWsChannel, through getAuxWsChannel and under the same class lock.
     */
    @Volatile
    @JvmField
    var auxWsChannel: WsChannel? = null

    /**
     * Not read by any function here; showCommentMenu takes its listener from the Slice instead.
     */
    @JvmField
    var commentFacade: CommentActionListener? = null
    @JvmField
    var commentFacadeFallback: CommentActionListener? = null

    /**
     * Decodes a fixed Base64 constant on first use and caches it. If decoding fails, decodeBase64
     * returns "" and the cache stays empty, so the next call decodes again. The !! cannot fail
     * because decodeBase64 never returns null.
     */
    @JvmStatic
    fun getCachedAppTag(): String {
        if (TextUtils.isEmpty(CommentUtils.cachedAppTag)) {
            CommentUtils.cachedAppTag = decodeBase64("Ynl0ZWRhbmNl")
        }
        return CommentUtils.cachedAppTag!!
    }

    /**
     * XORs, in place, every byte the okio cursor can reach with the repeating key. The cursor must
     * already point at a segment (data non-null), and the key must be non-empty, or the modulo
     * throws ArithmeticException. The key position carries over between segments: with a 4-byte
     * key and a 6-byte first segment, the next segment starts at key[2]. The do-while handles the
     * current segment before next() moves on, and it stops when next() returns -1 at the end of
     * the buffer.
     */
    @JvmStatic
    fun xorMaskBuffer(
        cursor: Buffer.UnsafeCursor,
        key: ByteArray
    ) {
        var keyIndex = 0
        val keyLength = key.size
        do {
            val data = cursor.data!!
            var offset = cursor.start
            val end = cursor.end
            while (offset < end) {
                // xor with the key array and advance the key index
                val curKeyIndex = keyIndex % keyLength
                data[offset] =
                    (data[offset].toInt() xor key[curKeyIndex].toInt()).toByte()
                offset++
                keyIndex = curKeyIndex + 1
            }
        } while (cursor.next() != -1)
    }

    /**
     * Decodes with NO_WRAP and turns the bytes into a String in the platform default charset. Any
     * exception, such as malformed input, yields "" instead of propagating.
     */
    @JvmStatic
    fun decodeBase64(encoded: String): String {
        return try {
            val decodedBytes = Base64.decode(encoded.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
            String(decodedBytes)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Returns a span only when the icon drawable is available right away. It returns null when
     * image or its url is null, when the icon service is not registered, or when getIconDrawable
     * gives nothing. A non-null callback is wrapped in ImageDownloadCallback together with the
     * same sizing arguments, and that wrapper goes to the service; with a null callback the
     * service receives null.
     */
    @JvmStatic
    fun createIconSpan(
        context: Context,
        image: Image?,
        viewHeightDip: Int,
        paddingDip: Int,
        defaultRatio: Float,
        callback: ResultCallback?
    ): ImageSpan? {
        val imageDrawable: Drawable?
        val downloadcallback =
            if (callback == null) null else ImageDownloadCallback(
                image,
                callback,
                context,
                viewHeightDip,
                paddingDip,
                defaultRatio
            )
        imageDrawable = if (image?.url != null) {
            val iconDownloadService: ICommentIconDownloadService? =
                ServiceManager.getService(ICommentIconDownloadService::class.java)
            iconDownloadService?.getIconDrawable(image.url, downloadcallback)
        } else {
            null
        }
        return if (imageDrawable == null || image == null) null else createScaledImageSpan(context,
            image,
            viewHeightDip,
            paddingDip,
            defaultRatio,
            imageDrawable
        )
    }

    /**
     * Runs with no leading delay, 200 ms fades and a 300 ms hold, so the whole set lasts 0 + 200 +
     * 300 + 200 = 700 ms. The two colour constants are passed through as given.
     */
    @JvmStatic
    fun createDefaultColorPulseAnimator(view: View?): Animator? {
        return createColorPulseAnimator(view, 0L, 15263976, -1513240, 200L, 300L)
    }

    /**
     * Chains four linear colour animators played one after another: resetColor held for startDelay
     * ms, a fade to targetColor over colorAnimTime, targetColor held for colorKeepAnimTime, then a
     * fade back over colorAnimTime. The delay is an animator of its own instead of setStartDelay,
     * so the update listener also receives resetColor during the wait. Returns null for a null
     * view; a null startDelay throws at the !!. The set is returned unstarted, so the caller must
     * start it.
     */
    @JvmStatic
    fun createColorPulseAnimator(
        view: View?,
        startDelay: Long?,
        resetColor: Int,
        targetColor: Int,
        colorAnimTime: Long,
        colorKeepAnimTime: Long
    ): Animator? {
        view ?: return null
        val colorAnimator = createColorAnimator(view, resetColor, resetColor, startDelay!!)
        val colorAnimator2 = createColorAnimator(view, resetColor, targetColor, colorAnimTime)
        val colorAnimator3 = createColorAnimator(view, targetColor, targetColor, colorKeepAnimTime)
        val colorAnimator4 = createColorAnimator(view, targetColor, resetColor, colorAnimTime)
        val set = AnimatorSet()
        set.playSequentially(colorAnimator, colorAnimator2, colorAnimator3, colorAnimator4)
        return set
    }

    /**
     * ArgbEvaluator blends alpha, red, green and blue separately, and LinearInterpolator keeps the
     * blend proportional to elapsed time. Each frame's colour is handed to
     * BackgroundColorUpdateListener for the view. When both colours are equal the animator just
     * holds one colour for the duration.
     */
    @JvmStatic
    fun createColorAnimator(
        view: View?,
        resetColor: Int,
        targetColor: Int,
        duration: Long
    ): ValueAnimator {
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), resetColor, targetColor)
        colorAnimator.setDuration(duration)
        colorAnimator.setInterpolator(LinearInterpolator())
        colorAnimator.addUpdateListener(BackgroundColorUpdateListener(view))
        return colorAnimator
    }

    /**
     * Gives the drawable a height of viewHeightDip in pixels and a width that keeps the image's
     * aspect ratio. For example, if dip2Px gives 28 px for a 60x20 image, the bounds become 84x28.
     * An image height of 0 falls back to defaultRatio times the height. The same padding,
     * converted to pixels, is set on both sides of the CenteredImageSpan. setBounds changes the
     * drawable passed in.
     */
    @JvmStatic
    fun createScaledImageSpan(
        context: Context,
        image: Image,
        viewHeightDip: Int,
        paddingDip: Int,
        defaultRatio: Float,
        drawable: Drawable
    ): ImageSpan {
        val convert = UIUtils.dip2Px(context, viewHeightDip.toFloat())
        val scaled = if (image.height != 0) {
            image.width * convert / image.height
        } else {
            defaultRatio * convert
        }
        drawable.setBounds(0, 0, scaled.toInt(), convert.toInt())
        val bottomCenterImageSpan = CenteredImageSpan(drawable)
        bottomCenterImageSpan.startPadding =
            UIUtils.dip2Px(context, paddingDip.toFloat()).toInt()
        bottomCenterImageSpan.endPadding =
            UIUtils.dip2Px(context, paddingDip.toFloat()).toInt()
        return bottomCenterImageSpan
    }

    /**
     * Like createScaledImageSpan, but width and height are given directly in dp instead of through
     * an aspect ratio. Each is converted on its own, and the padding goes on both sides.
     */
    @JvmStatic
    fun createDrawableSpan(
        context: Context,
        drawableHeight: Int,
        drawableWidth: Int,
        padding: Int,
        drawable: Drawable
    ): ImageSpan {
        val convert = UIUtils.dip2Px(context, drawableHeight.toFloat())
        drawable.setBounds(
            0, 0,
            UIUtils.dip2Px(context, drawableWidth.toFloat()).toInt(),
            convert.toInt()
        )
        val centeredImageSpan = CenteredImageSpan(drawable)
        centeredImageSpan.startPadding =
            UIUtils.dip2Px(context, padding.toFloat()).toInt()
        centeredImageSpan.endPadding =
            UIUtils.dip2Px(context, padding.toFloat()).toInt()
        return centeredImageSpan
    }

    /**
     * Appends the coloured name, then up to two icons, then ": ". Each icon is written as marker
     * text ("[verified]", "[author]") covered by an ImageSpan, so the image is drawn in place of
     * those characters. Icons are square or ratio-scaled at fontSize - 1 dp from FontSizeTable; a
     * font size of 16 gives 15 dp. Icons appear only when the drawable is returned at once,
     * because both requests here pass a null callback.
     */
    @JvmStatic
    fun appendUserSpan(
        context: Context,
        stringBuilder: SpannableStringBuilder,
        withNameFlag: Boolean,
        userName: String?,
        userAuthInfo: String?,
        contentDecorationIcons: List<Image>?,
        fontSizeLevel: Int,
        isCompact: Boolean
    ) {
        // withNameFlag adds the "@" prefix, and the colour span covers the whole text, the "@"
        // included.
        val spannableString = SpannableStringBuilder(
            if (withNameFlag) "@$userName" else userName
        )
        spannableString.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.ssxinzi5)), 0,
            spannableString.length,
            33
        )
        stringBuilder.append(spannableString)
        val fontSize = FontSizeTable.getFontSize(fontSizeLevel, isCompact)
        // appendReplyQuote passes the auth_type value taken out by getAuthType, and
        // getVerifiedWebIconUrl turns it into the icon URL.
        if (!TextUtils.isEmpty(userAuthInfo)) {
            val verifiedIconUrl =
                CommentAccountManager.instance().getVerifiedWebIconUrl(userAuthInfo, 2)
            val viewHeight = fontSize - 1
            val commentIconService: ICommentIconDownloadService? =
                ServiceManager.getService(ICommentIconDownloadService::class.java)
            val drawable: Drawable? = commentIconService?.getIconDrawable(verifiedIconUrl, null)
            val imageSpan = if (drawable != null) createDrawableSpan(
                context,
                viewHeight,
                viewHeight,
                1,
                drawable
            ) else null
            // The marker text is appended only when a drawable exists, so a missing icon leaves no
            // stray characters.
            if (imageSpan != null) {
                val length = stringBuilder.length
                stringBuilder.append("[verified]")
                stringBuilder.setSpan(imageSpan, length, stringBuilder.length, 33)
            }
        }
        // Only the first decoration icon is used. It gets 4 dp padding, and a width-to-height
        // ratio of 2.0 is used when the image height is 0.
        if (contentDecorationIcons != null && contentDecorationIcons.size > 0) {
            val image = contentDecorationIcons[0]
            val contentDecorationIcon = createIconSpan(
                context, image, fontSize - 1,
                4, 2.0f, null
            )
            if (contentDecorationIcon != null) {
                val length2 = stringBuilder.length
                stringBuilder.append("[author]")
                stringBuilder.setSpan(
                    contentDecorationIcon,
                    length2,
                    stringBuilder.length,
                    33
                )
            }
        }
        stringBuilder.append(": ")
    }

    @JvmStatic
    fun appendReplyQuote(
        context: Context,
        stringBuilder: SpannableStringBuilder,
        replyItem: CommentReferenceItem,
        fontSizeLevel: Int,
        isCompact: Boolean
    ) {
        if (replyItem.content == null) {
            replyItem.content = ""
        }
        stringBuilder.append(" //")
        appendUserSpan(
            context, stringBuilder, true, replyItem.userName,
            getAuthType(replyItem.userAuthInfo), null, fontSizeLevel, isCompact
        )
        stringBuilder.append(replyItem.content)
    }

    /**
     * Parses the rich-span JSON with GsonHolder and reports whether any link has the given type. A
     * parse exception (printed), null extras or null links all give false.
     */
    @JvmStatic
    fun containsLinkType(extrasJson: String?, linkType: Int): Boolean {
        val contentExtras = try {
            GsonHolder.fromJson2(extrasJson, RichContentTypeUtil.ContentExtras::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return if (contentExtras != null) {
            val sourceLinks = contentExtras.links
            val count = sourceLinks?.count { it.type == linkType } ?: 0
            count > 0
        } else{
            false
        }
    }

    /**
     * Scans the values of the image map and stops at the first GIF. A parse exception returns
     * false right away.
     */
    @JvmStatic
    fun containsGifImage(extrasJson: String?): Boolean {
        val contentExtras = try {
            GsonHolder.fromJson2(extrasJson, RichContentTypeUtil.ContentExtras::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        if (contentExtras?.imageList != null) {
            val iterator = contentExtras.imageList.values.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().isGif) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Always writes a leading "&", so the caller must supply the "?" or the first parameter. The
     * value is URL-encoded as UTF-8: name "q" and value "a b" append "&q=a+b". A null value leaves
     * sb unchanged. sb is returned for chaining.
     */
    @JvmStatic
    fun appendParam(sb: StringBuilder, name: String, value: String?): StringBuilder {
        value ?: run { return sb }
        try {
            sb.append("&").append(name)
                .append("=")
                .append(URLEncoder.encode(value, "utf-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return sb
    }

    /**
     * The value becomes its decimal text. It is never null, so it is never skipped.
     */
    @JvmStatic
    fun appendIntParam(sb: StringBuilder, name: String, value: Int): StringBuilder {
        appendParam(sb, name, value.toString())
        return sb
    }

    /**
     * A count of zero or below shows the comment_item_digg string instead of a number.
     */
    @JvmStatic
    fun getDiggCountText(context: Context, diggCount: Int): String {
        return if (diggCount <= 0) {
            context.resources.getString(R.string.comment_item_digg)
        } else formatCount(diggCount)
    }

    @JvmStatic
    fun formatCount(diggCount: Int): String {
        return if (diggCount >= 10000) {
            val format = String.format("%.1f", diggCount * 1.0 / 10000.0)
            if ('0' == StringLogUtils.charFromEnd(format, 1)) {
                format.substring(0, format.length - 2) + "\u4e07"
            } else {
                StringLogUtils.concatStrings(format,  "\u4e07")
            }
        } else {
            Integer.valueOf(diggCount).toString()
        }
    }

    /**
     * Returns the auth_type field of a JSON object string. Empty input, malformed JSON or a
     * missing field all give "".
     */
    @JvmStatic
    fun getAuthType(jSONString: String?): String {
        return if (TextUtils.isEmpty(jSONString)) {
            ""
        } else try {
            JSONObject(jSONString!!).optString("auth_type", "")
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Counts 32-bit words. Before the end of input is seen, the buffer holds 1024 words. After
     * that it holds (endPos + 3) shr 2 words, rounding the byte count up, so endPos 10 gives 3
     * words. Subtracting wordPos gives the words still unread. refillInput treats a result below
     * -2 as reading past the data.
     */
    @JvmStatic
    fun getAvailableBytes(bitReader: BitReader): Int {
        var end: Int
        end = if (bitReader.endFlag != 0) {
            bitReader.endPos + 3 shr 2
        } else {
            1024
        }
        return end - bitReader.wordPos
    }

    // Builds a canonical Huffman lookup table with a root table of rootBits and second-level sub tables
    @JvmStatic
    fun buildHuffmanTable(
        destData: IntArray, destOffset: Int,
        rootBits: Int, codeLengths: IntArray,
        codeLengthCount: Int
    ) {
        // sortedData will hold symbol indices ordered by code length and then by index. lenCounts
        // and offsets are indexed by code length, so every value in codeLengths must be below 16.
        val sortedData = IntArray(codeLengthCount)
        val lenCounts = IntArray(16)
        val offsets = IntArray(16)
        var currIndex = 0
        var i = 0
        // Counts symbols per length. Length 0 marks an unused symbol; it is counted in
        // lenCounts[0] but never placed.
        while (i < codeLengthCount) {
            lenCounts[codeLengths[i]]++
            i++
        }
        // offsets[len] becomes the first slot in sortedData for that length, as running sums
        // starting at length 1. With two length-1 and three length-2 symbols, offsets[2] is 2 and
        // offsets[3] is 5.
        offsets[1] = 0
        i = 1
        while (i < 15) {
            offsets[i + 1] = offsets[i] + lenCounts[i]
            i++
        }
        i = 0
        // Placement is stable: symbols of equal length keep ascending index order, and each
        // offsets entry moves past the slots it fills.
        while (i < codeLengthCount) {
            if (codeLengths[i] != 0) {
                sortedData[offsets[codeLengths[i]]++] = i
            }
            i++
        }
        // totalSize starts as the root table size of 2^rootBits entries and is later reused as the
        // size of each second-level table.
        var totalSize = 1 shl rootBits
        // After placement, offsets[15] equals the number of used symbols. With exactly one, every
        // root entry holds that symbol with a length field of 0, so decoding it consumes no bits.
        if (offsets[15] == 1) {
            var srcOffset = 0
            while (srcOffset < totalSize) {
                destData[destOffset + srcOffset] = sortedData[0]
                srcOffset++
            }
            return
        }
        // gap is 2^len: a len-bit code, stored bit-reversed as currIndex, repeats every gap
        // entries in the root table. subLenCounts is the next read position in sortedData.
        var gap = 2
        var subLenCounts = 0
        var len = 1
        // Each root entry packs (code length shl 16) or symbol. With rootBits 8, a 1-bit code at
        // currIndex 0 fills entries 254, 252, … down to 0, and reverseBits then moves currIndex to
        // 1 for the next 1-bit code.
        while (len <= rootBits) {
            while (lenCounts[len] > 0) {
                val nodeValue = (len shl 16) or sortedData[subLenCounts++]
                var filledCount = totalSize
                do {
                    filledCount -= gap
                    destData[destOffset + currIndex + filledCount] = nodeValue
                } while (filledCount > 0)
                currIndex = reverseBits(currIndex, len)
                lenCounts[len]--
            }
            len++
            gap = gap shl 1
        }
        // Codes longer than rootBits go into second-level tables. mask picks the root index, which
        // is the low rootBits bits of the reversed code. subOffset holds the root index of the
        // table being filled, and is -1 before the first one.
        val mask = totalSize - 1
        var subOffset = -1
        var currentOffset = destOffset
        var subCodeLen = 2
        len = rootBits + 1
        while (len <= 15) {
            while (lenCounts[len] > 0) {
                var low = currIndex and mask
                // A new root index starts a new table right after the previous one; the first
                // starts after the root table. The size starts from 2^(len - rootBits) free slots;
                // the codes of each length are subtracted, and what is left doubles for the next
                // length, until the slots are used up. With rootBits 8, one 9-bit and two 10-bit
                // codes, this gives 2 - 1 = 1 slot, then 2 - 2 = 0, so the table gets 2 bits and 4
                // entries.
                if (low != subOffset) {
                    currentOffset += totalSize
                    var srcOffset = 1 shl (len - rootBits)
                    var currentLength = len
                    while (currentLength < 15) {
                        val remaining = srcOffset - lenCounts[currentLength]
                        if (remaining <= 0) {
                            break
                        }
                        currentLength++
                        srcOffset = remaining shl 1
                    }
                    val subBits = currentLength - rootBits
                    totalSize = 1 shl subBits
                    // The root entry becomes a link. Its high half holds the total bits (subBits +
                    // rootBits), and its low half holds the distance from that root entry to the
                    // start of the table.
                    destData[destOffset + low] =
                        ((subBits + rootBits) shl 16) or (currentOffset - destOffset - low)
                } else {
                    low = subOffset
                }
                // Inside the table, the index is the reversed code's bits above rootBits. Each
                // entry stores the remaining length (len - rootBits) and the symbol, repeated
                // every 2^(len - rootBits) slots, as in the root fill.
                val codeLengthIndex = currentOffset + (currIndex shr rootBits)
                val nodeValue = ((len - rootBits) shl 16) or sortedData[subLenCounts++]
                var filledCount = totalSize
                do {
                    filledCount -= subCodeLen
                    destData[codeLengthIndex + filledCount] = nodeValue
                } while (filledCount > 0)
                currIndex = reverseBits(currIndex, len)
                lenCounts[len]--
                subOffset = low
            }
            len++
            subCodeLen = subCodeLen shl 1
        }
    }

    /**
     * Advances a len-bit counter that counts in bit-reversed order. It scans from the top bit down
     * to the first clear bit, sets it and clears the bits above it. For len 2 the sequence is 0 →
     * 2 → 1 → 3 (00, 10, 01, 11). The expression 1 shl len - 1 parses as 1 shl (len - 1), because
     * infix calls bind more loosely than arithmetic.
     */
    @JvmStatic
    fun reverseBits(n: Int, len: Int): Int {
        var bit: Int
        bit = 1 shl len - 1
        while ((n and bit) != 0) {
            bit = bit shr 1
        }
        return (n and (bit - 1)) + bit
    }

    /**
     * The 64-bit bitBuffer holds two words, and bitCount counts the bits already used from its low
     * end. Once 32 or more are used, the low word is dropped by shifting right 32, the next word
     * enters the high half, and bitCount falls by 32, so 40 becomes 8. Below 32 nothing changes.
     */
    @JvmStatic
    fun pullWordIfNeeded(bitReader: BitReader) {
        val bitCount = bitReader.bitCount
        if (bitCount >= 32) {
            bitReader.bitBuffer = (bitReader.words[bitReader.wordPos++].toLong() shl 32) or
                    (bitReader.bitBuffer ushr 32)
            bitReader.bitCount = bitCount - 32
        }
    }

    /**
     * Returns the n bits just above the used ones, as the low bits of the result, and marks them
     * used. Nothing is refilled here, so callers keep bitCount + n within 64 by calling
     * pullWordIfNeeded first. For example, bitCount 5 and n 3 return bits 5 to 7 and leave
     * bitCount at 8. The mask (1 shl n) - 1 needs n below 32.
     */
    @JvmStatic
    fun readBits(bitReader: BitReader, n: Int): Int {
        val curBitCount = bitReader.bitCount
        bitReader.bitCount = curBitCount + n
        return (bitReader.bitBuffer ushr curBitCount).toInt() and (1 shl n) - 1
    }

    /**
     * The same shift as pullWordIfNeeded, done without the check. Callers must already have used
     * at least 32 bits; otherwise bitCount goes negative and unread bits of the low word are lost.
     */
    @JvmStatic
    fun pullWord(bitReader: BitReader) {
        bitReader.bitBuffer = (bitReader.words[bitReader.wordPos++].toLong() shl 32) or
                (bitReader.bitBuffer ushr 32)
        bitReader.bitCount = bitReader.bitCount - 32
    }

    /**
     * Reads the bits up to the next byte boundary and requires all of them to be zero. 64 -
     * bitCount is the number of unread bits, and its low three bits give the distance to the
     * boundary: bitCount 37 leaves 27 unread, which means 3 padding bits.
     */
    @JvmStatic
    fun checkPadding(bitReader: BitReader) {
        val bitCount = (64 - bitReader.bitCount) and 7
        if (bitCount != 0 && readBits(bitReader, bitCount) != 0) {
            throw CodecException("Corrupted padding bits")
        }
    }

    /**
     * Does nothing until the end of input is known. Bytes used equal bitCount / 8 rounded up, plus
     * 4 per loaded word, minus the 8 bytes still in bitBuffer: wordPos 3 and bitCount 40 give 5 +
     * 12 - 8 = 9. Reading past endPos always fails; with checkAllInputConsumed non-zero, stopping
     * short of it fails too.
     */
    @JvmStatic
    fun checkEndOfStream(bitReader: BitReader, checkAllInputConsumed: Int) {
        if (bitReader.endFlag != 0) {
            val consumedBytes =
                (bitReader.bitCount + 7 shr 3) + (bitReader.wordPos shl 2) - 8
            when {
                consumedBytes > bitReader.endPos -> throw CodecException("Read after end")
                checkAllInputConsumed != 0 && consumedBytes != bitReader.endPos -> throw CodecException(
                    "Unused bytes after end"
                )
            }
        }
    }

    /**
     * Does nothing until wordPos passes 1015, that is until fewer than 9 of the 1024 words are
     * unread. Before the input ends, it moves the bytes still needed to the front, fills the
     * 4096-byte buffer from input and rebuilds words from the bytes. Once the end is known there
     * is nothing left to load, and it fails only when the reader has gone more than 2 words past
     * the data.
     */
    @JvmStatic
    fun refillInput(bitReader: BitReader) {
        if (bitReader.wordPos > 1015) {
            val bytes: ByteArray
            val words: IntArray
            if (bitReader.endFlag == 0) {
                // wordPos * 4 bytes are already used, and the rest of the 4096 are kept. With
                // wordPos 1016, 4064 are used, 32 are kept, and reading resumes at offset 32.
                val unConsumedBytesCount = bitReader.wordPos shl 2
                val total = 4096 - unConsumedBytesCount
                bytes = bitReader.bytes
                words = bitReader.words
                System.arraycopy(bytes, unConsumedBytesCount, bytes, 0, total)
                bitReader.wordPos = 0
                var off = total
                // read can return fewer bytes than asked for, so this loops until the buffer is
                // full or the stream gives nothing.
                while (off < 4096) {
                    val len = 4096 - off
                    val readBytesCount: Int
                    try {
                        readBytesCount = bitReader.input!!.read(bytes, off, len)
                    } catch (e: IOException) {
                        throw CodecException("Failed to read input", e)
                    }
                    // A return of 0 counts as the end just like -1. endPos keeps the real byte
                    // count, and adding 3 before the shr 2 below lets a trailing partial word be
                    // converted too: off 10 becomes 13, which gives 3 words covering bytes 0 to
                    // 11.
                    if (readBytesCount <= 0) {
                        bitReader.endFlag = 1
                        bitReader.endPos = off
                        off += 3
                        break
                    }
                    off += readBytesCount
                }
                var i = 0
                val endFlag = off shr 2
                while (true) {
                    if (i >= endFlag) {
                        return
                    }
                    val index = i * 4
                    // The words are little-endian: bytes[index] becomes the lowest 8 bits. The
                    // and/shl chain evaluates left to right, so each byte is masked to 0..255
                    // before it is shifted.
                    words[i] = (bytes[index].toInt() and 255) or (bytes[index + 1].toInt() and 255 shl 8) or (bytes[index + 2].toInt() and 255 shl 16) or (bytes[index + 3].toInt() and 255 shl 24)
                    i++
                }
            } else if (getAvailableBytes(bitReader) < -2) {
                throw CodecException("No more input")
            }
        }
    }

    /**
     * A null closeable is ignored. Any Throwable from close, errors included, is printed and not
     * rethrown.
     */
    @JvmStatic
    fun closeWithPrint(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    /**
     * A null closeable makes the !! throw NullPointerException, which the Exception catch swallows
     * along with any close failure. Errors still propagate.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable!!.close()
        } catch (ignored: Exception) {}
    }

    /**
     * Only IOException is swallowed; a RuntimeException from close still propagates.
     */
    @JvmStatic
    fun closeSafely(closeable: Closeable?) {
        if (closeable == null) {
            return
        }
        try {
            closeable.close()
        } catch (ignored: IOException) {
        }
    }

    /**
     * Copies device_id, bd_did, install_id and ssid once, from the registration manager's
     * preferences into the config's preferences. The dr_install_migrate flag in DeviceIdPrefs is
     * checked first and set afterwards whether or not anything was copied, so later calls return
     * at once. Missing or empty values are not copied and do not overwrite the target. The editor
     * is applied, asynchronously, only when at least one value was put.
     */
    @JvmStatic
    fun migrateInstallIds(
        appContext: Context,
        config: InstallConfig,
        deviceRegistrationManagerV2: DeviceRegistrationManagerV2
    ) {
        val drPref = DeviceIdPrefs.getPrefs(appContext)
        val newPref = config.getPreferences(appContext)
        var saved = false
        if (drPref.getBoolean("dr_install_migrate", false)) {
            return
        }
        val deviceRegPref = deviceRegistrationManagerV2.prefs
        val did = deviceRegPref.getString("device_id", null)
        val bdDid = deviceRegPref.getString("bd_did", null)
        val iid = deviceRegPref.getString("install_id", null)
        val ssid = deviceRegPref.getString("ssid", null)

        val newPrefEditor = newPref.edit()
        if (!TextUtils.isEmpty(did)) {
            newPrefEditor.putString("device_id", did)
            saved = true
        }
        if (!TextUtils.isEmpty(bdDid)) {
            newPrefEditor.putString("bd_did", bdDid)
            saved = true
        }
        if (!TextUtils.isEmpty(iid)) {
            newPrefEditor.putString("install_id", iid)
            saved = true
        }
        if (!TextUtils.isEmpty(ssid)) {
            newPrefEditor.putString("ssid", ssid)
            saved = true
        }

        if (saved) {
            newPrefEditor.apply()
        }
        StringLogUtils.savePreferenceBoolean(
            drPref,
            "dr_install_migrate",
            true
        )
    }

    /**
     * Removes only keys that exist and applies the edit only when one was found, so a call with no
     * matching keys writes nothing.
     */
    @JvmStatic
    fun removeKeys(preferences: SharedPreferences, keys: Array<String>) {
        val editor = preferences.edit()
        var removed = false
        for (key in keys) {
            if (preferences.contains(key)) {
                editor.remove(key)
                removed = true
            }
        }
        if (removed) {
            editor.apply()
        }
    }

    /**
     * Adds every interface the class implements, whether directly, through superclasses, or
     * through interfaces extending other interfaces. The class chain stops before Object.
     * Recursing into an interface walks its superinterfaces, and that loop ends because an
     * interface's superclass is null. When result.add returns false the interface was already
     * seen, so shared superinterfaces are visited once. A null class adds nothing.
     */
    @JvmStatic
    fun collectInterfaces(clazz: Class<*>?, result: MutableSet<Class<*>>) {
        var current = clazz
        while (current != null && current != Any::class.java) {
            val interfaces = current.interfaces
            if (interfaces != null && interfaces.isNotEmpty()) {
                for (itf in interfaces) {
                    if (result.add(itf)) {
                        collectInterfaces(itf, result)
                    }
                }
            }
            current = current.superclass
        }
    }

    /**
     * Overrides the cached answer, and isMainProcessCheck then skips its detection.
     */
    @JvmStatic
    fun setMainProcess(mainProcess: Boolean) {
        isMainProcess = mainProcess
    }

    /**
     * Checks a WebSocket close code: null means the code is usable, otherwise a message is
     * returned. Codes outside 1000..4999 are invalid, and 1004 to 1006 and 1012 to 2999 are
     * reserved. So 1000 and 3000 pass, while 1005 and 2000 are rejected.
     */
    @JvmStatic
    fun checkWebSocketCode(code: Int): String?{
        if (code < 1000 || code >= 5000) {
            return "Code must be in range [1000,5000): $code"
        }
        if (code in 1004..1006 || code >= 1012 && code <= 2999) {
            return "Code $code is reserved and may not be used."
        }
        return null
    }

    @JvmStatic
    fun isEmptyList(list: List<*>?): Boolean {
        return list == null || list.size == 0
    }

    /**
     * Binds the JSON to ComponentStrategyConfig with JsonConverter, then copies three nested
     * objects back into it as raw JSON strings. A parse failure is logged and falls through to a
     * new config with explicit defaults. A parsed config is returned as the converter built it, so
     * fields missing from the JSON do not get these defaults.
     */
    @JvmStatic
    fun parseStrategyConfig(jSONString: String): ComponentStrategyConfig {
        var cynelixFactorConfig: JSONObject?
        var cynelixReportConfig: JSONObject?
        CynelixLoggerHandler.d("StrategySettings", "to ComponentStrategyConfigModel")
        var componentStrategyConfig: ComponentStrategyConfig? = null
        try {
            componentStrategyConfig =
                JsonConverter.parseJson(jSONString, ComponentStrategyConfig::class.java)
        } catch (e: Exception) {
            CynelixLoggerHandler.e("StrategySettings", " parser error", e)
        }
        if (componentStrategyConfig != null) {
            // A second parse with org.json fetches the nested objects. A JSONException here is
            // only logged, and the config is returned without those strings. Missing keys or
            // non-object values leave the fields unchanged.
            try {
                val jSONObject = JSONObject(jSONString)
                val cynelixStrategyData = jSONObject.optJSONObject("cynelix_strategy_data")
                if (cynelixStrategyData != null) {
                    componentStrategyConfig.cynelixStrategyData = cynelixStrategyData.toString()
                }
                cynelixFactorConfig =
                    jSONObject.optJSONObject("cynelix_factor_config")
                if (cynelixFactorConfig != null) {
                    componentStrategyConfig.cynelixFactorConfig = cynelixFactorConfig.toString()
                }
                cynelixReportConfig = jSONObject.optJSONObject("cynelix_report_config")
                if (cynelixReportConfig != null) {
                    componentStrategyConfig.cynelixReportConfig = cynelixReportConfig.toString()
                }
            } catch (e2: JSONException) {
                CynelixLoggerHandler.e("StrategySettings", "cynelix parser error", e2)
            }
        }
        if (componentStrategyConfig != null) {
            return componentStrategyConfig
        }
        // Fallback used when nothing could be parsed: features off, lists null, preload recovery
        // 60000 ms, stable-network judgement 500 ms and firstDockerCount -1.
        val defaultConfig =
            ComponentStrategyConfig()
        defaultConfig.newFirstDockerCount = 0
        defaultConfig.enableSlowNetworkVideoPreload = false
        defaultConfig.enableLowDeviceRgb565 = false
        defaultConfig.enableMiddleDeviceRgb565 = false
        defaultConfig.preloadRecoverTimeMills = 60000L
        defaultConfig.tiktokUseMultiDefinitionUrl = false
        defaultConfig.tiktokLowExpectDefinitionList = null
        defaultConfig.tiktokMiddleExpectDefinitionList = null
        defaultConfig.tiktokHighExpectDefinitionList = null
        defaultConfig.geckoDeleteList = null
        defaultConfig.geckoDeleteAllZip = false
        defaultConfig.disableLowDeviceSplashAd = false
        defaultConfig.stableNetworkJudgeTimeMills = 500L
        defaultConfig.firstDockerCount = -1
        defaultConfig.enableNetFake = false
        defaultConfig.backPressMoveStackToBack = false
        defaultConfig.enableTTNetOfflineCheck = false
        defaultConfig.disablePreloadMiniAppProcess = false
        defaultConfig.enableReportStartupType = false
        defaultConfig.enableStartTypeFpsTracer = false
        defaultConfig.miniAppDelayCheckTime = 0L
        defaultConfig.enableMiniAppExempt = false
        defaultConfig.enableMonitorFactor = false
        return defaultConfig
    }

    /**
     * Reads a string, or a JSON null, which is consumed and gives null. An IOException is printed
     * and gives null. A NumberFormatException is rethrown as a new one with no message or cause.
     */
    @JvmStatic
    fun readStringSafe(reader: JsonReader?): String? {
        var value: String? = null
        try {
            if (reader!!.peek() == JsonToken.NULL) {
                reader.nextNull()
            } else {
                value = reader.nextString()
            }
        } catch (e: NumberFormatException) {
            throw NumberFormatException()
        } catch (e2: IOException) {
            e2.printStackTrace()
        }
        return value
    }

    /**
     * Works like readStringSafe for a long. JSON null and I/O failure both give 0, so they cannot
     * be told apart from a real 0.
     */
    @JvmStatic
    fun readLongSafe(reader: JsonReader?): Long {
        var j = 0L
        try {
            if (reader!!.peek() == JsonToken.NULL) {
                reader.nextNull()
            } else {
                j = reader.nextLong()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e2: NumberFormatException) {
            throw NumberFormatException()
        }
        return j
    }

    /**
     * Works the same way for an int. nextInt throws NumberFormatException for a number with a
     * fraction or outside Int, and it is rethrown without its message.
     */
    @JvmStatic
    fun readIntSafe(reader: JsonReader?): Int {
        var i = 0
        try {
            if (reader!!.peek() == JsonToken.NULL) {
                reader.nextNull()
            } else {
                i = reader.nextInt()
            }
        } catch (e: NumberFormatException) {
            throw NumberFormatException()
        } catch (e2: IOException) {
            e2.printStackTrace()
        }
        return i
    }

    /**
     * Makes one Header per map entry, in the map's key order. A null map gives an empty list.
     */
    @JvmStatic
    fun toHeaderList(extraHeaders: Map<String, String>?): List<Header> {
        val headers: MutableList<Header> = LinkedList()
        if (extraHeaders != null) {
            for (name in extraHeaders.keys) {
                headers.add(Header(name, extraHeaders[name]))
            }
        }
        return headers
    }

    /**
     * Returns null when view is null or when its parent is not a View, as at the top of a
     * hierarchy or before the view is attached.
     */
    @JvmStatic
    fun getParentView(view: View?): View? {
        view ?: run { return null }
        return if ((view.parent is View)) {
            view.parent as View
        } else null
    }

    /**
     * True only when an active network exists and reports itself available. Any exception, such as
     * a missing service, gives false.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        try {
            val activeNetworkInfo =
                (context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
                return true
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * Queues an UploadTask, stamped with the current wall-clock time, as a message on the shared
     * MessageHandler with no delay; the upload runs when that handler processes it. Any Throwable
     * while queueing is swallowed, and this code does not tell callback about it.
     */
    @JvmStatic
    fun sendUploadMessage(
        url: String?,
        headers: Map<String, String>?,
        fileHeaders: Map<String, String>?,
        callback: IUploadCallback?
    ) {
        val startTime = System.currentTimeMillis()
        try {
            val handler: MessageHandler =
                MessageHandlerHolder.get()
            handler.sendDelayed(
                Message.obtain(
                    handler.handler,
                    UploadTask(
                        startTime,
                        url,
                        headers,
                        fileHeaders,
                        callback
                    )
                ), 0L
            )
        } catch (th: Throwable) {
        }
    }

    /**
     * Reads in 1 KiB chunks until -1 and returns all the bytes. The stream is not closed.
     */
    @JvmStatic
    fun readFully(stream: InputStream): ByteArray {
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        while (true) {
            val read = stream.read(buffer)
            if (read == -1) {
                return output.toByteArray()
            }
            output.write(buffer, 0, read)
        }
    }

    /**
     * Reads a body, gunzipping it first if asked, up to a limit. maxLength of 0 or less means
     * 0x500000 bytes, and any limit is raised to at least 1048576, so maxLength 1000 gives
     * 1048576. Going over the limit returns null, and empty input returns null too. The returned
     * array is usually larger than the data; outLength[0] receives the real length and is set only
     * on success. The stream, or its gzip wrapper, is always closed.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readStreamLimited(
        isGzip: Boolean,
        maxLength: Int,
        stream: InputStream?,
        outLength: IntArray
    ): ByteArray? {
        var length = maxLength
        if (length <= 0) {
            length = 0x500000
        }
        if (length < 1048576) {
            length = 1048576
        }
        // Default read size
        val defaultBufSize = 8 * 1024
        // increase read size
        val rodBufSize = 4 * 1024
        var inputStream = stream
        try {
            if (isGzip) {
                inputStream = GZIPInputStream(inputStream)
            }
            var buf = ByteArray(defaultBufSize)
            var fullSize = 0
            while (true) {
                try {
                    // Reads at most 4 KiB at a time and doubles the buffer whenever less than that
                    // is free. The first 8 KiB buffer grows to 16 KiB once more than 4096 bytes
                    // are held.
                    if (fullSize + rodBufSize > buf.size) {
                        val bytes = ByteArray(buf.size * 2)
                        System.arraycopy(buf, 0, bytes, 0, fullSize)
                        buf = bytes
                    }
                    val len = inputStream!!.read(buf, fullSize, rodBufSize)
                    if (len <= 0) {
                        break
                    }
                    fullSize += len
                    if (length > 0 && fullSize > length) {
                        BDPushLog.logDebug(
                            "NetworkUtils",
                            "entity length did exceed given maxLength"
                        )
                        return null
                    }
                } catch (e: EOFException) {
                    if (!isGzip || fullSize <= 0) {
                        throw e
                    }
                    BDPushLog.logDebug("NetworkUtils", "ungzip got exception $e")
                    break
                } catch (ex: IOException) {
                    // In the same way, only gzip errors reported as "CRC mismatch" or "Size
                    // mismatch" after some data are tolerated. Any other I/O error is rethrown.
                    val msg = ex.message
                    if (!isGzip || fullSize <= 0 || "CRC mismatch" != msg && "Size mismatch" != msg) {
                        throw ex
                    }
                    BDPushLog.logDebug("NetworkUtils", "ungzip got exception $ex")
                    break
                }
            }
            if (fullSize > 0) {
                outLength[0] = fullSize
                return buf
            }
            return null
        } finally {
            closeQuietly(inputStream)
        }
    }

    /**
     * Performs the same test as isNetworkAvailable.
     */
    @JvmStatic
    fun isNetworkAvailableAlt(context: Context): Boolean {
        try {
            val activeNetworkInfo = (context.getSystemService("connectivity")
                    as ConnectivityManager).activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
                return true
            }
        } catch(e: Exception) {
        }
        return false
    }

    /**
     * Hides the soft keyboard using the window's decor view token. Failures, such as a missing
     * service, are ignored.
     */
    @JvmStatic
    fun hideKeyboard(ctx: Context, window: Window) {
        try {
            val iMM = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            iMM.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        } catch(ignored: Exception) {}
    }

    /**
     * Runs the getprop command for the key and returns the first line of its output. It returns
     * null when there is no output or an IOException occurs, and that exception is logged.
     */
    @JvmStatic
    fun getSystemProperty(key: String): String? {
        var inputStream: BufferedReader? = null
        try {
            inputStream =
                BufferedReader(
                    InputStreamReader(
                        Runtime.getRuntime().exec(
                            "getprop $key"
                        )
                            .inputStream, "UTF-8"
                    ), 1024
                )
            val line = inputStream.readLine()
            inputStream.close()
            return line
        } catch (e: IOException) {
            Log.e("CmdSystemProperties", "Unable to read sysprop $key", e)
            return null
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    Log.e("CmdSystemProperties", "Exception while closing InputStream", e)
                }
            }
        }
    }

    /**
     * Deletes a file, or a directory's contents depth first and then the directory itself. A
     * missing path does nothing. The results of delete() are ignored, so anything that cannot be
     * removed stays without any error.
     */
    @JvmStatic
    fun deleteRecursively(filePath: String) {
        val toDelete = File(filePath)
        if (!toDelete.exists()) {
            return
        }
        if (toDelete.isFile) {
            toDelete.delete()
            return
        }
        toDelete.list()?.forEach {
            if (it != null) {
                // A separator is added only when filePath does not already end with one.
                val path = if (filePath.endsWith(File.separator)) "$filePath$it" else "$filePath${File.separator}$it"
                val file = File(path)
                if (file.isFile) {
                    file.delete()
                }
                if (file.isDirectory) {
                    deleteRecursively(path)
                }
            }
        }
        toDelete.delete()
    }

    /**
     * Builds and shows a two-button dialog; titleId -1 means no title. mobEvent runs before the
     * dialog is built. The back key cancels, but touches outside do not. Button clicks go to
     * ConfirmClickListener and CancelClickListener, which share the same callback, possibly null.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        callback: DialogActionCallback?,
        @StringRes titleId: Int,
        @StringRes msgId: Int,
        @StringRes btnPositiveId: Int,
        @StringRes btnNegativeId: Int
    ) {
        val message = context.getString(msgId)
        callback?.mobEvent()
        val builder = AlertDialog.Builder(context)
        if (titleId != -1) {
            builder.setTitle(context.getString(titleId))
        }
        builder.setMessage(message)
        builder.setPositiveButton(
            context.getString(btnPositiveId),
            ConfirmClickListener(callback)
        )
        builder.setNegativeButton(
            context.getString(btnNegativeId),
            CancelClickListener(callback)
        )
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Installs the provider and service implementations in this order. The first Throwable stops
     * the remaining assignments and is swallowed, so a failure leaves the later slots as they
     * were.
     */
    @JvmStatic
    fun registerServices() {
        try {
            ServiceLocator.deviceInfoProvider = DeviceInfoProvider()
            ServiceLocator.networkInfoProvider = NetworkInfoProvider()
            ServiceLocator.storageInfoProvider = StorageInfoProvider()
            sharedConfig = SharedConfigImpl()
            ServiceHolder.logService = LogServiceImpl()
            ServiceLocator.processInfoProvider = ProcessInfoProvider()
            ServiceHolder.eventService = EventServiceImpl()
        } catch (ignored: Throwable) {
        }
    }

    /**
     * A null file is ignored, and an IOException from close is swallowed.
     */
    @JvmStatic
    fun closeZipFile(file: ZipFile?) {
        if (file == null) {
            return
        }
        try {
            file.close()
        } catch (ignored: IOException) {
        }
    }

    /**
     * Creates the upload API for a fixed host and returns a multipart POST call to /spice/image.
     * The first argument, 20480, is passed through as given. Returns null when service creation
     * gives null.
     */
    @JvmStatic
    fun postMultiPartImage(
        header: Map<String, String>?,
        form: Map<String, TypedOutput>?,
        cookie: Any?
    ): Call<String>? {
        val api = RetrofitUtils.createOkService(
            "https://upload.example", IUploadContentApi::class.java
        ) ?: return null
        return api.postMultiPart(
            20480, "/spice/image", header, form, cookie
        )
    }

    /**
     * Shows MessageDialog once per stored preference. The flag is written right after show, so
     * later calls skip it.
     */
    @JvmStatic
    fun showPublishMessageDialog(activity: Activity) {
        if (!UGCSharePrefs.get().getBoolean("has_show_publish_message_dialog", false)) {
            MessageDialog(activity).show()
            UGCSharePrefs.get().put("has_show_publish_message_dialog", true)
        }
    }

    /**
     * Tries two vendor checks by reflection. The first calls isFeatureSupport on
     * android.util.FtFeature with a fixed flag, and any failure leaves it false. If it does not
     * lead to true, the second calls hasNotchInScreen on a class loaded through the context's
     * class loader. There every exception, a null context included, gives false.
     */
    @JvmStatic
    fun hasNotch(activity: Context?): Boolean {
        var hasFtNotch = false
        try {
            val retftFeature = Class.forName("android.util.FtFeature")
            val getFtFeature =
                retftFeature.getDeclaredMethod("isFeatureSupport", Int::class.javaPrimitiveType)
            hasFtNotch = getFtFeature.invoke(retftFeature, 0x00000020) as Boolean
        } catch (ignored: Exception) {
        }
        // the feature flag only counts on screens at least 2280 px high
        val isTallFtScreen = if (hasFtNotch) {
            // Real metrics cover the whole display, system bars included. A null context counts as
            // height 0, so the screen is treated as not tall enough.
            val screenHeight = if (activity == null) {
                0
            } else {
                val metrics = DisplayMetrics()
                (activity.getSystemService("window") as WindowManager).defaultDisplay.getRealMetrics(metrics)
                metrics.heightPixels
            }
            screenHeight >= 2280
        } else {
            false
        }
        if (isTallFtScreen) {
            return true
        }
        val hasHwNotch: Boolean = try {
            try {
                val ret = activity!!.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
                val get = ret.getMethod("hasNotchInScreen")
                get.invoke(ret) as Boolean
            } catch (e: ClassNotFoundException) {
                Log.e("test", "hasNotchInScreen ClassNotFoundException")
                false
            } catch (e: NoSuchMethodException) {
                Log.e("test", "hasNotchInScreen NoSuchMethodException")
                false
            } catch (e: Exception) {
                Log.e("test", "hasNotchInScreen Exception")
                false
            }
        } catch (ignored: Throwable) {
            false
        }
        return hasHwNotch
    }

    /**
     * Builds event parameters for a reply: both ids as strings plus 0/1 flags. with_pic is 1 when
     * the reply has images or its rich span has a link of type 5. with_gif is 1 when either source
     * shows a GIF. with_hashtag is 1 when a link of type 2 is present. A null reply gives an empty
     * Bundle.
     */
    @JvmStatic
    fun buildReplyBundle(replyItem: ReplyItem?): Bundle {
        val bundle = Bundle()
        replyItem?.let {
            bundle.putString(
                "profile_comment_id",
                StringLogUtils.buildLongString(StringBuilder(), it.updateId, "")
            )
            bundle.putString(
                "comment_id",
                StringLogUtils.buildLongString(StringBuilder(), it.id, "")
            )
            bundle.putInt(
                "with_pic",
                if (it.isImageListEmpty && !containsLinkType(
                        it.contentRichSpan,
                        5
                    )
                ) 0 else 1
            )
            bundle.putInt(
                "with_gif",
                if (it.isImagesListWithGif || containsGifImage(it.contentRichSpan)) 1 else 0
            )
            bundle.putInt(
                "with_hashtag",
                if (containsLinkType(it.contentRichSpan, 2)) 1 else 0
            )
        }
        return bundle
    }

    // true when the string is 13..128 characters of hex digits or '-'
    @JvmStatic
    fun isValidHexString(value: String?): Boolean {
        // A null value has length 0 and so fails the range check.
        val length = value?.length ?: 0
        if (length in 13..128) {
            for (i in 0 until length) {
                val ch = value!![i]
                if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'f') && (ch < 'A' || ch > 'F') && ch != '-') {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * Rejects "", "unknown" and "null" in any case, then returns true as soon as any character is
     * not '0'. Characters are not checked to be digits, so "abc" is true, while "000" and null are
     * false.
     */
    @JvmStatic
    fun isNonZeroNumeric(value: String?): Boolean {
        if (value?.isEmpty() == true || "unknown".equals(value, ignoreCase = true) || "Null".equals(value, ignoreCase = true)) {
            return false
        }
        value?.toCharArray()?.forEach {
            if (it != '0') {
                return true
            }
        }
        return false
    }

    /**
     * Clamps count to at least 0, then adds one when isSup is true, or else subtracts one without
     * going below 0. So (true, -3) gives 1, (false, 0) gives 0 and (false, 5) gives 4.
     */
    @JvmStatic
    fun adjustCount(isSup: Boolean, count: Int): Int {
        var number = Math.max(0, count)
        return if (isSup) {
            number + 1
        } else {
            number--
            Math.max(0, number)
        }
    }

    /**
     * Treats null and "" as the same empty value: (null, "") and ("a", "a") are true, while ("a",
     * null) is false.
     */
    @JvmStatic
    fun isEqualOrEmpty(a: String?, b: String?): Boolean =
        TextUtils.isEmpty(a) && TextUtils.isEmpty(b) || a != null && a == b

    /**
     * Accepts JSON booleans, JSON null (false) and strings, where only "true" in any case becomes
     * true. Any other token, such as a number, makes nextBoolean throw IllegalStateException,
     * which is not caught. I/O errors give false.
     */
    @JvmStatic
    fun readBooleanSafe(reader: JsonReader?): Boolean {
        try {
            return when {
                reader!!.peek() == JsonToken.NULL -> {
                    reader.nextNull()
                    false
                }
                reader.peek() == JsonToken.STRING -> {
                    reader.nextString().toBoolean()
                }
                else -> reader.nextBoolean()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Copies each top-level key of source into target, replacing values already there. If either
     * side is null nothing happens. A JSONException is reported through Logger2 and leaves the
     * merge partly done.
     */
    @JvmStatic
    fun mergeJson(target: JSONObject?, source: JSONObject?) {
        if (target == null) {
            return
        }
        if (source == null) {
            return
        }
        try {
            val keys = source.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                target.put(key, source.opt(key))
            }
        } catch (e: JSONException) {
            Logger2.reportError(e)
        }
    }

    /**
     * Reads an array of ints and keeps JSON null elements as null entries. A JSON null in place of
     * the array gives the one-element list [null], not an empty list.
     */
    @JvmStatic
    fun readIntList(reader: JsonReader?): ArrayList<Int?> {
        var arrayList: ArrayList<Int?> = ArrayList()
        if (reader!!.peek() != JsonToken.NULL) {
            reader.beginArray()
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NULL) {
                    arrayList.add(null)
                    reader.nextNull()
                } else {
                    arrayList.add(Integer.valueOf(reader.nextInt()))
                }
            }
            reader.endArray()
            return arrayList
        }
        reader.nextNull()
        arrayList.add(null)
        return arrayList
    }

    /**
     * Reads with nextDouble and narrows to Float. JSON null and I/O errors give 0.
     */
    @JvmStatic
    fun readFloatSafe(reader: JsonReader?): Float {
        try {
            return if (reader!!.peek() == JsonToken.NULL) {
                reader.nextNull()
                0f
            } else {
                reader.nextDouble().toFloat()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return 0f
        }
    }

    /**
     * Decodes data from Base64, then decrypts it with DES using a key built from the key string's
     * bytes, and returns the result as UTF-8 text. DESKeySpec needs at least 8 bytes and uses the
     * first 8, so a shorter key throws. "DES" alone takes the provider's default mode and padding.
     * Every failure propagates to the caller.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun desDecrypt(data: ByteArray, key: String): String {
        val decoded = Base64.decode(data, Base64.DEFAULT)
        val random = SecureRandom()
        val spec = DESKeySpec(key.toByteArray())
        val secretKey = SecretKeyFactory.getInstance("DES").generateSecret(spec)
        val cipher = Cipher.getInstance("DES")
        cipher.init(Cipher.DECRYPT_MODE, secretKey, random)
        return String(cipher.doFinal(decoded), charset("UTF-8"))
    }

    /**
     * Same shape as readIntList, but for longs.
     */
    @JvmStatic
    fun readLongList(reader: JsonReader): ArrayList<Long?> {
        var arrayList: ArrayList<Long?> = ArrayList()
        if (reader.peek() != JsonToken.NULL) {
            reader.beginArray()
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NULL) {
                    arrayList.add(null)
                    reader.nextNull()
                } else {
                    arrayList.add(java.lang.Long.valueOf(reader.nextLong()))
                }
            }
            reader.endArray()
            return arrayList
        }
        reader.nextNull()
        arrayList.add(null)
        return arrayList
    }

    /**
     * Reads into a new list through readStringListInto, so a JSON null also gives [null].
     */
    @JvmStatic
    fun readStringList(reader: JsonReader?): ArrayList<String?> {
        var arrayList: ArrayList<String?> = ArrayList()
        readStringListInto(reader!!, arrayList)
        return arrayList
    }

    /**
     * JSON null and I/O errors give 0.0.
     */
    @JvmStatic
    fun readDoubleSafe(reader: JsonReader?): Double {
        try {
            return if (reader!!.peek() == JsonToken.NULL) {
                reader.nextNull()
                0.0
            } else {
                reader.nextDouble()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return 0.0
        }
    }

    /**
     * True when TimerState holds a stamp (not -1) taken more than 5000 ms of uptime ago.
     * uptimeMillis stops during deep sleep, so sleep time does not count.
     */
    @JvmStatic
    fun isStaleSinceLastCheck(): Boolean {
        val state: TimerState = TimerState.get()
        return state.timestamp != -1L && SystemClock.uptimeMillis() - state.timestamp > 5000L
    }

    /**
     * Builds a map from a JSON object, keeping only pairs with a non-empty name and a numeric
     * value. An array in place of the object is skipped and gives an empty map. Each name resets v
     * to null, and the check below runs after every token: after a name it continues, and after
     * that name's number it stores the pair. A name whose value is a string, object or null is
     * therefore dropped.
     */
    @JvmStatic
    fun readIntMap(reader: JsonReader?): HashMap<String?, Int?> {
        var key: String = ""
        var v: Int? = null

        val hashMap: HashMap<String?, Int?> = HashMap()
        if (reader!!.peek() == JsonToken.BEGIN_ARRAY) {
            reader.skipValue()
        } else {
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NAME) {
                    key = reader.nextName()
                    v = null
                } else if (reader.peek() == JsonToken.NUMBER) {
                    v = reader.nextInt()
                } else {
                    reader.skipValue()
                }
                if ("".equals(key, ignoreCase = true)) {
                    continue
                }
                if (key != null) {
                    if (v == null) {
                        continue
                    }
                }
                hashMap[key] = v
            }
            reader.endObject()
        }
        return hashMap
    }

    /**
     * Appends to the given list. A JSON null in place of the array appends a single null.
     */
    @JvmStatic
    fun readStringListInto(reader: JsonReader, list: MutableList<String?>) {
        if (reader.peek() != JsonToken.NULL) {
            reader.beginArray()
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NULL) {
                    list.add(null)
                    reader.nextNull()
                } else {
                    list.add(reader.nextString())
                }
            }
            reader.endArray()
            return
        }
        reader.nextNull()
        list.add(null)
    }

    /**
     * Works like readIntMap but for string values; empty names and empty strings are dropped. A
     * map is always returned, and it is empty when an array stands in place of the object.
     */
    @JvmStatic
    fun readStringMap(reader: JsonReader?): HashMap<String, String>? {
        var value: String = ""
        var key: String = ""
        val hashMap: HashMap<String, String> = HashMap()
        if (reader!!.peek() == JsonToken.BEGIN_ARRAY) {
            reader.skipValue()
        } else {
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.NAME) {
                    key = reader.nextName()
                    value = ""
                } else if (reader.peek() == JsonToken.STRING) {
                    value = reader.nextString()
                } else {
                    reader.skipValue()
                }
                if ("".equals(key, ignoreCase = true) || "".equals(value, ignoreCase = true)) {
                    continue
                } else {
                    hashMap[key] = value
                }
            }
            reader.endObject()
        }
        return hashMap
    }

    /**
     * No active or available network gives NONE, and type 1 gives WIFI. For type 0 the telephony
     * networkType decides: codes 3, 5, 6, 8, 9, 10, 12, 14 and 15 give MOBILE_3G, 13 gives
     * MOBILE_4G, and anything else gives MOBILE. Other connection types, a missing telephony
     * service and any Throwable, a null context included, all give MOBILE.
     */
    @JvmStatic
    fun getNetworkType(context: Context?): NetworkType {
        val networkType = NetworkType.MOBILE
        try {
            val network: NetworkInfo? =
                (context!!.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
            if (network != null && network.isAvailable) {
                val type = network.type
                if (1 == type) {
                    return NetworkType.WIFI
                }
                if (type == 0) {
                    val mTelephonyManager =
                        context.getSystemService("phone") as TelephonyManager?
                            ?: return networkType
                    return if (mTelephonyManager.networkType == 3 || mTelephonyManager.networkType == 5 || mTelephonyManager.networkType == 6 || mTelephonyManager.networkType == 8 || mTelephonyManager.networkType == 9 || mTelephonyManager.networkType == 10 || mTelephonyManager.networkType == 12 || mTelephonyManager.networkType == 14 || mTelephonyManager.networkType == 15) {
                        NetworkType.MOBILE_3G
                    } else if (mTelephonyManager.networkType == 13) {
                        NetworkType.MOBILE_4G
                    } else {
                        networkType
                    }
                }
                return networkType
            }
            return NetworkType.NONE
        } catch (e: Throwable) {
            return networkType
        }
    }

    /**
     * Below API 23 it returns true, since permissions are then granted at install time. From 23 up
     * it is true only when checkSelfPermission returns 0, and an exception counts as not granted.
     */
    @JvmStatic
    fun hasPhoneStatePermission(context: Context): Boolean {
        var hasPermission = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val result = context.checkSelfPermission("android.permission.READ_PHONE_STATE")
                if (result == 0) {
                    return hasPermission
                }
            } catch (ignored: Exception) {
            }
            hasPermission = false
        }
        return hasPermission
    }

    /**
     * Copies fields one to one, except that replyCount goes to commentCount and forwardCount to
     * forwardNum. The group always gets groupId, but userId and userName only when the comment has
     * a group.
     */
    @JvmStatic
    fun toUpdateItem(commentItem: CommentItem): UpdateItem {
        val updateItem = UpdateItem()
        updateItem.id = commentItem.id
        updateItem.content = commentItem.content
        updateItem.contentRichSpan = commentItem.contentRichSpan
        updateItem.thumbImageList = commentItem.thumbImageList
        updateItem.largeImageList = commentItem.largeImageList
        updateItem.userDigg = commentItem.userDigg
        updateItem.diggCount = commentItem.diggCount
        updateItem.commentCount = commentItem.replyCount
        updateItem.buryStyle = commentItem.buryStyle
        updateItem.forwardNum = commentItem.forwardCount
        updateItem.createTime = commentItem.createTime
        updateItem.user = commentItem.commentUser
        val updateGroup = UpdateGroup()
        updateItem.group = updateGroup
        updateGroup.groupId = commentItem.groupId
        commentItem.group?.let {
            updateGroup.userId = it.userId
            updateGroup.userName = it.userName
        }
        return updateItem
    }

    /**
     * Tells the user why a reply carries the bottom message: it is not shown inside the group.
     */
    @JvmStatic
    fun showBottomMessageTip(activity: Activity) {
        android.widget.Toast.makeText(activity, "该回复在小组内不展示", android.widget.Toast.LENGTH_SHORT).show()
    }

    /**
     * Offers Copy when there is text, and Report when a reply provider exists, the slice holds a
     * CommentActionListener and the new report flow is off. When neither applies, no dialog is
     * shown. context must be an Activity, or the cast throws ClassCastException.
     */
    @JvmStatic
    fun showCommentMenu(
        params: Slice,
        context: Context,
        commentContent: String?,
        replyRequestProvider: ReplyRequestProvider?
    ) {
        val commentFacade = params.getData(CommentActionListener::class.java)
        val items: MutableList<ActionItem> = ArrayList<ActionItem>()

        if (!TextUtils.isEmpty(commentContent)) {
            items.add(
                ActionItem(
                    context.getString(R.string.comment_dlg_op_cppy),
                    CopyCommentClickListener(context, commentContent, params)
                )
            )
        }

        if (replyRequestProvider != null && commentFacade != null
            && !CommentSettingsManager.instance().getReportNewEnable()
        ) {
            items.add(
                ActionItem(
                    context.getString(R.string.comment_item_report),
                    ActionDispatchClickListener(commentFacade, params, replyRequestProvider)
                )
            )
        }

        if (items.size > 0) {
            CommentActionDialog(context as Activity, items).show()
        }
    }

    /**
     * Reads the value as text and then parses it. A missing key gives "" from optString, which
     * fails to parse, prints the stack trace and yields 0.
     */
    @JvmStatic
    fun optFloat(json: JSONObject, key: String?): Float {
        val value = json.optString(key)
        return try {
            java.lang.Float.valueOf(value)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0.0f
        }
    }

    /**
     * Same approach for long: a stored 1.5 reads as "1.5", which Long.valueOf rejects, so the
     * result is 0.
     */
    @JvmStatic
    fun optLong(json: JSONObject, key: String?): Long {
        val value = json.optString(key)
        return try {
            java.lang.Long.valueOf(value)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0L
        }
    }

    /**
     * Skips null and empty values, so the key stays absent, or keeps its old value, instead of
     * being set to empty.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun putValueToJson(json: JSONObject, key: String?, value: String?) {
        if (!TextUtils.isEmpty(value)) {
            json.put(key, value)
        }
    }

    /**
     * Decides once whether this process's name equals the package name, then returns the cached
     * flag. The name is looked up in this order: the cached processName,
     * Application.getProcessName on API 28+, ActivityThread.currentProcessName through reflection,
     * the running app process list, and /proc/<pid>/cmdline. context may be null only after the
     * flag is cached; before that requireNonNull throws NullPointerException.
     */
    @JvmStatic
    fun isMainProcessCheck(context: Context?): Boolean {
        if (isMainProcess == null) {
            Objects.requireNonNull(context, "context is null")
            var name = CommentUtils.processName
            if (TextUtils.isEmpty(name)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !TextUtils.isEmpty(Application.getProcessName().also { name = it })) {
                    CommentUtils.processName = name
                } else {
                    var cmdline: String? = null
                    name = try {
                        val clzActivityThread = Class.forName("android.app.ActivityThread")
                        val mt: Method = clzActivityThread.getDeclaredMethod("currentProcessName")
                        mt.setAccessible(true)
                        val result: Any? = mt.invoke(null)
                        if (result is String) {
                            result
                        } else {
                            null
                        }
                    } catch (ignored: Throwable) {
                        null
                    }
                    if (!TextUtils.isEmpty(name)) {
                        CommentUtils.processName = name
                    } else {
                        try {
                            val pid = android.os.Process.myPid()
                            val am = context!!.getSystemService("activity") as ActivityManager
                            for (info in am.runningAppProcesses) {
                                if (info.pid == pid) {
                                    CommentUtils.processName = info.processName
                                    break
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        var reader: BufferedReader? = null
                        try {
                            reader = BufferedReader(
                                InputStreamReader(
                                    FileInputStream(
                                        "/proc/" + android.os.Process.myPid() + "/cmdline"
                                    ), "iso-8859-1"
                                )
                            )
                            // cmdline ends with a NUL byte, so reading stops at the first 0, or at
                            // -1 at the end of the file. ISO-8859-1 maps each byte to one char.
                            val content = StringBuilder()
                            while (true) {
                                val read = reader.read()
                                if (read <= 0) break
                                content.append(read.toChar())
                            }
                            cmdline = content.toString()
                        } catch (ignored: Throwable) {
                        }
                        if (reader != null) {
                            try {
                                reader.close()
                            } catch (e: Exception) {
                            }
                        }
                        CommentUtils.processName = cmdline
                        if (Logger2.ENABLED) {
                            Logger2.log(StringLogUtils.createBuilderWithString("getProcessName, ").append(CommentUtils.processName).toString())
                        }
                        name = CommentUtils.processName
                    }
                }
            }
            // A name that is still null or empty never equals the package name, so the process
            // then counts as not main.
            isMainProcess = TextUtils.equals(name, context!!.packageName)
        }
        return isMainProcess!!
    }

    @JvmStatic
    fun isValidIdOrAbsent(unused: Nothing?): Nothing? = null

    /**
     * Creates the channel lazily with double-checked locking. The unlocked check skips the lock
     * once the channel exists, and the second check under the lock stops two threads from both
     * creating one. It shares the WsChannel class lock with getAuxWsChannel.
     */
    @JvmStatic
    fun getMainWsChannel(context: Context?): WsChannel? {
        if (mainWsChannel == null) {
            synchronized(WsChannel::class.java) {
                if (mainWsChannel == null) {
                    mainWsChannel = createMainWsChannel(context)
                }
            }
        }
        return mainWsChannel
    }

    @JvmStatic
    fun getAuxWsChannel(context: Context?): WsChannel? {
        if (auxWsChannel == null) {
            synchronized(WsChannel::class.java) {
                if (auxWsChannel == null) {
                    auxWsChannel = createAuxWsChannel(context)
                }
            }
        }
        return auxWsChannel
    }

    /**
     * Starts a new HandlerThread whose looper runs the channel's work, so each call starts another
     * thread; getMainWsChannel keeps it to one. The holder gets the channel only after
     * construction, so the two end up referring to each other.
     */
    @JvmStatic
    fun createMainWsChannel(context: Context?): WsChannel {
        val workThread = HandlerThread("wschannel")
        workThread.start()
        val config = WsConfig()
        val configHolder = MainWsHolder(context, config)
        val callbacks = WsDispatchCallbacks()
        val channel = WsChannel(
            context,
            workThread.looper,
            WsMessageCodec(),
            config,
            configHolder,
            callbacks
        )
        configHolder.channel = channel
        return channel
    }

    /**
     * Wires the channel like createMainWsChannel, but with AuxWsHolder, WsAppStore in the place
     * where the main channel passes WsMessageCodec, and an AuxWsDispatcher. That dispatcher's
     * WeakHandler sends to DispatchHandler on the same worker looper.
     */
    @JvmStatic
    fun createAuxWsChannel(context: Context?): WsChannel {
        val workThread = HandlerThread("wschannel")
        workThread.start()
        val config = WsConfig()
        val configHolder = AuxWsHolder(context, config)
        val callbacks = AuxWsDispatcher(
            context,
            WeakHandler(workThread.looper, DispatchHandler())
        )
        return WsChannel(
            context,
            workThread.looper,
            WsAppStore(context),
            config,
            configHolder,
            callbacks
        ).also { configHolder.channel = it }
    }

    /**
     * Builds multi-line text of all seven ProcessErrorStateInfo fields, framed by header and
     * footer lines.
     */
    @JvmStatic
    fun describeErrorState(info: ActivityManager.ProcessErrorStateInfo): String {
        return StringLogUtils.createBuilderWithString("|------------- processErrorStateInfo--------------|\ncondition: ")
            .append(info.condition).append("\nprocessName: ").append(info.processName)
            .append("\npid: ").append(info.pid).append("\nuid: ").append(info.uid)
            .append("\ntag: ").append(info.tag).append("\nshortMsg : ").append(info.shortMsg)
            .append("\nlongMsg : ").append(info.longMsg)
            .append("\n-----------------------end----------------------------")
            .toString()
    }

    /**
     * Starts from the dialog's own bundle, adds the status and the new comment id, and, when
     * publishData exists, three of its flags as 0/1 ints. Then it sends post_comment_success.
     */
    @JvmStatic
    fun logPostCommentSuccess(params: CommentDialogParams, s: String, commentId: Long) {
        val eventParamBundle = params.buildBundle()
        eventParamBundle.putString("status", s)
        eventParamBundle.putLong("comment_id", commentId)
        params.publishData?.let {
            eventParamBundle.putInt("is_quality_repost_show", if (it.hasAttachment) 1 else 0)
            eventParamBundle.putInt("is_comment_to_repost", if (it.anonymous) 1 else 0)
            eventParamBundle.putInt("is_comment_to_bulletscreen", if (it.sendFlag) 1 else 0)
        }
        CommentAppLogManager.instance().onEventV3Bundle("post_comment_success", eventParamBundle)
    }

    /**
     * Turns the slice's data into common parameters and sends comment_click_more.
     */
    @JvmStatic
    fun logClickMore(data: Slice) {
        val eventParamBundle = CommentCommonDataWrapper.wrapParams(data.sliceData)
        CommentAppLogManager.instance().onEventV3Bundle("comment_click_more", eventParamBundle)
    }

    /**
     * Puts common parameters first, then comment_position (plus position when it is "list"), then
     * any extra Bundle stored under comment_event_extra_bundle. That putAll runs last, so the
     * extra keys override earlier ones.
     */
    @JvmStatic
    fun logWriteButton(bundle: CommentBuryBundle, eventPositionType: String) {
        val eventParamBundle = Bundle()
        eventParamBundle.putAll(CommentCommonDataWrapper.wrapCommonParams(bundle))
        eventParamBundle.putString("comment_position", eventPositionType)
        if ("list" == eventPositionType) {
            eventParamBundle.putString("position", "list")
        }
        val extraBundle = bundle.getValue("comment_event_extra_bundle")
        if (extraBundle != null && extraBundle is Bundle) {
            eventParamBundle.putAll(extraBundle)
        }
        CommentAppLogManager.instance().onEventV3Bundle("comment_write_button", eventParamBundle)
    }

    /**
     * Sends comment_longpress with the slice's common parameters.
     */
    @JvmStatic
    fun logLongPress(data: Slice) {
        CommentAppLogManager.instance().onEventV3Bundle(
            "comment_longpress",
            CommentCommonDataWrapper.wrapParams(data.sliceData)
        )
    }

    /**
     * Reports whether a device id came back, meaning the response has a non-empty device_id_str,
     * and whether the request header lacked the install or device id. It also reports the oaid
     * sent, its support flag and implementation name, and the oaid stage timings. A JSONException
     * stops filling the result, but the partial result is still sent and logged.
     */
    @JvmStatic
    fun logDidFetchResult(
        deviceRegistrationManager: DeviceRegistrationManagerV2,
        header: JSONObject,
        response: JSONObject?
    ) {
        val result = JSONObject()
        val requestSuccess = response != null && !TextUtils.isEmpty(response.optString("device_id_str"))
        val oaidJson = header.optJSONObject("oaid")
        val oaidInfo = if (oaidJson != null) OaidInfo.fromJson(oaidJson.toString()) else null
        val emptyIid = TextUtils.isEmpty(header.optString("install_id"))
        val emptyDid = TextUtils.isEmpty(header.optString("device_id"))
        try {
            result.put("reqeust_did_success", requestSuccess)
            result.put("empty_iid", emptyIid)
            result.put("empty_did", emptyDid)
            result.put("dr_oaid", oaidInfo?.oaid)
            // Each value is the gap between consecutive stamps: oaidStartTs 100 and oaidThreadTs
            // 130 give 30.
            result.put("oaid_thread_switch_ts", oaidThreadTs - oaidStartTs)
            result.put("oaid_file_load_ts", oaidFileLoadTs - oaidThreadTs)
            result.put("oaid_sys_call_ts", oaidSysCallTs - oaidFileLoadTs)
            result.put("oaid_save_ts", oaidSaveTs - oaidSysCallTs)
            result.put("dr_wait_oaid_realtime", waitOaidEndTs - waitOaidStartTs)
            result.put("dr_wait_oaid_estimate_time", waitOaidEndTs - waitOaidStartTs)
            result.put("support_oaid", header.optBoolean("oaid_may_support"))
            val oaidImpl = OaidManager.getInstance(deviceRegistrationManager.context).oaidImpl
            result.put("oaid_impl", oaidImpl?.name)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        deviceRegistrationManager.eventListener.onEvent("did_fetch_result", result)
        Logger2.d("did_fetch_result, $result")
    }

    @JvmStatic
    fun prependReplyTo(item: CommentReferenceItem, stringBuilder: SpannableStringBuilder) {
        stringBuilder.insert(
            0,
            StringLogUtils.createBuilderWithString("@").append(item.userName).append("：").toString()
        )
    }

    /**
     * Compares all seven fields through String.valueOf, so null fields compare without throwing
     * and ints compare by value.
     */
    @JvmStatic
    fun isSameErrorState(
        stateInfo: ActivityManager.ProcessErrorStateInfo,
        curState: ActivityManager.ProcessErrorStateInfo
    ): Boolean {
        return java.lang.String.valueOf(stateInfo.condition) == java.lang.String.valueOf(curState.condition) && java.lang.String.valueOf(
            stateInfo.processName
        ) == java.lang.String.valueOf(curState.processName) && java.lang.String.valueOf(stateInfo.pid) == java.lang.String.valueOf(
            curState.pid
        ) && java.lang.String.valueOf(stateInfo.uid) == java.lang.String.valueOf(curState.uid) && java.lang.String.valueOf(
            stateInfo.tag
        ) == java.lang.String.valueOf(curState.tag) && java.lang.String.valueOf(stateInfo.shortMsg) == java.lang.String.valueOf(
            curState.shortMsg
        ) && java.lang.String.valueOf(stateInfo.longMsg) == java.lang.String.valueOf(curState.longMsg)
    }
}
