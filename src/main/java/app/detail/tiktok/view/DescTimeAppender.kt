/*
 * Builds a tag showing a video's duration and appends it to a description when the video lasts at
 * least the configured minimum. It inflates a small layout, fills an optional bold prefix and the
 * formatted duration, renders the layout to a bitmap, and wraps the bitmap in a centered image
 * span over the matching text. The rich-text config gets that spanned text as its append content,
 * so the tag draws as one image.
 */
package app.detail.tiktok.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.comment.list.CenteredImageSpan
import app.preload.TimeFormatUtils
import app.settings.SmallVideoSettings
import com.bytedance.article.common.ui.richtext.textwatcher.TTRichTextViewConfig
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.model.Media

object DescTimeAppender {

    @SuppressLint("InflateParams")
    fun appendTime(context: Context, media: Media, config: TTRichTextViewConfig, showNewStyle: Boolean, descTextSize: Float) {
        val videoModel = media.videoModel
        if (videoModel != null) {

            val videoDuration = videoModel.getDuration().toDouble()
            if (SmallVideoSettings.tiktokAppSettings.getDemandConfig().appendDescMinTime <= videoDuration) {
                val inflate = LayoutInflater.from(context).inflate(R.layout.smallvideo_desc_append_time_layout, null) as ViewGroup
                // Scaled by 1000 before formatting; e.g. 75.5 becomes 75500, which is below
                // 3600000, so formatDuration picks the short formatter.
                val duration = (videoDuration * 1000).toLong()
                val ssb = SpannableStringBuilder.valueOf("")

                if (showNewStyle) {
                    var content = "  收起"
                    // The same text goes into the builder as into the view, so the span later laid
                    // over the builder covers characters matching what the image shows.
                    ssb.append(content)
                    val prefixTv: TextView = styleTimeView(inflate, R.id.prefix_tv, descTextSize)
                    content = "  收起"
                    prefixTv.text = content
                    prefixTv.paint.isFakeBoldText = true
                }

                val content = formatDuration(duration)
                ssb.append(content)

                val geTv: TextView = styleTimeView(inflate, R.id.time_contnet, descTextSize)
                geTv.text = content
                geTv.paint.isFakeBoldText = true

                inflate.isDrawingCacheEnabled = true
                // UNSPECIFIED specs let the parentless layout take its natural size before it is
                // laid out and drawn.
                inflate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                inflate.layout(0, 0, inflate.measuredWidth, inflate.measuredHeight)
                val viewBmp = inflate.drawingCache
                // Keeps a strip descTextSize pixels tall, centered vertically; e.g. a 60 px cache
                // with text size 40 is cut from y 10 to y 50.
                val b = Bitmap.createBitmap(viewBmp, 0, (viewBmp.height - descTextSize.toInt()) / 2,
                    viewBmp.width, descTextSize.toInt())

                inflate.destroyDrawingCache()

                val span = CenteredImageSpan(context, b)
                // The span covers the whole appended text, so the image is drawn in its place.
                ssb.setSpan(span, 0, ssb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                config.setAppendTagContent(ssb)
            }
        }
    }

    /**
     * Text size is set in pixels and font padding is removed, so the drawn text height stays close
     * to descTextSize, the height that appendTime keeps when it crops.
     */
    fun styleTimeView(inflate: ViewGroup, id: Int, descTextSize: Float): TextView {
        val tv = inflate.findViewById<TextView>(id)
        tv.includeFontPadding = false
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize)
        tv.setTextColor(Color.parseColor("#99FFFFFF"))
        return tv
    }


    /**
     * Values of 3600000 or more go to formatGmtTime and smaller ones to formatDuration.
     */
    fun formatDuration(videoDuration: Long): String {
        return if (videoDuration >= 3600000) {
            TimeFormatUtils.formatGmtTime(videoDuration)
        } else TimeFormatUtils.formatDuration(videoDuration)
    }


}
