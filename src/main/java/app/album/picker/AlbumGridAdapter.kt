/*
 * Binds the cells of an album grid in a media picker, where each item is an image or a video. For
 * each cell, bindView loads the thumbnail through bindThumbnail and works out the selection badge
 * number from the order of paths in selectedPaths. It then picks a settled look or an animated one
 * and greys out items that can't be picked. The selection limits and mutex rules read the
 * selection counts from the MediaInfoManager singleton, not from adapter fields. selectedPosition
 * marks the one cell whose next bind plays a check or uncheck animation, and that bind resets it
 * to -1. recordLoadProgress counts thumbnails as they finish and stores a first-screen duration on
 * the presenter's stats recorder just once.
 */
package app.album.picker

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.BaseInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.PathInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import d.c.f0.config.MediaConfig
import app.mediachooser.copy.MediaCopyHelper
import mediachooser.ui.widget.adapter.HolderAdapter
import mediachooser.ui.widget.adapter.ViewHolder2
import app.plugin.install.PluginUtils
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.mediachooser.MediaChooser
import com.bytedance.mediachooser.R
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.baseui.MediaChooserDrawableButton
import com.bytedance.mediachooser.baseui.MediaChooserImageView
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.mediachooser.helper.MediaInfoManager
import com.bytedance.news.common.service.manager.ServiceManager

/**
 * The listener must be a MediaChooserFragment, because bindView and the image holder cast it to
 * that type to show or hide the take-photo entry. When isSingleChoice is set, checkboxes are
 * hidden and a tap on the image itself selects it.
 */
open class AlbumGridAdapter(
    context: Context,
    @JvmField val listener: OnItemActionListener,
    val config: ImageChooserConfig,
    val isSingleChoice: Boolean
) : HolderAdapter<AlbumHelper.MediaInfo>() {
    /**
     * Ordered list of the selected item paths. A path's index plus one is the badge number shown
     * on its cell, so the order of this list is the order of selection. init sizes the list with
     * maxImageSelectCount as its initial capacity.
     */
    var selectedPaths: MutableList<String>
    /**
     * Milliseconds for the background pop in playSelectAnimation.
     */
    var mAnimDuration = 160
    /**
     * Milliseconds for the scale and rotate of the check image in playSelectAnimation, which
     * starts 66 ms after the background pop.
     */
    var mRotateDuration = 94
    /**
     * The application context taken in init. Both holders use it for the theme colour and for
     * dp-to-pixel conversion.
     */
    var mContext: Context
    /**
     * Width and height in pixels that bindThumbnail asks for when it decodes a thumbnail. It is
     * set once in init from the screen width.
     */
    var mThumbSize: Int
    /**
     * -1 means no cell is waiting to animate. A value equal to the position being bound makes that
     * bind animate, and the bind then clears it.
     */
    var selectedPosition = -1
    /**
     * When true, bindThumbnail clears the image through the registry and leaves the tag as it was,
     * so the next bind without the flag loads the image again.
     */
    var skipThumbLoad = false
    /**
     * Read only by updateIndicatorViews, so it affects the number-badge container and nothing
     * else.
     */
    var showCheckBox = true
    /**
     * Chooses how state is shown: colour filters on the image when true, the foregroundView
     * overlay when false.
     */
    var dimSelectedImages = false

    // 加一个条目加载计数器，用于判断是否已经完成首屏统计。
    @Volatile
    var mLoadedCount = 0

    // 为了确保只记录一次加载完成耗时。
    @Volatile
    var mLoadReported = false

    /**
     * recordLoadProgress casts this to PresenterCallback. When it is null, nothing is recorded,
     * but the report flag is still set.
     */
    var statsListener: LoadStatsHolder? = null
    /**
     * The image and video branches follow the same steps: thumbnail, listeners, badge text,
     * animated or settled check state, greying, take-photo visibility, and finally clearing
     * selectedPosition.
     */
    override fun bindView(position: Int, viewHolder: ViewHolder2) {
        val mediaInfo = items[position]
        // Stays empty when the item's path isn't found in selectedPaths, so the badge shows no
        // number in that case.
        var textfornumcheckbox = ""

        if (viewHolder is ImageViewHolder) {
            val imageViewHolder = viewHolder
            // This cast holds because createHolder gives an ImageViewHolder only to positions that
            // getItemViewType doesn't mark as video.
            val imageInfo = mediaInfo as AlbumHelper.ImageInfo

            bindThumbnail(this, imageViewHolder.imageView, imageInfo, false)

            // GIF 标识
            if (MediaCopyHelper.isGifImage(imageInfo)) {
                val gifIcon = imageViewHolder.gifIcon
                gifIcon.setText(
                    gifIcon.context.resources.getString(
                        R.string.gif_text
                    ), true
                )
                gifIcon.setmDrawableLeft(null, true)
                UIUtils.setViewVisibility(gifIcon, View.VISIBLE)
                (mediaInfo as AlbumHelper.ImageInfo).mimeType = "image/gif"
            } else {
                UIUtils.setViewVisibility(imageViewHolder.gifIcon, View.GONE)
            }
            // Listeners are set again on every bind because holders are reused for other
            // positions, and each listener must carry the current position.
            imageViewHolder.checkBox.setOnClickListener(ItemClickListener(imageViewHolder, position))
            imageViewHolder.numCheckBoxContainer.setOnClickListener(SelectableItemClickListener(imageViewHolder, position, imageInfo))
            // Accessibility text that follows the item's selected state.
            imageViewHolder.numCheckBoxContainer.contentDescription =
                if (imageInfo.isSelect) "已选中，复选框" else "未选中，复选框"
            // In single choice, the checkbox and badge are made INVISIBLE rather than GONE, so the
            // layout keeps their space.
            if (isSingleChoice) {
                // 单选：image
                imageViewHolder.checkBox.visibility = View.INVISIBLE
                UIUtils.setViewVisibility(imageViewHolder.numCheckBoxContainer, View.INVISIBLE)
                imageViewHolder.imageView.setOnClickListener(OptionalClickListener(imageViewHolder, position))
            }
            //set CheckBox
            if (imageInfo.isSelect) {
                // The badge number is the 1-based position in selectedPaths, and indexOf's -1
                // becomes 0, meaning "not found". If the path is missing and the item has a media
                // id, the uri string is tried instead. Example: paths ["a", "b"] and an item at
                // "b" gives "2".
                val selecIndex = selectedPaths.indexOf(imageInfo.showImagePath) + 1
                var number: Int
                // The uri fallback is tried only for items with a positive media id. When neither
                // lookup matches, the badge text stays empty.
                if (selecIndex == 0 && imageInfo.id > 0) {
                    number = selectedPaths.indexOf(imageInfo.uri.toString()) + 1
                    if (number != 0) {
                        textfornumcheckbox = number.toString()
                    }
                } else if (selecIndex != 0) {
                    textfornumcheckbox = selecIndex.toString()
                }
                // selectedPosition marks the cell just tapped. Only that cell animates; all other
                // bindings show the settled state.
                if (selectedPosition == position) {
                    if (config.numIndicator) {
                        imageViewHolder.numCheckBox.text = textfornumcheckbox
                        updateIndicatorViews(this, true, imageViewHolder.numCheckBoxContainer, imageViewHolder.numCheckBox, imageViewHolder.checkBox, imageViewHolder.checkAnimImage, imageViewHolder.checkAnimBg)
                        playCheckAnimation(imageViewHolder.checkCircle, true)
                    } else {
                        playSelectAnimation(imageViewHolder.checkAnimBg, imageViewHolder.checkAnimImage, imageViewHolder.checkBox)
                    }
                } else {
                    if (config.numIndicator) {
                        imageViewHolder.numCheckBox.text = textfornumcheckbox
                        updateIndicatorViews(this, true, imageViewHolder.numCheckBoxContainer, imageViewHolder.numCheckBox, imageViewHolder.checkBox, imageViewHolder.checkAnimImage, imageViewHolder.checkAnimBg)
                    } else {
                        imageViewHolder.checkBox.isSelected = true
                        UIUtils.setViewVisibility(imageViewHolder.checkAnimImage, View.VISIBLE)
                        UIUtils.setViewVisibility(imageViewHolder.checkAnimBg, View.VISIBLE)
                    }
                }
                // Selected items are darkened with a 50% black filter only when dimSelectedImages
                // is set.
                if (dimSelectedImages) {
                    // With dimming on, the foreground overlay is left as it is here, and the dark
                    // filter alone marks the item as selected.
                    imageViewHolder.imageView.setColorFilter(Color.parseColor("#7F000000"))
                } else {
                    UIUtils.setViewVisibility(imageViewHolder.foregroundView, View.GONE)
                }
            } else {
                // For an item that was just unselected in badge mode, playCheckAnimation shrinks
                // the badge and hides it when the shrink ends. Otherwise the badge is hidden at
                // once.
                if (config.numIndicator) {
                    if (selectedPosition == position) {
                        playCheckAnimation(imageViewHolder.numCheckBox, false)
                    } else {
                        updateIndicatorViews(this, false, imageViewHolder.numCheckBoxContainer, imageViewHolder.numCheckBox, imageViewHolder.checkBox, imageViewHolder.checkAnimImage, imageViewHolder.checkAnimBg)
                    }
                }
                if (dimSelectedImages) {
                    imageViewHolder.imageView.setColorFilter(null)
                    // An unselected image that can't be picked gets a half-transparent white
                    // filter. That happens when the limit is reached, when videos are already
                    // chosen in mutex mode, or when the item is invalid.
                    if (!imageInfo.isSelect && (isImageLimitReached(this) || isMutexWithVideo(
                            this
                        ) || !imageInfo.isValid)
                    ) {
                        imageViewHolder.imageView.setColorFilter(Color.parseColor("#7FFFFFFF"))
                    } else {
                        imageViewHolder.imageView.setColorFilter(null)
                    }
                } else {
                    // Without dimming, the same three cases show foregroundView as an overlay
                    // instead, and any filter left from an earlier bind is cleared.
                    if (!imageInfo.isSelect && (isImageLimitReached(this) || isMutexWithVideo(
                            this
                        ) || !imageInfo.isValid)
                    ) {
                        UIUtils.setViewVisibility(imageViewHolder.foregroundView, View.VISIBLE)
                    } else {
                        UIUtils.setViewVisibility(imageViewHolder.foregroundView, View.GONE)
                    }
                    imageViewHolder.imageView.setColorFilter(null)
                }
                // Resets the plain checkbox and stops leftover animations, so a reused holder
                // doesn't keep a previous item's check mark.
                imageViewHolder.checkBox.isSelected = false
                UIUtils.clearAnimation(imageViewHolder.checkAnimBg)
                UIUtils.clearAnimation(imageViewHolder.checkAnimImage)
                UIUtils.setViewVisibility(imageViewHolder.checkAnimBg, View.GONE)
                UIUtils.setViewVisibility(imageViewHolder.checkAnimImage, View.GONE)
            }
            // && binds tighter than ||, so take-photo is shown when the image count equals
            // maxImageSelectCount or when videos are selected in mutex mode. Example: max 9 with 9
            // images shows it; 3 images with mutex off hides it.
            if (config == null ||
                config.maxImageSelectCount !=
                MediaInfoManager.getInstance().selectedMediaAttachmentList.imageAttachmentList
                    .size() && !isMutexWithVideo(
                    this
                )
            ) {
                (listener as MediaChooserFragment).setTakePhotoVisible(false)
            } else {
                (listener as MediaChooserFragment).setTakePhotoVisible(true)
            }
            // Clearing the marker means later binds of this cell show the settled state and don't
            // play the animation again.
            if (selectedPosition == position) {
                selectedPosition = -1
            }
        } else if (viewHolder is VideoViewHolder) {
            val videoViewHolder = viewHolder
            val videoInfo = mediaInfo as AlbumHelper.VideoInfo

            // The video branch follows the image steps, with these differences: no GIF badge, a
            // duration label, a disabled background, and no uri fallback for the badge number.
            bindThumbnail(this, videoViewHolder.thumbnail, videoInfo, true)
            // set Listener
            videoViewHolder.checkBox.setOnClickListener(HolderClickListener(videoViewHolder, position))
            // The same reuse rule applies here: both listeners are rebuilt with the current
            // position on each bind.
            videoViewHolder.numCheckBoxContainer.setOnClickListener(PositionClickListener(videoViewHolder, position))

            // 设置时长
            videoViewHolder.durationButton.setText(
                AlbumHelper.getFormatedDuration(videoInfo.getDuration()),
                true
            )
            videoViewHolder.durationButton.setmDrawableLeft(null, true)

            // An invalid video shows disableBg whether or not it is selected.
            if (videoInfo.isValid) {
                UIUtils.setViewVisibility(videoViewHolder.disableBg, View.GONE)
            } else {
                UIUtils.setViewVisibility(videoViewHolder.disableBg, View.VISIBLE)
            }
            if (videoInfo.isSelect) {
                // The badge number is the 1-based index of showImagePath. Example: paths ["a","v"]
                // give a video at "v" the badge "2".
                val checkBoxIndex = selectedPaths.indexOf(videoInfo.showImagePath) + 1
                if (checkBoxIndex != 0) {
                    textfornumcheckbox = checkBoxIndex.toString()
                }

                if (selectedPosition == position) {
                    if (config.numIndicator) {
                        videoViewHolder.numCheckBox.text = textfornumcheckbox
                        updateIndicatorViews(this, true, videoViewHolder.numCheckBoxContainer, videoViewHolder.numCheckBox, videoViewHolder.checkBox, videoViewHolder.checkAnimImage, videoViewHolder.checkAnimBg)
                        playCheckAnimation(videoViewHolder.checkCircle, true)
                    } else {
                        playSelectAnimation(videoViewHolder.checkAnimBg, videoViewHolder.checkAnimImage, videoViewHolder.checkBox)
                    }
                } else {
                    if (config.numIndicator) {
                        videoViewHolder.numCheckBox.text = textfornumcheckbox
                        updateIndicatorViews(this, true, videoViewHolder.numCheckBoxContainer, videoViewHolder.numCheckBox, videoViewHolder.checkBox, videoViewHolder.checkAnimImage, videoViewHolder.checkAnimBg)
                    } else {
                        videoViewHolder.checkBox.isSelected = true
                        UIUtils.setViewVisibility(videoViewHolder.checkAnimImage, View.VISIBLE)
                        UIUtils.setViewVisibility(videoViewHolder.checkAnimBg, View.VISIBLE)
                    }
                }
                if (dimSelectedImages) {
                    videoViewHolder.thumbnail.setColorFilter(Color.parseColor("#7F000000"))
                } else {
                    UIUtils.setViewVisibility(videoViewHolder.foregroundView, View.GONE)
                }
            } else {
                if (config.numIndicator) {
                    if (selectedPosition == position) {
                        playCheckAnimation(videoViewHolder.numCheckBox, false)
                    } else {
                        updateIndicatorViews(this, false, videoViewHolder.numCheckBoxContainer, videoViewHolder.numCheckBox, videoViewHolder.checkBox, videoViewHolder.checkAnimImage, videoViewHolder.checkAnimBg)
                    }
                }
                if (dimSelectedImages) {
                    videoViewHolder.thumbnail.setColorFilter(null)
                    // A video is greyed out when the video limit is reached, when images are
                    // already chosen in mutex mode, or when it is invalid.
                    if (!videoInfo.isSelect && (isVideoLimitReached(this) || isMutexWithImage(
                            this
                        ) || !videoInfo.isValid)
                    ) {
                        videoViewHolder.thumbnail.setColorFilter(Color.parseColor("#7FFFFFFF"))
                    } else {
                        videoViewHolder.thumbnail.setColorFilter(null)
                    }
                } else {
                    if (!videoInfo.isSelect && (isVideoLimitReached(this) || isMutexWithImage(
                            this
                        ) || !videoInfo.isValid)
                    ) {
                        UIUtils.setViewVisibility(videoViewHolder.foregroundView, View.VISIBLE)
                    } else {
                        UIUtils.setViewVisibility(videoViewHolder.foregroundView, View.GONE)
                    }
                    videoViewHolder.thumbnail.setColorFilter(null)
                }
                videoViewHolder.checkBox.isSelected = false
                UIUtils.clearAnimation(videoViewHolder.checkAnimBg)
                UIUtils.clearAnimation(videoViewHolder.checkAnimImage)
                UIUtils.setViewVisibility(videoViewHolder.checkAnimBg, View.GONE)
                UIUtils.setViewVisibility(videoViewHolder.checkAnimImage, View.GONE)
            }
            // Take-photo is shown when the video count equals maxVideoSelectCount or when
            // isMutexWithVideo is true. It is hidden otherwise.
            if (config == null ||
                config.maxVideoSelectCount !=
                MediaInfoManager.getInstance().selectedMediaAttachmentList.videoAttachmentList
                    .size() && !isMutexWithVideo(
                    this
                )
            ) {
                (listener as MediaChooserFragment).setTakePhotoVisible(false)
            } else {
                (listener as MediaChooserFragment).setTakePhotoVisible(true)
            }
            if (selectedPosition == position) {
                selectedPosition = -1
            }
        }
    }

    /**
     * View type 2 gets the video layout, and every other type gets the image layout. Each holder
     * sets its own thumbnail size through setViewSize.
     */
    override fun createHolder(position: Int, parent: ViewGroup): ViewHolder2 {
        val viewHolder: ViewHolder2
        if (getItemViewType(position) != 2) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.new_item_image_album_gridview, null)
            viewHolder = ImageViewHolder(parent, view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.new_item_video_album_gridview, null)
            viewHolder = VideoViewHolder(parent, view)
        }
        return viewHolder
    }

    /**
     * Must be larger than every value getItemViewType returns. Here those are 1, 2 or the base
     * value, and 3 covers 0 through 2.
     */
    override fun getViewTypeCount(): Int {
        return 3
    }

    /**
     * Finds the image cell's views, gives the badge and the animation background theme-coloured
     * oval backgrounds, and makes the image square.
     */
    inner class ImageViewHolder(parent: ViewGroup?, view: View) : ViewHolder2(view) {
        /**
         * Exposes the owning adapter as a plain field for code holding only the holder.
         */
        @JvmField val adapter = this@AlbumGridAdapter
        var imageView: MediaChooserImageView
        var checkBox: ImageView
        var numCheckBox: TextView
        var checkCircle: RelativeLayout
        var foregroundView: View
        var whiteForegroundView: View
        var checkAnimImage: ImageView
        var checkAnimBg: TextView
        var gifIcon: MediaChooserDrawableButton
        @JvmField var numCheckBoxContainer: RelativeLayout

        init {
            imageView = view.findViewById(R.id.image_view)
            checkBox = view.findViewById(R.id.image_checkbox)
            numCheckBox = view.findViewById(R.id.image_num_checkbox)
            checkCircle = view.findViewById(R.id.image_album_check_circle)
            foregroundView = view.findViewById(R.id.forground_view)
            whiteForegroundView = view.findViewById(R.id.white_forground_view)
            checkAnimImage = view.findViewById(R.id.checkbox_anim_img)
            checkAnimBg = view.findViewById(R.id.checkbox_anim_bg)
            gifIcon = view.findViewById(R.id.gif_icon)
            numCheckBoxContainer = view.findViewById(R.id.image_num_checkbox_container)
            val context = mContext
            // Each view gets its own GradientDrawable instance rather than sharing one.
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.OVAL
            gradientDrawable.setColor(context.resources.getColor(MediaChooser.themeColor))
            gradientDrawable.cornerRadius = UIUtils.dip2Px(context, 10f)
            numCheckBox.setBackgroundDrawable(gradientDrawable)
            val gradientDrawable2 = GradientDrawable()
            gradientDrawable2.shape = GradientDrawable.OVAL
            gradientDrawable2.setColor(context.resources.getColor(MediaChooser.themeColor))
            gradientDrawable2.cornerRadius = UIUtils.dip2Px(context, 10f)
            checkAnimBg.setBackgroundDrawable(gradientDrawable2)
            UIUtils.setViewVisibility(gifIcon, View.GONE)
            UIUtils.setViewVisibility(foregroundView, View.GONE)
            (listener as MediaChooserFragment).setTakePhotoVisible(false)
            // The cell is a square a quarter of the parent's width, measured when the holder is
            // created. Example: a 1080 px parent gives 270×270. The parent must not be null.
            val screenWidth = parent!!.width / 4
            setViewSize(imageView, screenWidth, screenWidth)
        }
    }

    /**
     * Builds a video cell with the same badge backgrounds as the image holder. Unlike the image
     * holder, it doesn't change take-photo visibility when created.
     */
    inner class VideoViewHolder(parent: ViewGroup, view: View) : ViewHolder2(view) {
        @JvmField val adapter = this@AlbumGridAdapter
        var thumbnail: MediaChooserImageView
        var checkBox: ImageView
        var durationButton: MediaChooserDrawableButton
        var disableBg: ImageView
        var foregroundView: View
        var whiteForegroundView: View
        var checkAnimImage: ImageView
        var checkAnimBg: TextView
        var numCheckBox: TextView
        var checkCircle: RelativeLayout
        @JvmField var numCheckBoxContainer: RelativeLayout

        init {
            thumbnail = view.findViewById(R.id.video_album_grideview_item_pic)
            checkBox = view.findViewById(R.id.video_album_check_box)
            durationButton = view.findViewById(R.id.video_album_gridview_item_duration)
            disableBg = view.findViewById(R.id.video_album_grideview_item_disable_bg)
            foregroundView = view.findViewById(R.id.video_forground_view)
            whiteForegroundView = view.findViewById(R.id.white_forground_view)
            checkAnimImage = view.findViewById(R.id.video_checkbox_anim_img)
            checkAnimBg = view.findViewById(R.id.video_checkbox_anim_bg)
            numCheckBox = view.findViewById(R.id.video_num_checkbox)
            checkCircle = view.findViewById(R.id.video_album_check_circle)
            numCheckBoxContainer = view.findViewById(R.id.video_num_checkbox_container)
            val context = mContext
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.OVAL
            gradientDrawable.setColor(context.resources.getColor(MediaChooser.themeColor))
            gradientDrawable.cornerRadius = UIUtils.dip2Px(context, 10f)
            checkAnimBg.setBackgroundDrawable(gradientDrawable)
            val gradientDrawable2 = GradientDrawable()
            gradientDrawable2.shape = GradientDrawable.OVAL
            gradientDrawable2.setColor(context.resources.getColor(MediaChooser.themeColor))
            gradientDrawable2.cornerRadius = UIUtils.dip2Px(context, 10f)
            numCheckBox.setBackgroundDrawable(gradientDrawable2)
            UIUtils.setViewVisibility(foregroundView, View.GONE)
            // Video cells are square at a quarter of the parent width.
            val screenWidth = parent.width / 4
            setViewSize(thumbnail, screenWidth, screenWidth)
        }
    }

    /**
     * A marker interface with no members. statsListener is typed with it but is cast to
     * PresenterCallback when used.
     */
    interface LoadStatsHolder

    /**
     * 记录一次加载完成
     */
    @Synchronized
    fun recordLoadProgress() {
        // The first time the count reaches 20 loads or 75% of count, whichever comes first, the
        // duration is written once. Example: 12 items report at the 9th load (9 ≥ 9.0), and 100
        // items report at the 20th. @Synchronized keeps two calls from both reporting.
        ++mLoadedCount
        if (!mLoadReported && (mLoadedCount >= 20 || mLoadedCount >= count * 0.75f)) {
            if (statsListener != null) {
                // The duration is the time from model.startTime to now. A null recorder skips the
                // write, but the flag is still set.
                val model = (statsListener as PresenterCallback).presenter.statsRecorder
                if (model != null) {
                    model.duration = System.currentTimeMillis() - model.startTime
                }
            }
            mLoadReported = true
        }
    }

    /**
     * Pops the background from 0 to full size and spins the check image from 260° to 360° while it
     * grows. The checkbox is marked selected only when the background animation ends.
     * PathInterpolator is used above API 21, and DecelerateInterpolator otherwise.
     */
    fun playSelectAnimation(checkAnimBg: TextView?, checkAnimImage: ImageView?, checkBox: ImageView?) {
        val interpolator: BaseInterpolator
        interpolator = if (Build.VERSION.SDK_INT > 21) {
            PathInterpolator(0.14f, 1f, 0.34f, 1f)
        } else {
            DecelerateInterpolator()
        }
        UIUtils.clearAnimation(checkAnimBg)
        UIUtils.clearAnimation(checkAnimImage)
        UIUtils.setViewVisibility(checkAnimBg, View.VISIBLE)
        UIUtils.setViewVisibility(checkAnimImage, View.VISIBLE)
        val animation1 = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        animation1.duration = mAnimDuration.toLong()
        animation1.fillAfter = true
        animation1.interpolator = interpolator
        checkAnimBg!!.startAnimation(animation1)
        val animationSet = AnimationSet(true)
        val scaleAnimation = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        val rotateAnimation = RotateAnimation(260.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(rotateAnimation)
        animationSet.fillAfter = true
        animationSet.duration = mRotateDuration.toLong()
        animationSet.interpolator = interpolator
        animationSet.startOffset = 66L
        checkAnimImage!!.startAnimation(animationSet)
        // Adding the listener after startAnimation still works, because it is only needed for the
        // end callback.
        animation1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                checkBox!!.isSelected = true
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    /**
     * When select is true, the view grows from 0 to 1.3 in 100 ms and then settles from 1.3 to 1.0
     * in another 100 ms, the second step started from the first one's end callback. When select is
     * false, it shrinks to 0 over 160 ms and is then set to GONE.
     */
    fun playCheckAnimation(checkBox: View?, select: Boolean) {
        if (select) {
            UIUtils.clearAnimation(checkBox)
            UIUtils.setViewVisibility(checkBox, View.VISIBLE)
            val SCALE_MAX_VALUE = 1.3f
            val animation1 = ScaleAnimation(0.0f, SCALE_MAX_VALUE, 0.0f, SCALE_MAX_VALUE,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            animation1.setInterpolator(DecelerateInterpolator())
            animation1.setDuration(100L)
            checkBox!!.startAnimation(animation1)
            val animation2 = ScaleAnimation(SCALE_MAX_VALUE, 1.0f,
                    SCALE_MAX_VALUE, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            animation2.setInterpolator(DecelerateInterpolator())
            animation2.setDuration(100L)
            animation2.setFillAfter(true)
            animation1.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    checkBox.startAnimation(animation2)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        } else {
            UIUtils.clearAnimation(checkBox)
            val animation = ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            animation.interpolator = DecelerateInterpolator()
            animation.duration = 160L
            animation.fillAfter = true
            checkBox!!.startAnimation(animation)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // The view is hidden only if this shrink is still its current animation, so it
                    // doesn't hide a view that a later animation on the same view has since
                    // replaced.
                    if (checkBox.animation === animation) {
                        UIUtils.setViewVisibility(checkBox, View.GONE)
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    /**
     * Adding appends the path only if it is missing, so paths stay unique and the badge numbers
     * follow selection order. Removing shifts later entries down by one. Example: ["a","b","c"]
     * without "b" makes "c" badge 2.
     */
    fun updateSelectedPath(select: Boolean, path: String) {
        if (select) {
            if (selectedPaths.indexOf(path) == -1) selectedPaths.add(path)
        } else {
            selectedPaths.remove(path)
        }
    }

    /**
     * Callback given the grid position of an item the user picked.
     */
    interface OnItemActionListener {
        fun onItemPicked(position: Int)
    }

    /**
     * 1 marks images and 2 marks videos. Any other item type falls back to the base adapter's
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        val data = items[position]
        if (data is AlbumHelper.ImageInfo) {
            return 1
        } else if (data is AlbumHelper.VideoInfo) {
            return 2
        }
        return super.getItemViewType(position)
    }

    companion object {
        /**
         * In single-select mode, any one selected image or video counts as reaching the limit. In
         * mix-count mode, images plus videos are compared with maxMixMediaSelectCount. Otherwise
         * the image count alone is compared with maxImageSelectCount. Example: max 9 with 9 images
         * gives true.
         */
        fun isImageLimitReached(adapter: AlbumGridAdapter): Boolean {
            var result = false
            if (adapter.config != null) {
                val currentImageCount = MediaInfoManager.getInstance().selectedMediaAttachmentList.imageAttachmentList
                        .size()
                val currentVideoCount = MediaInfoManager.getInstance().selectedMediaAttachmentList.videoAttachmentList
                        .size()
                if (!adapter.config.isMultiSelect) {
                    if (currentImageCount == 1 || currentVideoCount == 1) {
                        result = true
                    }
                } else {
                    if (adapter.config.isMixCountMode) {
                        if (adapter.config.maxMixMediaSelectCount == currentImageCount + currentVideoCount) {
                            result = true
                        }
                    } else {
                        if (adapter.config.maxImageSelectCount == currentImageCount) {
                            result = true
                        }
                    }
                }
            }
            return result
        }

        /**
         * Mirrors isImageLimitReached, but outside mix mode it compares the video count with
         * maxVideoSelectCount.
         */
        fun isVideoLimitReached(adapter: AlbumGridAdapter): Boolean {
            var result = false
            if (adapter.config != null) {
                val currentImageCount = MediaInfoManager.getInstance().selectedMediaAttachmentList.imageAttachmentList
                        .size()
                val currentVideoCount = MediaInfoManager.getInstance().selectedMediaAttachmentList.videoAttachmentList
                        .size()
                if (!adapter.config.isMultiSelect) {
                    if (currentImageCount == 1 || currentVideoCount == 1) {
                        result = true
                    }
                } else {
                    if (adapter.config.isMixCountMode) {
                        if (adapter.config.maxMixMediaSelectCount == currentImageCount + currentVideoCount) {
                            result = true
                        }
                    } else {
                        if (adapter.config.maxVideoSelectCount == currentVideoCount) {
                            result = true
                        }
                    }
                }
            }
            return result
        }

        /**
         * True in mutex mode once at least one image is selected. bindView uses it to grey out
         * videos.
         */
        fun isMutexWithImage(adapter: AlbumGridAdapter): Boolean {
            return if (adapter.config != null && adapter.config.isMutexMode
                    && MediaInfoManager.getInstance().selectedMediaAttachmentList.imageAttachmentList.size() > 0
            ) {
                true
            } else false
        }

        /**
         * True in mutex mode once at least one video is selected. bindView uses it to grey out
         * images and to decide take-photo visibility.
         */
        fun isMutexWithVideo(adapter: AlbumGridAdapter): Boolean {
            return if (adapter.config != null && adapter.config.isMutexMode
                    && MediaInfoManager.getInstance().selectedMediaAttachmentList.videoAttachmentList.size() > 0
            ) {
                true
            } else false
        }

        /**
         * New layout params are created only when the current ones don't already match, so
         * repeated binds reuse the existing params.
         */
        fun setViewSize(view: View?, width: Int, height: Int) {
            val params = view!!.layoutParams
            if (params == null || params.height != width || params.width != height) {
                view.layoutParams = RelativeLayout.LayoutParams(width, height)
            }
        }


        /**
         * The tag holds the uri string that was last requested for this view, and a matching tag
         * skips the load. When MediaConfig is enabled, a registry load is tried first, and on
         * success the code reports its timing and counts progress. Otherwise the load falls back
         * to loadImage with a ThumbnailLoadCallback that carries the start time.
         */
        fun bindThumbnail(adapter: AlbumGridAdapter, thumbnail: MediaChooserImageView, mediaInfo: AlbumHelper.MediaInfo, isVideo: Boolean) {
            val uri = mediaInfo.getAlbumUri()
            if (!StringUtils.equal(uri.toString(), thumbnail.tag as String?)) {
                if (adapter.skipThumbLoad) {
                    MediaConfig.registry.loadResource(thumbnail.imageView, null)
                } else {
                    var loaded = false
                    val size = adapter.mThumbSize
                    if (MediaConfig.enabled) {
                        val now = System.currentTimeMillis()
                        val options = BitmapFactory.Options()
                        val durationType = if (isVideo) 3 else 1
                        loaded = MediaConfig.registry.loadThumbnail(
                            thumbnail.imageView, durationType, mediaInfo.id.toLong(), size, size, options
                        )
                        if (loaded) {
                            PluginUtils.reportImagePickerShow("手机相册", mediaInfo.albumUri, System.currentTimeMillis() - now, size, size, mediaInfo.imageWidth, mediaInfo.imageHeight, 1)
                            adapter.recordLoadProgress()
                        }
                    }
                    if (!loaded) {
                        val loadStartTime = System.currentTimeMillis()

                        thumbnail.loadImage(mediaInfo.albumUri,
                                size, size, null,
                                ThumbnailLoadCallback(adapter, mediaInfo, loadStartTime, size, size))
                    }
                    // The tag is set as soon as the load is requested, before an async load
                    // finishes, so a rebind in the meantime doesn't start a second load for the
                    // same uri.
                    thumbnail.tag = uri.toString()
                }
            }
        }

        /**
         * Number-badge mode always hides the plain checkbox and its animation views. The container
         * follows showCheckBox, and the number shows only when show is true.
         */
        fun updateIndicatorViews(adapter: AlbumGridAdapter, show: Boolean, container: View?, num: View?, check: View?, anim: ImageView?, bg: TextView?) {
            // Hiding the container through showCheckBox also hides the badge, whatever show says.
            if (adapter.showCheckBox) {
                UIUtils.setViewVisibility(container, View.VISIBLE)
            } else {
                UIUtils.setViewVisibility(container, View.GONE)
            }
            UIUtils.setViewVisibility(check, View.INVISIBLE)
            UIUtils.setViewVisibility(bg, View.GONE)
            UIUtils.setViewVisibility(anim, View.GONE)
            // Stops any running scale animation on the badge before its visibility is set.
            UIUtils.clearAnimation(num)
            if (show) {
                UIUtils.setViewVisibility(num, View.VISIBLE)
            } else {
                UIUtils.setViewVisibility(num, View.GONE)
            }
        }
    }

    init {
        // Example: a screen 1080 px wide with 4 dp equal to 12 px gives (1080 − 60) / 6 = 170 px
        // thumbnails.
        mContext = context.applicationContext
        val width = UIUtils.getScreenWidth(mContext)
        val padding = UIUtils.dip2Px(mContext, 4f).toInt()
        mThumbSize = (width - padding * 5) / 6
        selectedPaths = ArrayList(config.maxImageSelectCount)
        val imageChooserDepend = ServiceManager.getService(IMediaChooserDepend::class.java)
        imageChooserDepend?.allowedMaxGifSize()
    }
}
