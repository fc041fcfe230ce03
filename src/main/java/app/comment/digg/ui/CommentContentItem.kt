/*
 * Shows a comment's text and a single thumbnail, plus a count mark when there are several large
 * images. createCustomView builds the view and inserts a text view from CommentTextViewManager.
 * onRecycle then finds the image views by id, and bindImages restyles text and margins and binds
 * the images. Image clicks go to an ImageActionCallback read from slice data, and commentState
 * exposes a stored CommentState refreshed with night mode and style config.
 */
package app.comment.digg.ui

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.json.FontSizeTable
import app.common.json.ThrottledClickListener
import app.slice.core.Slice
import com.bytedance.article.common.ui.DrawableButton
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.model.CommentState
import com.bytedance.components.comment.service.richtextview.CommentTextViewManager
import com.bytedance.components.comment.widget.CommentThumbImageView
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.font.api.IFontService
import com.bytedance.ugc.comment.R
import com.ss.android.image.Image
import comment.action3.ImageActionCallback
import comment.core.config.CommentStyleConfig

open class CommentContentItem : Slice() {

    var contentText: TextView? = null
    var singleImage: CommentThumbImageView? = null
    var multiImageMark: DrawableButton? = null

    override fun createCustomView(context: Context?): View? {
        // attachToRoot is false, so the returned view is not yet added to sliceRootView.
        val view = LayoutInflater.from(context).inflate(R.layout.comment_content_layout, parentGroup?.sliceRootView, false) as ViewGroup
        contentText = CommentTextViewManager.instance().createTextView(context)
        contentText?.setTextAppearance(context, R.style.comment_content_textview)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Index 0 places the text before every child the inflated layout already has.
        view.addView(contentText, 0, layoutParams)

        val fontService = ServiceManager.getService(IFontService::class.java)
        // The size is overridden in dip from FontSizeTable only when the font service and its
        // preference both exist. Otherwise the size from the text appearance stays.
        fontService?.fontSizePref?.let {
            val fontSize = FontSizeTable.getFontSize(it, false)
            contentText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize.toFloat())
        }
        return view
    }

    override fun onRecycle() {
        // contentText is not looked up here because it is created in code, not inflated from the
        // layout.
        singleImage = rootView?.findViewById(R.id.single_image)
        multiImageMark = rootView?.findViewById(R.id.multi_image_mark)
    }

    fun bindImages(thumbImages: List<Image>?, largeImages: List<Image>?) {
        val ctx = context
        if (ctx != null) {
            val isNightMode = getDataByKey(Boolean::class.java, "is_night_mode") == true
            val commentStyle = getData(CommentStyleConfig::class.java)
            // Only night mode changes the text color here; in day mode the color is left as it
            // was.
            if (isNightMode) {
                contentText?.setTextColor(ctx.resources.getColor(R.color.night_white))
            }
            // Margins apply only when the root's layout params are RelativeLayout ones; otherwise
            // the cast gives null and they are skipped. Defaults are 8dp top and bottom, and 2dp
            // extra line spacing with multiplier 1.0.
            val rootLayoutParams = rootView?.layoutParams as? RelativeLayout.LayoutParams
            rootLayoutParams?.topMargin = UIUtils.dip2Px(ctx, commentStyle?.commentContentTopMarginDp ?: 8.0f).toInt()
            rootLayoutParams?.bottomMargin = UIUtils.dip2Px(ctx, commentStyle?.commentContentBottomMarginDp ?: 8.0f).toInt()
            contentText?.setLineSpacing(UIUtils.dip2Px(ctx, commentStyle?.commentContentLineSpacingExtraDp ?: 2.0f), 1.0f)
        }
        // With no thumbnails, both image views are hidden and the method returns before any click
        // listener is set.
        if (thumbImages.isNullOrEmpty()) {
            singleImage?.visibility = View.GONE
            multiImageMark?.visibility = View.GONE
            return
        }

        singleImage?.visibility = View.VISIBLE
        singleImage?.bindImages(thumbImages, largeImages)
        // The mark appears only for two or more large images; for example, 3 gives "3图". The
        // watermark flag and text are cleared, and the equals check skips requestLayout when the
        // text is unchanged.
        if (largeImages != null && largeImages.size > 1) {
            singleImage?.let {
                it.setWatermarkFlag(0)
                it.setWatermarkText("")
            }
            multiImageMark?.visibility = View.VISIBLE
            multiImageMark?.let {
                val text = "${largeImages.size}图"
                if (!TextUtils.equals(text, it.text)) {
                    it.text = text
                    it.textEmpty = text.isEmpty()
                    it.requestLayout()
                }
            }
        } else {
            multiImageMark?.visibility = View.GONE
        }

        // The callback is read at click time, so a callback stored after binding is still used.
        // The lists passed are the ones captured from this bind.
        singleImage?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                val callback = getData(ImageActionCallback::class.java)
                if (callback != null) {
                    callback.bindImages(this@CommentContentItem, singleImage, thumbImages, largeImages)
                }
            }
        })
    }

    /**
     * Creates and stores a CommentState on first read, so later reads return the same instance.
     * Each read overwrites its night flag (false when unset) and its style config (which may be
     * null).
     */
    val commentState: CommentState
        get() {
            var state = getData(CommentState::class.java)
            if (state == null) {
                state = CommentState()
                putTypedData(state)
            }

            val isNightMode = getDataByKey(Boolean::class.java, "is_night_mode") ?: false
            state.isNightMode = isNightMode

            state.commentUIConfig = getData(CommentStyleConfig::class.java)
            return state
        }
}
