/*
 * Logs how an image load ended. When the context is an MvpContext holding ContentArgs, it also
 * sends a dev_detail_image_load event with the page link, image url, elapsed time, result code and
 * message. Otherwise it returns after the debug log.
 */
package app.imageload

import android.content.Context
import android.graphics.drawable.Drawable
import app.detail.page2.ContentArgs
import app.mvp.base.MvpContext
import app.result3.ResultCode
import app.toolkit.log.Logger2
import app.util2.StringLogUtils
import org.json.JSONObject

object ImageLoadReporter {

    fun reportLoadFinish(context: Context, url: String, startTime: Long, result: ResultCode, drawable: Drawable?) {
        if (Logger2.isDebugEnabled()) {
            Logger2.d(
                TAG,
                "reportLoadFinish($url), result: $result, w:${drawable?.intrinsicWidth}, h:${drawable?.intrinsicHeight}"
            )
        }
        val mvp = context as? MvpContext ?: return
        val contentArgs = mvp.loadOrNull(ContentArgs) ?: return
        val value = JSONObject().apply {
            put("link", contentArgs.link)
            put("img_url", url)
            // startTime must come from System.currentTimeMillis, so a load started at 1000 and
            // reported at 1350 records 350.
            put("duration", System.currentTimeMillis() - startTime)
            put("result_code", result.code)
            put("err_msg", result.message)
        }
        StringLogUtils.logAndSendEvent(
            "dev_detail_image_load", "eventName", "dev_detail_image_load", ": ", value,
            "AppLogWrapper", "dev_detail_image_load", value
        )
    }

    private const val TAG = "ImageLoadReporter"
}
