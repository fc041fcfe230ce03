/*
 * Shows a full-screen, swipeable image preview on top of the pager from ImagePreviewFragment2,
 * where the user can tick or untick the current image, delete images or leave with a result.
 * initParams fills the image and selection lists and the start index from the arguments.
 * onCreateView then binds views, swipe-back and click listeners, and onViewCreated sets what is
 * visible for the mode in mPreviewFrom (0, 1 or 3 change behaviour). mCurrentPosition, mImages,
 * mSelectedImages and mLargeImages are shared by the pager, the checkbox and the delete handler,
 * and exitDragging blocks clicks while a swipe-to-close drag runs. onBackClick and onFinishClick
 * end the screen with an intent of selected paths, and onResultDataIntentCreate adds the matching
 * attachments to it.
 */
package com.bytedance.mediachooser.image

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.android.gaia.util.ConcaveScreenUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.mediachooser.MediaChooser
import com.bytedance.mediachooser.R
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.baseui.SwipeBackLayout
import com.bytedance.mediachooser.image.utils.findImageInAllLoadedMediaInfo
import com.bytedance.mediachooser.image.utils.findImageInAttachmentList
import com.bytedance.mediachooser.image.utils.findImageInImageInfoMap
import com.bytedance.mediachooser.image.utils.paths2ImagesUri
import com.bytedance.mediachooser.model.ImageAttachment
import com.bytedance.mediachooser.model.MediaAttachmentList
import com.bytedance.ugc.publishmediamodel.Image
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.common.lib.MobClickCombiner
import com.ss.android.messagebus.BusProvider
import app.album.picker.ExtJsonProvider
import app.album.picker.ImagePreviewFragment2
import app.util2.StringLogUtils
import app.imagepreview.edit.ImageListDelegate
import d.c.f0.loading.NoOpPageSelectListener
import d.c.f0.loading.PageSelectListener
import d.c.f0.loading.SwipeBackCallback
import d.c.f0.stats.Range
import org.json.JSONObject
import kotlin.math.abs
import kotlin.math.max

/**
 * Open so a subclass can fill in the hook methods (onCloseButtonClicked, onDeleteButtonClicked,
 * onPageChange, onSelectImageAdd, onSelectImageRemove, banSelectCheckBox), which do nothing or
 * return false here.
 */
open class ImagePreviewFragment : ImagePreviewFragment2() {
    private var mBackBtn: TextView? = null
    lateinit var mShowCount: TextView
    var mFinishBtn: TextView? = null
    var mFinishLL: LinearLayout? = null
    private var mCheckboxBg: ImageView? = null
    var mCheckboxRl: RelativeLayout? = null
    private lateinit var mAnimImg: ImageView
    private lateinit var mAnimTv: TextView
    lateinit var mCloseImg: ImageView
    var mTopLayout: ViewGroup? = null
    /**
     * Makes the enter-preview timing event fire only on the first page selection after creation.
     */
    private var hasFirstLoad = false
    var mBottomLayout: ViewGroup? = null
    var mSelectCountTv: TextView? = null
    lateinit var mDeleteImg: ImageView
    private var backgroundView: View? = null

    /**
     * Default cap of 9; initParams replaces it with "max_image_count", which also defaults to 9.
     */
    var mMaxSelectCount = 9
    /**
     * Mode switch read from "preview_from": 1 hides the checkbox and returns selected plus all
     * images; 3 hides the bottom bar, shows an "n/total" counter and a delete button, and treats
     * close as finish.
     */
    var mPreviewFrom = 0
    @JvmField var previewPerformanceMonitor: Range? = null
    private var mMinSelectCount = 1
    private var swipeBackLayout: SwipeBackLayout? = null
    /**
     * Paths in pager order; mLargeImages is built from this list and must stay index-aligned with
     * it, because the adapter looks pages up by position.
     */
    val mImages: ArrayList<String> = ArrayList()
    /**
     * Ticked paths; in mode 3 the delete handler indexes this list with mCurrentPosition, so there
     * it is expected to line up with mImages.
     */
    val mSelectedImages: ArrayList<String> = ArrayList()
    var mSelectedOriginImages: ArrayList<String>? = null
    var mMultiSelect = true
    var imagePagerAdapter: ImagePagerAdapter = ImagePagerAdapter()
    private var mEventName: String? = null
    private var mExtJsonObj: JSONObject = JSONObject()

    private var clickGestureDetector: GestureDetector? = null
    /**
     * True while a swipe-back drag is active; every click listener in setWidgetListener returns
     * early while it is set.
     */
    @JvmField
    var  exitDragging = false
    var mediaAttachmentList: MediaAttachmentList? = null
    /**
     * Fallback source of attachments, searched by path after mediaAttachmentList in
     * onResultDataIntentCreate and findImageAttachment.
     */
    var editedImages: HashMap<Int, AlbumHelper.ImageInfo> = HashMap<Int, AlbumHelper.ImageInfo>()
    /**
     * Set as a side effect of layoutId, so it is valid only after the layout has been chosen.
     */
    var useTabStyle = false

    override fun getPagerAdapter(): PreviewPagerAdapter? = imagePagerAdapter

    /**
     * The returned listener ends the preview timing on the first page selection: monitor.end is
     * overwritten with the elapsed time, e.g. start 1000 and now 1350 give 350, which is logged as
     * "duration" with the image count.
     */
    override fun getCustomThumbPreview(): PageSelectListener? {
        return object : NoOpPageSelectListener() {
            override fun onPageSelected(position: Int) {
                if (!hasFirstLoad) {
                    hasFirstLoad = true
                    previewPerformanceMonitor?.let { monitor ->
                        monitor.end = System.currentTimeMillis() - monitor.start
                        val bundle = Bundle().apply {
                            // The memory fields are sent as fixed zeros.
                            putLong("original_memory", 0)
                            putLong("memory_diff", 0)
                            putLong("duration", monitor.end)
                            putInt("image_count", monitor.count)
                        }

                        AppLogNewUtils.onEventV3Bundle("ugc_imagepicker_enter_preview", bundle)
                    }
                }
            }
        }
    }

    /**
     * Picks the layout from "use_type_style" and records the choice in useTabStyle, which
     * getFinishBtnMargin and the count text read later.
     */
    override fun layoutId(): Int {
        return if (arguments?.getBoolean("use_type_style", false) == true) {
            useTabStyle = true
            R.layout.new_media_simpleimage_preview_fragment
        } else {
            useTabStyle = false
            R.layout.new_media_image_preview_fragment
        }
    }

    /**
     * Reads the launch arguments into fields; nothing is read when arguments is null.
     */
    override fun initParams() {
        arguments?.apply {
            if (activity is ExtJsonProvider) {
                mExtJsonObj = (activity as ExtJsonProvider).extJson
            }
            mPreviewFrom = getInt("preview_from")
            // A negative "extra_index" is clamped to 0 here; an index past the end is reset
            // further down, once mImages is known.
            mCurrentPosition = getInt("extra_index", 0)
            mCurrentPosition = if (mCurrentPosition < 0) 0 else mCurrentPosition
            mMaxSelectCount = getInt("max_image_count", 9)
            mEventName = getString("event_name")
            mMultiSelect = getBoolean("media_multi_select", true)
            mSelectedOriginImages = getStringArrayList("selected_origin_images")
            val selectedImages = getStringArrayList("selected_images")
            // getInt without a default yields 0 when the key is missing; shouldInterceptFinish
            // never blocks for a minimum of 0 or 1.
            mMinSelectCount = getInt("min_image_count")
            // The selection is replaced only by a non-empty list, so a missing or empty argument
            // keeps whatever mSelectedImages already held.
            if (!CollectionUtils.isEmpty(selectedImages)) {
                mSelectedImages.clear()
                mSelectedImages.addAll(selectedImages!!)
            }

            var imageList = getStringArrayList("images_list")
            // When the delegate flag is set, a copy of the shared delegate's images replaces the
            // list passed in the arguments.
            if (getBoolean("images_in_delegate", false)) {
                imageList = arrayListOf<String>().apply {
                    addAll(ImageListDelegate.getInstance().images)
                }
            }
            mImages.clear()
            // With no image list the preview falls back to showing just the selected images.
            if (!CollectionUtils.isEmpty(imageList)) {
                mImages.addAll(imageList!!)
            } else {
                selectedImages?.let { mImages.addAll(it) }
            }

            // With nothing to show, a result is sent at once through onBackClick, but the rest of
            // this block still runs on the empty lists.
            if (CollectionUtils.isEmpty(mImages)) {
                onBackClick()
            }
            // Attachments come either from the shared delegate or from a serialized argument; the
            // latter is used only if it really is a MediaAttachmentList.
            if (getBoolean("key_attachment_images_in_delegate", false)) {
                mediaAttachmentList = ImageListDelegate.getInstance().attachmentList
            } else {
                val serializable = getSerializable("media_attachment_list")
                if (serializable is MediaAttachmentList) {
                    mediaAttachmentList = serializable
                }
            }
            // An index past the end restarts at 0, e.g. "extra_index" 5 with 3 images opens the
            // first image.
            mCurrentPosition = if (mCurrentPosition >= mImages.size) 0 else mCurrentPosition
            // Builds the pager's image sources from the final path list; the monitor's image count
            // is taken from this list.
            mLargeImages = paths2ImagesUri(mImages)
            previewPerformanceMonitor?.count = mLargeImages.size
            // The thumbnail size used by the base class is set to the full screen size.
            mThumbWidth = mScreenWidth
            mThumbHeight = mScreenHeight
            val performanceTag = mutableListOf<String?>().apply {
                add("图片")
                add("图片预览页")
                add("进入")
            }
            val params = HashMap<String, String?>().apply {
                put("来源", when (mPreviewFrom) {
                    0 -> "图片选择器"
                    3 -> "发布器"
                    else -> ""
                })
            }
        }
    }


    /**
     * Binds every view this class uses; the lateinit fields must be set here before onViewCreated
     * or setWidgetListener touch them.
     */
    open fun initViews(root: View) {
        mBackBtn = root.findViewById(R.id.back_btn)
        mShowCount = root.findViewById(R.id.show_select_count)
        mFinishBtn = root.findViewById(R.id.finish_btn)
        mFinishLL = root.findViewById(R.id.finish_wrapper_ll)
        mCheckboxBg = root.findViewById(R.id.image_checkbox_bg)
        mCheckboxRl = root.findViewById(R.id.checkbox_wrapper_rl)
        mAnimImg = root.findViewById(R.id.checkbox_anim_img)
        mAnimTv = root.findViewById(R.id.checkbox_anim_bg)
        mCloseImg = root.findViewById(R.id.cancel_img)
        mCloseImg.setImageDrawable(resources.getDrawable(R.drawable.mediachooser_preview_close))
        mTopLayout = root.findViewById(R.id.top_tools_layout)
        mBottomLayout = root.findViewById(R.id.bottom_tools_layout)
        mSelectCountTv = root.findViewById(R.id.select_image_count)
        mDeleteImg = root.findViewById(R.id.delete_image)
        mDeleteImg.setImageDrawable(resources.getDrawable(R.drawable.mediachooser_preview_delete_release))
        val context = activity
        // The tap detector is created only for a live activity; if it stays null, taps reach
        // nothing and the toolbars cannot be toggled.
        if (null != context && !context.isFinishing) {
            clickGestureDetector = GestureDetector(context, SingleTapListener())
        }
    }

    /**
     * Wires the drag-to-close gesture; a layout without both views leaves swipeBackLayout or
     * backgroundView unusable, and movePicture then returns at once.
     */
    fun initSwipeBack(view: View) {
        backgroundView = view.findViewById(R.id.image_preview_background_view)
        swipeBackLayout = view.findViewById(R.id.swipe_back_layout)
        if (swipeBackLayout == null || backgroundView == null) {
            return
        }
        swipeBackLayout!!.isEnabled = true
        swipeBackLayout!!.setTransparencyEnabled(true)
        swipeBackLayout!!.setSwipeBackDelegate(object: SwipeBackCallback() {
            override fun onSwipeRelease(draggingState: Int, offset: Int, bgAlpha: Int, ev: MotionEvent?) {
                if (isActivityFinishing()) return
                // A release closer than a sixth of the background height springs back, e.g. height
                // 1200 gives a limit of 200, so an offset of 150 snaps back with alpha rising to
                // 255, while an offset of -250 slides to -1200, fades to 0 and closes.
                if (abs(offset) * 6 < backgroundView!!.height) {
                    movePicture(0, bgAlpha, 255, false)
                } else {
                    val translationY =
                        if (offset < 0) -backgroundView!!.height else backgroundView!!.height
                    movePicture(translationY, bgAlpha, 0, true)
                }
            }

            override fun onSwipeMove(draggingState: Int, offset: Int, bgAlpha: Int, ev: MotionEvent?) {
                if (isActivityFinishing()) return
                // The first non-zero move starts exit dragging, which fades the toolbars out and
                // blocks clicks until the release animation ends.
                if (abs(offset) > 0 && !exitDragging) {
                    setExitDragging(true)
                }
                // Maps the layout's 0..255 background alpha to 0..1, e.g. 128 gives about 0.5; a
                // background with no height stays opaque.
                val alpha = if (backgroundView!!.height > 0) {
                    (bgAlpha.toFloat() / 255.0f)
                } else {
                    1.0f
                }
                mViewPager!!.translationY = offset.toFloat()
                setBackgroundAlpha(backgroundView, alpha)
            }

            // Every touch also goes to the tap detector, so single taps toggle the toolbars even
            // when swipe-back is refused; null events are refused.
            override fun enabled(ev: MotionEvent?, draggingState: Int): Boolean {
                if (ev == null) return false
                clickGestureDetector?.onTouchEvent(ev)
                return shouldEnableSwipeBack(draggingState)
            }
        })
    }

    open fun onCloseButtonClicked() {}

    /**
     * A detached fragment with no activity counts as finishing, so the gesture callbacks and close
     * handling stop.
     */
    fun isActivityFinishing(): Boolean {
        return activity?.isFinishing ?: true
    }

    fun isCurrentImageSelect(): Boolean {
        if (mCurrentPosition in 0 until mImages.size) {
            return mSelectedImages.contains(mImages[mCurrentPosition])
        }
        return false
    }

    /**
     * The argument is the current visibility, so visible layouts become GONE and hidden ones
     * VISIBLE; mode 3 leaves the bottom bar alone because onViewCreated keeps it hidden.
     */
    open fun switchToolLayoutVisibility(isTopAndBottomLayoutsVisible: Boolean) {
        UIUtils.setViewVisibility(mTopLayout, if (isTopAndBottomLayoutsVisible) View.GONE else View.VISIBLE)
        if (mPreviewFrom != 3) {
            UIUtils.setViewVisibility(mBottomLayout, if (isTopAndBottomLayoutsVisible) View.GONE else View.VISIBLE)
        }
    }

    /**
     * Leaving drag mode fades the toolbars back in; entering it fades them out.
     */
    open fun setExitDragging(value: Boolean) {
        exitDragging = value
        showToolBarLayout(!value)
    }

    /**
     * Swipe-back is allowed only for dragging states other than 0 and 1, and only when the current
     * page's zoom image is at original size with no room to scroll up or down, so a zoomed image
     * pans instead of closing.
     */
    fun shouldEnableSwipeBack(draggingState: Int): Boolean {
        val adapter = imagePagerAdapter ?: return false
        if (draggingState == 0 || draggingState == 1) {
            return false
        }
        adapter.currentHolder?.zoomImage?.run {
            val isOfOriginalSize = isOfOriginalSize
            val enableTowardScrolls = isEnableTowardBottomScroll || isEnableTowardTopScroll
            return isOfOriginalSize && !enableTowardScrolls
        }
        return false
    }

    /**
     * The pager translation and the background fade run side by side for 200 ms; when the alpha
     * animator ends, the screen either closes or leaves drag mode and shows the toolbars again.
     */
    override fun movePicture(translationY: Int, startAlpha: Int, endAlpha: Int, closeOnEnd: Boolean) {
        if (swipeBackLayout == null) {
            return
        }
        mViewPager!!.animate().setDuration(200).translationY(translationY.toFloat())
        val animator = ValueAnimator.ofInt(startAlpha, endAlpha).setDuration(200)
        animator.addUpdateListener { animation ->
            val alpha = (animation.animatedValue as Int).toFloat() / 255.0f
            setBackgroundAlpha(backgroundView, alpha)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (closeOnEnd) {
                    onCloseButtonClick()
                } else {
                    setExitDragging(false)
                }
            }
        })
        animator.start()
    }

    /**
     * In mode 3, close counts as finishing with the current selection (RESULT_OK); in the other
     * modes it cancels.
     */
    private fun onCloseButtonClick() {
        if (isActivityFinishing()) return
        onCloseButtonClicked()
        if (mPreviewFrom == 3) {
            onFinishClick(mCloseImg.id)
        } else {
            onBackClick()
        }
    }

    private fun setBackgroundAlpha(target: View?, alpha: Float) {
        target?.run {
            this.alpha = alpha
        }
    }

    /**
     * Forces a black navigation bar while the activity is alive.
     */
    private fun setNavigationBarColor() {
        activity?.run {
            if (!this.isFinishing) {
                window.navigationBarColor = Color.BLACK
            }
        }
    }

    /**
     * Cancel path: mode 1 returns an empty selection, mode 3 returns RESULT_OK and the other modes
     * RESULT_CANCELED, each with the origin list and attachments; nothing happens unless the host
     * is an ImagePreviewActivity.
     */
    fun onBackClick() {
        val otherInfo = arrayListOf<String>().apply {
            add("图片")
            add("图片预览页")
            add("退出")
            add("取消")
        }
        val realSelectedImages = ArrayList<String>()
        if (mPreviewFrom != 1) {
            realSelectedImages.addAll(mSelectedImages)
        }
        Intent().apply {
            putStringArrayListExtra("extra_images", realSelectedImages)
            putStringArrayListExtra("extra_origin_images", mSelectedOriginImages)
            activity?.run {
                if (this is ImagePreviewActivity) {
                    if (mPreviewFrom == 3) {
                        onResultDataIntentCreate(this@apply)
                        finishWithResult(Activity.RESULT_OK, this@apply)
                    } else {
                        onResultDataIntentCreate(this@apply)
                        finishWithResult(Activity.RESULT_CANCELED, this@apply)
                    }
                }
            }
        }
    }

    /** 取消完成按钮和计数文字的粗体 */
    open fun onCancelTextBold() {
        mFinishBtn?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mSelectCountTv?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    /**
     * @param isBadgeTxtVisible 计数文字是否显示，据此调整完成按钮的右边距。
     */
    open fun onCountTextShow(isBadgeTxtVisible: Boolean) {
        context?.run {
            val leftMargin = getFinishBtnMargin(this, isBadgeTxtVisible)
            val params = mFinishBtn!!.layoutParams
            if (params is LinearLayout.LayoutParams) {
                params.rightMargin = leftMargin
                mFinishBtn!!.layoutParams = params
            }
        }
    }

    /**
     * No margin when the count text is shown or in tab style; otherwise 16 dp converted to pixels.
     */
    open fun getFinishBtnMargin(context: Context, isCountTextVisible: Boolean): Int {
        if (isCountTextVisible || useTabStyle) {
            return 0
        }
        return UIUtils.dip2Px(context, 16f).toInt()
    }

    /**
     * Views are bound before swipe-back, whose callback uses the tap detector, and before the
     * listeners that use the lateinit views; the bus registration is undone in onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)!!
        setNavigationBarColor()
        initViews(root)
        initSwipeBack(root)
        setWidgetListener()
        BusProvider.register(this)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BusProvider.unregister(this)
    }

    /**
     * Case-insensitive match of Build.BRAND against a fixed set of three brands; a null brand is
     * treated as empty and does not match.
     */
    private fun cancelTextBold(): Boolean {
        val brand = Build.BRAND ?: ""
        return brand.equals("Honor", ignoreCase = true) ||
                brand.equals("huawei", ignoreCase = true) || brand.equals("samsung", ignoreCase = true)
    }

    /**
     * Applies the initial UI state: it opens the pager at the start index, then sets the checkbox,
     * count text, mode-specific visibility and top padding in that order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewPager!!.currentItem = mCurrentPosition
        // Sets the checkbox state without animation, and unchecked for an index outside mImages.
        showOrHideImageSelectImg(false,
                (mCurrentPosition in 0 until mImages.size) &&
                        mSelectedImages.contains(mImages[mCurrentPosition]))
        // With 3 images selected the count reads " (3)"; both style branches produce the same
        // text.
        if (mMultiSelect) {
            if (mSelectedImages.size > 0) {
                if (useTabStyle) {
                    mShowCount.text = StringLogUtils.createBuilderWithString(" (").append(mSelectedImages.size).append(")").toString()
                } else {
                    mShowCount.text = StringLogUtils.createBuilderWithString(" (").append(mSelectedImages.size).append(")").toString()
                }
            } else {
                mShowCount.text = ""
            }
        } else {
            UIUtils.setViewVisibility(mShowCount, View.GONE)
            onCountTextShow(false)
        }

        // Mode 1 is view-only, so the checkbox and the count are hidden.
        if (mPreviewFrom == 1) {
            UIUtils.setViewVisibility(mCheckboxBg, View.GONE)
            showOrHideImageSelectImg(false, false)
            UIUtils.setViewVisibility(mShowCount, View.GONE)
            onCountTextShow(false)
        }
        refreshButtonStatus()

        // With nothing selected the count is hidden and the finish button gets its 16 dp margin
        // back, unless tab style is on.
        if (mSelectedImages.size == 0) {
            UIUtils.setViewVisibility(mShowCount, View.GONE)
            onCountTextShow(false)
        }

        // Mode 3 shows only the top bar, with a position counter, e.g. index 0 with 4 selected
        // images reads "1/4".
        if (mPreviewFrom == 3) {
            UIUtils.setViewVisibility(mBottomLayout, View.GONE)
            UIUtils.setViewVisibility(mCheckboxBg, View.GONE)
            UIUtils.setViewVisibility(mAnimImg, View.GONE)
            UIUtils.setViewVisibility(mAnimTv, View.GONE)
            UIUtils.setViewVisibility(mFinishBtn, View.GONE)
            UIUtils.setViewVisibility(mCheckboxRl, View.GONE)
            UIUtils.setViewVisibility(mFinishLL, View.GONE)
            UIUtils.setViewVisibility(mShowCount, View.GONE)
            mSelectCountTv!!.text = "${mCurrentPosition + 1}/${mSelectedImages.size}"
        } else {
            UIUtils.setViewVisibility(mSelectCountTv, View.GONE)
            UIUtils.setViewVisibility(mDeleteImg, View.GONE)
            // Outside mode 3, the animated check background is a theme-coloured oval; this needs
            // an attached context.
            val context = context!!
            mAnimTv.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(context.resources.getColor(MediaChooser.themeColor))
                cornerRadius = UIUtils.dip2Px(context, 10f)
            }
        }
        val context = context
        // On notched devices the top bar is pushed down by the notch height, which is converted as
        // if it were in dp.
        if (ConcaveScreenUtils.isConcaveDevice(context) == 1) {
            val concaveHeight:Int = ConcaveScreenUtils.getConcaveHeight(context).toInt()
            mTopLayout!!.setPadding(0, UIUtils.dip2Px(context, concaveHeight.toFloat()).toInt(), 0, 0)
        }
        if (cancelTextBold()) {
            onCancelTextBold()
        }
    }

    /**
     * v is a view id; only the finish wrapper's id turns on the auto-select of the current image,
     * while close and delete pass other ids.
     */
    open fun onFinishClick(v: Int) {
        val othersInfo = arrayListOf("图片", "图片预览页", "退出", "完成")
        // An out-of-range position returns without sending any result.
        val selectImage = if (mCurrentPosition in 0 until mImages.size) {
            mImages[mCurrentPosition]
        } else {
            return
        }

        //如果没有选中图片的话，选中当前图片
        if (mSelectedImages.size == 0 && mFinishLL != null && v == mFinishLL!!.id && mMaxSelectCount > 0) {
            mSelectedImages.add(selectImage)
        }
        val realSelectedImages = ArrayList<String>()
        if (mPreviewFrom == 1) {
            //把选中图片和所有图片都传回
            realSelectedImages.addAll(mSelectedImages)
            // A path that is both selected and listed appears twice in the returned list.
            realSelectedImages.addAll(mImages)
        } else {
            //图片选择器入口在未选择图片的情况下把当前图片传回
            realSelectedImages.addAll(mSelectedImages)
            if (mPreviewFrom == 0 && realSelectedImages.size <= 0 && mMaxSelectCount > 0) {
                realSelectedImages.add(mImages[mCurrentPosition])
            }
        }

        Intent().apply {
            putStringArrayListExtra("extra_images", realSelectedImages)
            putStringArrayListExtra("extra_origin_images", mSelectedOriginImages)
            onResultDataIntentCreate(this@apply)
            // Other hosts are finished without a result intent.
            if (activity is ImagePreviewActivity) {
                (activity as ImagePreviewActivity).finishWithResult(Activity.RESULT_OK, this)
            } else {
                activity!!.finish()
            }
        }

    }

    /**
     * Runs only when an attachment list was supplied; each non-empty selected path is looked up in
     * that list, then in editedImages, and paths with no match are left out.
     */
    open fun onResultDataIntentCreate(intent: Intent) {
        if (mediaAttachmentList?.isNullOrEmpty() == false) {
            val selectedAttachmentList = MediaAttachmentList()
            for (i in 0 until mSelectedImages.size) {
                val path = mSelectedImages[i]
                if (path.isNullOrEmpty()) {
                    continue
                }
                val attachment = findImageInAttachmentList(mSelectedImages[i], mediaAttachmentList!!)
                    ?: findImageInImageInfoMap(mSelectedImages[i], editedImages)
                if (attachment != null) {
                    selectedAttachmentList.allAttachments.add(attachment)
                }
                if (selectedAttachmentList?.isNullOrEmpty()==true) {
                    continue
                }
                // The same list object is put again on each pass, so the extra ends up with every
                // attachment found; it is not put at all while the list is still empty.
                intent.putExtra("media_attachment_list", selectedAttachmentList)
            }
        }
    }

    /**
     * Three-step lookup by original URI: image attachments in the supplied list, then edited
     * images, then all loaded media; the result is null only if all three fail.
     */
    fun findImageAttachment(originUri: String): ImageAttachment? {
        var imageAttachment: ImageAttachment? = mediaAttachmentList?.let { attachmentList ->
            val mediaAttachmentList = attachmentList.imageAttachmentList?.imageAttachments?.firstOrNull { it.originImageUri == originUri }
            mediaAttachmentList
        }
        if (imageAttachment != null) return imageAttachment
        imageAttachment = findImageInImageInfoMap(originUri,editedImages)
        if (imageAttachment != null) return imageAttachment

        return findImageInAllLoadedMediaInfo(originUri)
    }

    open fun onDeleteButtonClicked() {
    }

    open fun onPageChange(position: Int) {
    }

    open fun onSelectImageAdd(url: String) {
    }

    open fun onSelectImageRemove(url: String) {
    }

    /**
     * Both finish controls are enabled whatever the selection; the minimum count is enforced only
     * in the finish click handler.
     */
    fun refreshButtonStatus() {
        mFinishBtn?.isEnabled = true
        mFinishLL?.isEnabled = true
    }

    fun setWidgetListener() {
        mCloseImg.setOnClickListener {
            if (exitDragging) return@setOnClickListener

            onCloseButtonClick()
        }

        mDeleteImg.setOnClickListener {
            if (exitDragging) return@setOnClickListener

            onDeleteButtonClicked()
            // Kept because the branches below change mCurrentPosition and the later logging needs
            // the index that was deleted.
            val previousPosition = mCurrentPosition
            MobClickCombiner.onEvent(activity, mEventName, "post_photo_preview_delete", 0, 0, mExtJsonObj)
            val othersInfo = arrayListOf("图片", "图片预览页", "删除")
            val params = HashMap<String, String>().apply {
                if (previousPosition in 1 until mSelectedImages.size) {
                    put("路径", mSelectedImages[previousPosition])
                }
            }
            // Deleting the only remaining image clears the selection and finishes with an empty
            // result; the delete id does not match the finish wrapper, so nothing is
            // auto-selected.
            if (mCurrentPosition == 0 && mSelectedImages.size == 1) {
                mSelectedImages.clear()
                onFinishClick(mDeleteImg.id)
                return@setOnClickListener
            }
            // Deleting the last item trims all three lists at the same index and steps back, e.g.
            // 4 images at index 3 leave index 2 showing "3/3".
            if (mCurrentPosition == mSelectedImages.size - 1) {
                mSelectedImages.removeAt(mCurrentPosition)
                mImages.removeAt(mCurrentPosition)
                mLargeImages.removeAt(mCurrentPosition)
                notifyViewPagerDataChanged()
                mCurrentPosition = previousPosition - 1
                mViewPager!!.setCurrentItem(mCurrentPosition)
            } else if (mCurrentPosition in 0 until mSelectedImages.size - 1) {
                mSelectedImages.removeAt(mCurrentPosition)
                mImages.removeAt(mCurrentPosition)
                mLargeImages.removeAt(mCurrentPosition)
                notifyViewPagerDataChanged()
                mViewPager!!.setCurrentItem(previousPosition)
            }
            mSelectCountTv!!.text = "${mCurrentPosition + 1}/${mSelectedImages.size}"
            onPageChange(previousPosition)
        }
        // Toggles the current image; a position outside mImages yields "", which is never selected
        // and so goes down the add path.
        mCheckboxRl?.setOnClickListener {
            if (exitDragging) return@setOnClickListener
            if (banSelectCheckBox()) return@setOnClickListener
            val othersInfo = arrayListOf("图片", "图片预览页", "选择")
            val currentImg = if (mCurrentPosition in 0 until mImages.size) {
                mImages[mCurrentPosition]
            } else {
                ""
            }
            if (mSelectedImages.contains(currentImg)) {
                mSelectedImages.remove(currentImg)
                showOrHideImageSelectImg(false, false)

                if (mSelectedImages.size != 0) {
                    mShowCount.visibility = View.VISIBLE
                    onCountTextShow(true)
                } else {
                    mShowCount.visibility = View.GONE
                    onCountTextShow(false)
                }
                onSelectImageRemove(currentImg)
                othersInfo.add("取消")
            } else {
                // At the cap in multi-select a toast is shown and the box stays unticked;
                // single-select clears the list first, so it holds at most one path.
                if (mMultiSelect && mSelectedImages.size == mMaxSelectCount) {
                    Toast.makeText(activity,
                            String.format(
                                    getString(R.string.most_select), mMaxSelectCount), Toast.LENGTH_SHORT).show()
                    showOrHideImageSelectImg(false, false)
                } else { //如果不是多选，我们就选中一张，并且清除数据
                    if (!mMultiSelect) {
                        mSelectedImages.clear()
                    }
                    showOrHideImageSelectImg(true, true)
                    mShowCount.visibility = View.VISIBLE
                    onCountTextShow(true)
                    mSelectedImages.add(currentImg)
                    onSelectImageAdd(currentImg)

                }
                othersInfo.add("选中")
            }
            val jsonObject = HashMap<String, String>().apply {
                put("路径", currentImg)
            }
            refreshButtonStatus()
            // Both branches show at least 1, e.g. an empty selection reads " (1)", while the count
            // itself has been hidden above.
            if (useTabStyle) {
                mShowCount.text = StringLogUtils.createBuilderWithString(" (").append(max(mSelectedImages.size, 1)).append(")").toString()
            } else {
                mShowCount.text = StringLogUtils.createBuilderWithString(" (").append(if (mSelectedImages.size > 0) mSelectedImages.size else 1).append(")").toString()
            }
        }
        // A minimum above 1 that is not yet met blocks finishing with a toast; otherwise the
        // current selection is returned.
        mFinishLL?.setOnClickListener {
            if (exitDragging) return@setOnClickListener
            if (shouldInterceptFinish()) {
                Toast.makeText(activity, getString(R.string.min_select), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            MobClickCombiner.onEvent(activity, mEventName, "preview_photo_finish", 0, 0, mExtJsonObj)
            onFinishClick(mFinishLL!!.id)
        }
        mViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps mCurrentPosition in step with the pager, refreshes the "n/total" text, and,
            // outside mode 3, redraws the checkbox for the new page before calling the page hook.
            override fun onPageSelected(position: Int) {
                //打点
                val jsonObject: JSONObject?
                jsonObject = if (activity is ExtJsonProvider) {
                    (activity as ExtJsonProvider).extJson
                } else {
                    null
                }
                MobClickCombiner.onEvent(activity, mEventName, "flip", 0, 0, jsonObject)

                mCurrentPosition = position
                UIUtils.setText(mSelectCountTv, "${mCurrentPosition + 1}/${mSelectedImages.size}")
                if (mPreviewFrom != 3) {
                    showOrHideImageSelectImg(false,
                            (mCurrentPosition in 0 until mImages.size) &&
                                    mSelectedImages.contains(mImages[mCurrentPosition]))
                }
                onPageChange(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    open fun banSelectCheckBox(): Boolean {
        return false
    }

    /**
     * Animates only when both flags are true: the circle scales from 0 to 1 in 160 ms, while the
     * check icon scales and turns from 260° to 360° in 94 ms after a 66 ms delay, so both finish
     * together. Any other call sets the state at once, showing the check views for a selected
     * image and the empty box otherwise.
     */
    fun showOrHideImageSelectImg(showAnimExceptBg: Boolean, hasSelected: Boolean) {
        if (showAnimExceptBg && hasSelected) { //显示动画
            UIUtils.clearAnimation(mAnimTv)
            UIUtils.clearAnimation(mAnimImg)
            UIUtils.setViewVisibility(mAnimTv, View.VISIBLE)
            UIUtils.setViewVisibility(mAnimImg, View.VISIBLE)
            UIUtils.setViewVisibility(mCheckboxBg, View.INVISIBLE)
            val anim = ScaleAnimation(0.0f, 1f, 0.0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            anim.duration = 160
            anim.fillAfter = true
            anim.interpolator = DecelerateInterpolator()
            mAnimTv.startAnimation(anim)
            val animSet = AnimationSet(true)
            val innerAnim = ScaleAnimation(0.0f, 1f, 0.0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            val rotateAnim = RotateAnimation(260f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
            animSet.addAnimation(innerAnim)
            animSet.addAnimation(rotateAnim)
            animSet.fillAfter = true
            animSet.duration = 94
            animSet.interpolator = DecelerateInterpolator()
            animSet.startOffset = 66
            mAnimImg.startAnimation(animSet)
            return
        }
        UIUtils.clearAnimation(mAnimImg)
        UIUtils.clearAnimation(mAnimTv)
        UIUtils.setViewVisibility(mAnimImg, if (hasSelected) View.VISIBLE else View.GONE)
        UIUtils.setViewVisibility(mAnimTv, if (hasSelected) View.VISIBLE else View.GONE)
        UIUtils.setViewVisibility(mCheckboxBg, if (hasSelected) View.GONE else View.VISIBLE)
    }

    /**
     * A minimum of 1 never blocks; any other minimum blocks while fewer are selected, e.g. a
     * minimum of 3 with 2 selected shows the toast.
     */
    private fun shouldInterceptFinish(): Boolean {
        return if (mMinSelectCount == 1) {
            false
        } else mSelectedImages.size < mMinSelectCount
    }

    /**
     * 计数文字的弹出/收起动画
     */
    private fun showOrHideSelectCountTvAnim(show: Boolean) {
        if (!mMultiSelect) {
            return
        }
        UIUtils.clearAnimation(mShowCount)
        val interpolator: BaseInterpolator = if (Build.VERSION.SDK_INT > 21) {
            PathInterpolator(0.14f, 1.0f, 0.34f, 1.0f)
        } else {
            DecelerateInterpolator()
        }
        if (show) {
            UIUtils.setViewVisibility(mShowCount, View.VISIBLE)
            onCountTextShow(true)
            val growAnim = ScaleAnimation(0.0f, 1.3f, 0.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            growAnim.interpolator = interpolator
            growAnim.duration = 100
            mShowCount.startAnimation(growAnim)
            val shrinkAnim = ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            shrinkAnim.interpolator = interpolator
            shrinkAnim.duration = 100
            shrinkAnim.fillAfter = true
            growAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    mShowCount.startAnimation(shrinkAnim)
                }

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationStart(animation: Animation?) {}
            })
        } else {
            UIUtils.setText(mShowCount, "1")
            val hideAnim = ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            hideAnim.interpolator = interpolator
            hideAnim.duration = 160
            hideAnim.fillAfter = true
            UIUtils.clearAnimation(mShowCount)
            mShowCount.startAnimation(hideAnim)
            hideAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    UIUtils.setViewVisibility(mShowCount, View.GONE)
                    onCountTextShow(false)
                }

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationStart(animation: Animation?) {}
            })
        }
    }

    /**
     * Images are never sent to the large-image path by this check; the size-based overload decides
     * instead.
     */
    override fun isLoadLargeImage(uri: Image?): Boolean = false

    /**
     * Large when either side exceeds max(1.5 × screen side, 2048), e.g. a 1080×2340 screen gives
     * limits of 2048 and 3510, so a 3000×2000 image counts as large.
     */
    override fun isLoadLargeImage(width: Int, height: Int): Boolean {
        return !(width <= Math.max(mScreenWidth * 1.5, 2048.0) && height <= Math.max(mScreenHeight * 1.5, 2048.0))
    }

    override fun onImageSizeDecoded(width: Int, image: Image) {
        super.onImageSizeDecoded(width, image)
    }
    /**
     * Status 2 is a success on the visible page, 1 a success on another page and 3 a failure; a
     * URL starting with "http" is logged as web, anything else as album.
     */
    override fun onPreviewImgLoadEvent(isSuccess: Boolean, page: Int, image: Image, duration: Long, width: Int, height: Int) {
        val showStatus = if (isSuccess) {
            if (page == mCurrentPosition) 2 else 1
        } else {
            3
        }
        val loadType = if (image?.url?.startsWith("http") == true) {
            "web"
        } else {
            "album"
        }
        val bundle = Bundle().apply {
            putInt("show_status", showStatus)
            putString("load_type", loadType)
            putLong("duration", duration)
            putInt("width", width)
            putInt("height", height)
        }
        AppLogNewUtils.onEventV3Bundle("ugc_imagepicker_preview_load_image", bundle)
    }

    /**
     * Serves pages from mLargeImages; a position past its end yields null instead of throwing.
     */
    inner class ImagePagerAdapter : PreviewPagerAdapter() {
        override fun getItemLayoutId(): Int {
            return R.layout.large_image_preview_item
        }

        override fun getLargeImage(pos: Int): Any? {
            return if (pos < mLargeImages.size) {
                mLargeImages[pos]
            } else {
                null
            }
        }

        override fun loadImage(image: Image?, holder: PreviewPageHolder, pos: Int) {
            super.loadImage(image, holder, pos)

        }

        /**
         * POSITION_NONE makes the ViewPager rebuild every page on each data change, which the
         * delete handler needs once indices shift.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            return item
        }

    }

    /**
     * In mode 3 only the top bar counts; elsewhere both bars must be VISIBLE, and a missing layout
     * counts as hidden.
     */
    fun isTopAndBottomLayoutVisible(): Boolean{
        return if (mPreviewFrom == 3) {
            mTopLayout?.let { it.visibility == View.VISIBLE } ?: false
        } else {
            mTopLayout?.let { topLayout ->
                mBottomLayout?.let { bottomLayout ->
                    topLayout.visibility == View.VISIBLE && bottomLayout.visibility == View.VISIBLE
                }
            } ?: false
        }
    }

    /**
     * show or hide top/bottom layouts
     */
    open fun showToolBarLayout(show: Boolean) {
        if (show) {
            if (mTopLayout != null) {
                mTopLayout!!.alpha = 1f
            }

            if (mBottomLayout != null) {
                mBottomLayout!!.alpha = 1f
            }
        } else {
            if (mTopLayout != null) {
                mTopLayout!!.alpha = 0f
            }

            if (mBottomLayout != null) {
                mBottomLayout!!.alpha = 0f
            }
        }
    }

    /**
     * Receives touches from the swipe-back callback; a confirmed single tap flips the toolbars,
     * based on their current visibility.
     */
    inner class SingleTapListener : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            switchToolLayoutVisibility(isTopAndBottomLayoutVisible())
            return super.onSingleTapConfirmed(e)
        }
    }

}
