/*
 * Shows one image full-screen, loads a thumbnail or original URL through the image loader service,
 * and lets the user drag the image down to dismiss it. enter picks the URL from the network type
 * and the cache, then either hands off to gestureState's enter animation or loads the image
 * directly. loadImage keeps currentUrl so that callbacks for an older URL are dropped.
 * onInterceptTouchEvent claims a mostly vertical one-finger move only while the image is at rest.
 * onTouchEvent then turns the drag into translation, scale and alpha on gestureState, and on
 * release either exits or snaps back.
 */
package app.draggable.zoom

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.image.load.ImageLoadState
import app.viewer.data.ImageLoader
import app.viewer.ui.DisplayUtils
import app.viewer.ui.ImageViewerArgument

import cn.lorrarex.android.mpass.iv.R
import cn.lorrarex.android.mpass.iv.loader.ImageLoaderService
import cn.lorrarex.android.mpass.iv.viewer.photoview.PhotoView
import cn.lorrarex.android.mpass.iv.viewer.state.ImageLoadStateView

import com.bytedance.news.common.service.manager.ServiceManager

import java.text.DecimalFormat

import kotlin.math.abs
import kotlin.math.min

/**
 * Taps and drags only act once the caller has set actionListener and gestureState; with either of
 * them null, the calls that use it do nothing.
 */
internal class DraggableImageView(context: Context) : FrameLayout(context) {
    /**
     * Supplies the thumbnail and origin URLs and the byte size, and receives the loaded image's
     * width-to-height ratio in scaledViewWhRadio.
     */
    var imageInfo: ImageViewerArgument? = null
    var actionListener: ActionListener? = null
    var gestureHelper = OverlayBackgroundListener(this)
    var gestureState: GestureState? = null
    /**
     * URL of the load in flight or last loaded; empty means nothing is pending, so any URL will
     * start a new load.
     */
    var currentUrl: String = ""
    /**
     * Read only by enter without animation, where it decides whether gestureState.complete() runs
     * after the load starts.
     */
    var autoExitEnabled = true
    /**
     * Width-to-height threshold: images narrower than this ratio are cropped to fill, and others
     * are fitted whole.
     */
    var fitRatio = 1.0f

    init {
        LayoutInflater.from(context).inflate(R.layout.iv_draggable_simple_image, this)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Tapping the frame or the photo both exit, so a tap anywhere leaves the viewer.
        setOnClickListener {
            actionListener?.onExit()
        }
        findViewById<PhotoView>(R.id.mDraggableImageViewPhotoView).setOnClickListener {
            actionListener?.onExit()
        }
        findViewById<PhotoView>(R.id.mDraggableImageViewPhotoView).setOnLongClickListener(ImageLongClickListener(this))
        findViewById<TextView>(R.id.mDraggableImageViewViewOriginImage).setOnClickListener {
            // Passes false for the cache flag, so a manual request for the original always shows
            // the loading indicator.
            loadImage(imageInfo?.imageInfo?.originUrl ?: "", false)
        }
    }

    private fun setViewOriginImageBtnVisible(visible: Boolean) {
        findViewById<TextView>(R.id.mDraggableImageViewViewOriginImage).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun loadImage(url: String, originIsInCache: Boolean) {
        // Repeated calls for the same URL start no second load; enter relies on this when
        // thumbnail and chosen URL are equal.
        if (url == currentUrl) {
            return
        }
        //Activity destroyed or isFinishing
        val atyContext = context
        if (atyContext is Activity) {
            if (atyContext.isFinishing) {
                return
            }
            if (atyContext.isDestroyed) {
                return
            }
        }
        // Set before the asynchronous request, so each callback can compare its url and discard
        // results that a newer loadImage call has superseded.
        currentUrl = url
        // The loading indicator appears only for an original image that is not yet cached;
        // thumbnails load without it.
        if (url == imageInfo?.imageInfo?.originUrl && !originIsInCache) {
            with(findViewById<ImageLoadStateView>(R.id.mImageLoadStateView)) {
                visibility = View.VISIBLE
                blockView?.bindData(ImageLoadState(ImageLoadState.LoadStatus.LOADING))
            }
        }
        ServiceManager.getService(ImageLoaderService::class.java).loadImage(context, url, object : ImageLoader.ImageLoadCallback {
            override fun onLoadFail(url: String, message: String) {
                if (url != currentUrl) return
                // Clearing currentUrl lets a later call with the same URL retry instead of being
                // skipped as a duplicate.
                currentUrl = ""
                findViewById<ImageLoadStateView>(R.id.mImageLoadStateView).setOnLoadFailed(message)
            }

            override fun onLoadSuccess(url: String, resource: Drawable, isDirect: Boolean) {
                if (url != currentUrl) return
                with(findViewById<ImageLoadStateView>(R.id.mImageLoadStateView)) {
                    visibility = View.GONE
                    blockView?.bindData(ImageLoadState(ImageLoadState.LoadStatus.LOAD_FINISH))
                }
                val drawableRatio = resource.intrinsicWidth * 1.0f / resource.intrinsicHeight
                imageInfo?.imageViewInfo?.scaledViewWhRadio = drawableRatio
                // With fitRatio 1.0, a 500×2000 image has ratio 0.25 and is center-cropped, while
                // a 2000×500 image has ratio 4 and is fitted.
                var scaleType = if (drawableRatio < fitRatio) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
                findViewById<PhotoView>(R.id.mDraggableImageViewPhotoView).scaleType = scaleType
                // A direct drawable is shown as is and started if animated; any other drawable is
                // rasterized into a bitmap sized to the view.
                if (isDirect) {
                    findViewById<PhotoView>(R.id.mDraggableImageViewPhotoView).setImageDrawable(resource)
                    if (resource is Animatable) {
                        resource.start()
                    }
                } else {
                    val ratio = resource.intrinsicWidth * 1.0f / resource.intrinsicHeight
                    val displayWidth = DisplayUtils.displayMetrics?.widthPixels ?: 0
                    // Width is the intrinsic width capped by the laid-out view width, or by the
                    // display width before layout, and never exceeds the display. Example:
                    // 3000×6000 on a 1080-wide view gives 1080×2160.
                    val drawableWidth = if (width != 0) {
                        if (resource.intrinsicWidth > width) width else resource.intrinsicWidth
                    } else {
                        if (resource.intrinsicWidth > displayWidth) displayWidth else resource.intrinsicWidth
                    }.let { if (it > displayWidth) displayWidth else it }
                    val drawableHeight = (drawableWidth * 1.0f / ratio).toInt()
                    // For a target height above 4000 the pool is asked for RGB_565, and without a
                    // pooled bitmap a new ARGB_8888 one is created.
                    var cb = ServiceManager.getService(ImageLoaderService::class.java).getBitMapFromPool(context, drawableWidth, drawableHeight, if (drawableHeight > 4000) Bitmap.Config.RGB_565 else Bitmap.Config.ARGB_8888)
                    val bitmap = cb ?: Bitmap.createBitmap(
                        drawableWidth,
                        drawableHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val mCanvas = Canvas(bitmap)
                    resource.setBounds(0, 0, drawableWidth, drawableHeight)
                    resource.draw(mCanvas)
                    findViewById<PhotoView>(R.id.mDraggableImageViewPhotoView).setImageBitmap(bitmap)
                }
                // Once the original has loaded, the view-original button has no further use and is
                // hidden.
                if (url == imageInfo?.imageInfo?.originUrl) {
                    findViewById<TextView>(R.id.mDraggableImageViewViewOriginImage).visibility = View.GONE
                }
            }
        }, false)
    }

    fun updateOriginButtonText() {
        // Formats the size with 1024-based units and no decimals, so 3,276,800 bytes (3.125 MB)
        // reads "3MB". Sizes of 1 TB or more leave the parentheses empty.
        if (imageInfo!!.imageInfo.imgSize > 0) {
            var size = ""
            val imageSize: Long = imageInfo?.imageInfo?.imgSize ?: 0L
            if (imageSize > 0) {
                val df = DecimalFormat("####")
                size = if (imageSize < 1024) {
                    "${imageSize}B"
                } else if (imageSize < 1024 * 1024) {
                    val sizekb = imageSize / 1024.0f
                    "${df.format(sizekb)}KB"
                } else if (imageSize < 1024 * 1024 * 1024) {
                    val sizemb = imageSize / 1024.0f / 1024.0f
                    "${df.format(sizemb)}MB"
                } else if (imageSize < 1024L * 1024 * 1024 * 1024) {
                    val sizegb = imageSize / 1024.0f / 1024.0f / 1024.0f
                    "${df.format(sizegb)}GB"
                } else ""
            }
            findViewById<TextView>(R.id.mDraggableImageViewViewOriginImage).text = "查看原图($size)"
        } else {
            findViewById<TextView>(R.id.mDraggableImageViewViewOriginImage).text = "查看原图"
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var result = super.onInterceptTouchEvent(ev)
        // Leaves touches to the children while exiting, zoomed, scrolled within a tall image, or
        // loading, so PhotoView keeps its own pan and zoom.
        if (gestureState?.exiting == true) {
            return false
        }
        if (findViewById<PhotoView>(R.id.mDraggableImageViewPhotoView).scale != 1.0f) {
            return false
        }
        findViewById<PhotoView>(R.id.mDraggableImageViewPhotoView).let {
            it.attacher.getDisplayRect(it.attacher.displayMatrix)?.apply {
                // The image's top edge sits above the view while its bottom does not line up with
                // the view's bottom, so the image is scrolled partway.
                if (top < 0.0f && bottom != it.attacher.imageView.height.toFloat()) {
                    return false
                }
            }
        }
        if (findViewById<ImageLoadStateView>(R.id.mImageLoadStateView).visibility == View.VISIBLE) {
            return false
        }
        result = gestureState?.run {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = ev.x
                    touchDownY = ev.y
                    result
                }
                MotionEvent.ACTION_MOVE -> {
                    if (ev.pointerCount == 1) {
                        val dx = ev.x - touchDownX
                        val dy = ev.y - touchDownY
                        // One-finger moves are taken over only when the vertical offset is at
                        // least the horizontal one, leaving horizontal swipes to the parent.
                        Math.abs(dx) <= Math.abs(dy)
                    } else {
                        result
                    }
                }
                else -> {
                    result
                }
            }
        } ?: false
        return result
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureState?.run {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    if (event.pointerCount == 1) {
                        if (heightScale != 1f) {
                            // Drag distance sets the scale at release: dy 300 px gives 0.8, below
                            // 0.85, so the view exits, and dy 150 gives 0.9, so it animates back.
                            if (heightScale < 0.85) {
                                exit(true)
                            } else {
                                // animate back from the dragged state to the resting position
                                val restoreTranslateY = basicTranslateY - translateY
                                val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                                animator.duration = 200L
                                // Each value is passed with the offset that takes it to rest:
                                // translateY to basicTranslateY, translateX to 0, and both scales
                                // and alpha to 1.
                                animator.addUpdateListener(CancelAnimatorUpdateListener(this, translateY, restoreTranslateY, translateX, 0 - translateX, heightScale, 1 - heightScale, widthScale, 1 - widthScale, dragAlpha, 1.0f - dragAlpha))
                                animator.addListener(CancelAnimatorListener(this, translateY, restoreTranslateY, translateX, 0 - translateX, heightScale, 1 - heightScale, widthScale, 1 - widthScale, dragAlpha, 1.0f - dragAlpha))
                                animator.start()
                            }
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // With no recorded down position (both zero), this move becomes the origin, so
                    // the drag starts from zero offset.
                    if (touchDownX == 0.0f && touchDownY == 0.0f) {
                        touchDownX = event.x
                        touchDownY = event.y
                    }
                    val dx = event.x - touchDownX
                    val dy = event.y - touchDownY
                    // A vertical drag of 1500 px or more gives full shrink and fade. Scales are
                    // clamped to minScale, and alpha falls with the same percent.
                    val percent = min(1f, abs(dy) / 1500).let { if (it < 0) 0f else it }
                    translateY = basicTranslateY + dy
                    translateX = dx
                    widthScale = 1 - percent
                    heightScale = 1 - percent
                    if (widthScale <= minScale) {
                        widthScale = minScale
                    }
                    if (heightScale <= minScale) {
                        heightScale = minScale
                    }
                    if (widthScale > 1) {
                        widthScale = 1f
                    }
                    if (heightScale > 1) {
                        heightScale = 1f
                    }
                    currentWidth = (baseWidth * widthScale).toInt()
                    currentHeight = (baseHeight * heightScale).toInt()
                    dragAlpha = 1 - percent
                    updateTransform()
                }
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = event.x
                    touchDownY = event.y
                }
            }
        }
        return super.onTouchEvent(event)
    }


    interface ActionListener {
        fun onExit()
    }

    companion object {
        @JvmStatic
        fun restoreScale(view: DraggableImageView) {
            // Does nothing during an exit. Otherwise a zoomed image animates back to scale 1
            // first, and only an unzoomed one resets and exits.
            if (view.gestureState?.exiting == true) {
                return
            }
            view.findViewById<ImageLoadStateView>(R.id.mImageLoadStateView).visibility = View.GONE
            if (view.findViewById<PhotoView>(R.id.mDraggableImageViewPhotoView).scale != 1.0f) {
                view.findViewById<PhotoView>(R.id.mDraggableImageViewPhotoView).attacher.setScale(1.0f, true)
            } else {
                view.gestureState?.reset()
                view.gestureState?.exit(false)
            }
        }

        @JvmStatic
        fun enter(
            view: DraggableImageView,
            shouldAnim: Boolean,
            loadImage: Boolean
        ) {
            //Activity destroyed or isFinishing
            val atyContext = view.context
            if (atyContext is AppCompatActivity) {
                if (atyContext.isDestroyed) {
                    return
                }
            }
            if (atyContext is AppCompatActivity) {
                if (atyContext.isFinishing) {
                    return
                }
            }
            // Resets to fit-center with a transparent placeholder, so an image left from earlier
            // does not show during the new load.
            view.findViewById<PhotoView>(R.id.mDraggableImageViewPhotoView).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            view.findViewById<PhotoView>(R.id.mDraggableImageViewPhotoView).setImageResource(R.drawable.iv_place_holder_transparent)

            //判断当前wifi或内存中有原图
            val thumbUrl = view.imageInfo!!.imageInfo.thumbnailUrl
            val originUrl = view.imageInfo!!.imageInfo.originUrl
            val pair = DisplayUtils.run {
                val connectivityManager = view.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                val ret = activeNetInfo != null && activeNetInfo.isConnected && activeNetInfo.typeName.equals("WIFI", ignoreCase = true)
                val iic = ServiceManager.getService(ImageLoaderService::class.java).isImageInCache(view.context, originUrl)
                ret to iic
            }
            //是否显示查看原图
            val url = if (pair.first || pair.second) originUrl else thumbUrl
            val originUrlIsInCache = pair.second
            view.setViewOriginImageBtnVisible(url != originUrl)
            if (loadImage) {
                // Loads the thumbnail first when asked. If the chosen URL is also the thumbnail,
                // the later loadImage call is ignored as a duplicate.
                view.loadImage(thumbUrl, originUrlIsInCache)
            }
            if (shouldAnim) {
                view.gestureState?.let {
                    // The animated path hands the chosen URL and cache flag to CommentItemLayout
                    // instead of loading here.
                    it.enterWithAnimator(CommentItemLayout(view, url, originUrlIsInCache))
                }
            } else {
                view.loadImage(url, originUrlIsInCache)
                if (view.autoExitEnabled) {
                    view.gestureState?.complete()
                }
            }
        }
    }
}
