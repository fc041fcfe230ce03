/*
 * Image view that picks which image to show from a pair of thumbnail and large lists, sizes itself
 * from a base image, sets a watermark label, and then hands drawing to the parent class.
 * displayImage is what gets drawn, and baseImage drives layout and watermark. mViewWidth and
 * mViewHeight hold the size last passed to setViewSize, and updateLayout and fitImageSize read
 * them right after. Each path sets the images first, then calls updateLayout and updateWatermark,
 * and only then calls the parent draw.
 */
package app.image.detail

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import com.bytedance.article.common.ui.imageview.ImageMeasure
import com.bytedance.common.utility.UIUtils
import com.ss.android.image.Image
import com.ss.android.image.R
import ui.widget.WatermarkImageView

open class ImageDetailView : WatermarkImageView {
    var displayImage: Image? = null
    var baseImage: Image? = null
    var mThumbImages: List<Image>? = null
    var mLargeImages: List<Image>? = null
    /**
     * Stays -1 until bindImages runs.
     */
    var mIndex = -1
    var eventBundle: Bundle? = null
    var mViewWidth = 0
    var mViewHeight = 0
    lateinit var mContext: Context

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
    }

    fun bindImages(thumbImages: List<Image>, images: List<Image>?, selectionIndex: Int = 0) {
        displayImage = null
        baseImage = null
        mThumbImages = thumbImages
        mLargeImages = images
        // A negative index is clamped to 0. An index past the thumbnail list leaves displayImage
        // null, so nothing is laid out or drawn.
        mIndex = if (selectionIndex < 0) {
            0
        } else {
            selectionIndex
        }
        if (mIndex < thumbImages.size) {
            displayImage = mThumbImages!![mIndex]
        }
        if (mLargeImages != null && mIndex < mLargeImages!!.size) {
            baseImage = mLargeImages!![mIndex]
        }
        // A GIF large image replaces the thumbnail as the image to display.
        if (baseImage != null && baseImage!!.isGif()) {
            displayImage = baseImage
        }

        if (displayImage != null) {
            // Layout runs before fitImageSize, which rewrites the image's width and height. For
            // local images the base and display are the same object, so the layout uses the
            // original size. A 0x0 local image lays out as GONE, then is drawn at screen size.
            if (displayImage!!.isLocal()) {
                baseImage = displayImage
                updateLayout()
                updateWatermark()
                fitImageSize(displayImage!!)
                super.setImageForLocal(displayImage, displayImage!!.width, displayImage!!.height)
            } else {
                if (baseImage == null) {
                    baseImage = displayImage
                }
                updateLayout()
                updateWatermark()
                fitImageSize(displayImage!!)
                super.setImage(displayImage, null)
            }
        }
    }

    /**
     * fitImageSize reads the size back after this call, so an override changes what is written
     * into the image.
     */
    open fun setViewSize(originWidth: Int, originHeight: Int) {
        mViewWidth = originWidth
        mViewHeight = originHeight
    }

    fun fitImageSize(image: Image) {
        setViewSize(image.width, image.height)
        // If either stored dimension is 0 (for example 1080x0), the image takes both screen
        // dimensions.
        if (mViewWidth == 0 || mViewHeight == 0) {
            image.width = UIUtils.getScreenWidth(context)
            image.height = UIUtils.getScreenHeight(context)
        } else {
            image.width = mViewWidth
            image.height = mViewHeight
        }
    }

    fun updateLayout() {
        setViewSize(if (baseImage == null) 0 else baseImage!!.width, if (baseImage == null) 0 else baseImage!!.height)
        // With no base image, or a zero dimension, the view is hidden.
        visibility = if (mViewWidth == 0 || mViewHeight == 0) {
            GONE
        } else {
            VISIBLE
        }
        UIUtils.updateLayout(this, mViewWidth, mViewHeight)
    }

    open fun updateWatermark() {
        this.setWatermarkFlag(0)

        // Later checks replace earlier text: a GIF that is also long shows the long-image text,
        // and the wide check runs last.
        if (baseImage != null) {
            if (baseImage!!.isGif()) {
                this.setWatermarkFlag(2)
                setWatermarkText("GIF")
            }
            if (ImageMeasure.isLongImage(baseImage)) {
                this.setWatermarkFlag(2)
                setWatermarkText(mContext.resources.getString(R.string.large_image_overlay))
            }
            // wide image: more than three times as wide as it is high
            val isLongBigImage = baseImage!!.width * 1.0f / baseImage!!.height > 3.0f
            if (isLongBigImage) {
                this.setWatermarkFlag(2)
                setWatermarkText(mContext.resources.getString(R.string.horizontal_large_image_overlay))
            }
        }
    }

    @JvmOverloads
    final override fun setImage(image: Image?) {
        // Unlike bindImages, the image's own width and height are used as they are, with no
        // fitImageSize.
        displayImage = image
        baseImage = image
        updateLayout()
        updateWatermark()
        super.setImage(image, null)
    }

    override fun setImageForLocal(image: Image?, imageWidth: Int, imageHeight: Int) {
        displayImage = image
        baseImage = image
        updateLayout()
        updateWatermark()
        super.setImageForLocal(image, imageWidth, imageHeight)
    }
}
