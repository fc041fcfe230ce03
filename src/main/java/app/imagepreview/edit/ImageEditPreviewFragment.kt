/*
 * Shows a full-screen image preview that adds an edit button, a thumbnail strip of the selected
 * images, edit-result handling and analytics events on top of ImagePreviewFragment. Tapping edit
 * checks the current page, then asks getImageRotation for rotation and size.
 * EditLaunchCallback.onResult then opens the editor activity with request code 1. onActivityResult
 * takes the edited file, records it in editedImages by pager position, and swaps its path into
 * mImages, mLargeImages, mSelectedImages and the strip. It may then auto-select the image.
 * onFinishClick merges the per-image edit flags into one upload event, and
 * onResultDataIntentCreate hands editedImages back to the caller.
 */
package app.imagepreview.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.album.picker.ImagePreviewFragment2
import d.c.f0.e0.callbacks.ResultCallback
import d.c.f0.e0.callbacks.WeakHolder
import app.mediachooser.copy.ToastUtils2
import app.plugin.install.PluginUtils
import app.util2.StringLogUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.mediachooser.R
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.image.ImagePreviewFragment
import com.bytedance.mediachooser.image.utils.getImageRotation
import com.bytedance.mediachooser.image.utils.paths2ImageUri
import com.bytedance.mediachooser.image.views.ChosenImageListView
import com.bytedance.mediachooser.utils.DebouncingOnClickListener
import com.bytedance.router.SmartRouter
import com.bytedance.ugc.publishmediamodel.Image
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 【图片预览界面】
 * @desc 提供图片编辑功能
 */
class ImageEditPreviewFragment : ImagePreviewFragment(),
    ChosenImageListView.OnImageSelectListener {

    companion object {

        const val BASE_INDEX = 0

    }

    @JvmField
    var titleView: TextView? = null // 编辑文字
    @JvmField
    var imageListView: ChosenImageListView? = null // 图片列表(缩略图滑动条)
    @JvmField
    var editButton: View? = null // 图片编辑按钮
    /**
     * Set true by onListShowStart and false by onAnimationEnd. While true, banSelectCheckBox
     * reports the check box as banned and onActivityResult skips auto-selecting the edited image.
     */
    @JvmField
    var selectBanned: Boolean = false // 列表动画中 是否禁止选中
    /**
     * Set true just before the rotation lookup starts. While it stays true, further edit clicks
     * skip the launch, so one tap cannot open the editor twice.
     */
    @JvmField
    var editing: Boolean = false // 是否正在编辑
    /**
     * When true, setEditButtonVisible ignores its argument and keeps the button invisible, so a
     * ban read in initParams outlasts every later visibility change.
     */
    @JvmField
    var imageEditBanned = false // 是否禁止编辑
    /**
     * Used as the base object for analytics payloads. A missing key gives an empty string, and
     * every parse site falls back to an empty JSONObject on failure.
     */
    @JvmField
    var extraJson: String? = null // gd_ext_json 参数


    override fun layoutId(): Int {
        return R.layout.new_media_veimage_preview_fragment
    }

    /**
     * Runs before initViews, so the ban flag is already stored by the time the edit button is
     * looked up and shown or hidden.
     */
    override fun initParams() {
        super.initParams()
        // 是否禁止编辑
        arguments?.getBoolean("key_preview_ban_image_edit", false)?.let {
            imageEditBanned = it
            if (imageEditBanned) {
                setEditButtonVisible(false)
            }
        }
        // Stays null only when there are no arguments; a missing key yields the empty default.
        extraJson = arguments?.getString("gd_ext_json", "")
    }

    override fun initViews(view: View) {
        super.initViews(view)
        imageListView = view.findViewById(R.id.ve_image_edit_image_list)
        titleView = view.findViewById(R.id.veimage_edit_text_view)
        imageListView?.onImageSelectListener = this
        // 初始化图片编辑按钮
        editButton = view.findViewById(R.id.start_ve_image_edit)
        editButton?.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View?) {
                // The checks below run in order: drag state, selection limit, image kind and load
                // state, then the editing guard. Only after all pass is the rotation lookup
                // started.
                val max = mImages.size // 列表长度
                if (!exitDragging) {
                    // 点击图片编辑
                    if (0 <= mCurrentPosition && mCurrentPosition < max) {
                        val path = mImages[mCurrentPosition] // 当前图片path
                        if (!mSelectedImages.contains(path)) {
                            // A finished edit tries to auto-select the image in onActivityResult.
                            // So an unselected image cannot be edited once the multi-select count
                            // is full: with a limit of 9 and 9 chosen, a tenth image only shows
                            // this toast.
                            if (mMultiSelect && (mSelectedImages.size == mMaxSelectCount)) {
                                // 已达到最大可选数, 不再允许编辑
                                Toast.makeText(
                                    activity, String.format(
                                        getString(R.string.most_select), mMaxSelectCount
                                    ), Toast.LENGTH_SHORT
                                ).show()
                                return
                            }
                        }
                    }
                    // 取当前图片
                    val current = imagePagerAdapter.getLargeImage(mCurrentPosition)
                    // Only Image entries are handled; any other large-image type makes the tap do
                    // nothing.
                    if (current is Image) {
                        // Reads the adapter's load-state map. A false entry gets the gif message,
                        // while a missing entry or a non-positive width or height gets the generic
                        // message. Only a true entry with positive sizes goes on.
                        val gif = imagePagerAdapter.imageLoadStates.get(current)
                        if (gif == false) {
                            // 不支持gif编辑
                            ToastUtils2.show(context, "gif图不能进行编辑", 1)
                        } else if (gif == null || current.width <= 0 || current.height <= 0) {
                            // 状态未知或尺寸非法 都不支持
                            ToastUtils2.show(context, "该图片不支持编辑", 1)
                        } else {
                            // 是普通图, 进行编辑
                            val uri = mImages.getOrNull(mCurrentPosition)
                            // The path comes from mImages rather than the Image, because the
                            // editor and later lookups work on paths. An empty or missing path, or
                            // an edit already in progress, ends the tap silently.
                            if (uri?.isNotEmpty() == true && !editing) {
                                // 可进行编辑
                                editing = true
                                // The lookup result is handled by EditLaunchCallback.onResult. The
                                // callback holds the fragment through WeakHolder, so a fragment
                                // that has gone away is skipped.
                                getImageRotation(uri, EditLaunchCallback(this@ImageEditPreviewFragment))
                            }
                        }
                    }
                }
            }
        })
        // 进行初始化
        if (isNormalPreview()) {
            // Normal preview (mPreviewFrom 0) shows the button and fills the strip with the
            // selected paths. Other preview sources start with it hidden, and updateEditButton can
            // show it once the image qualifies.
            setEditButtonVisible(true)
            // 配置滑动列表数据
            imageListView?.setData(mSelectedImages)
            val max = mImages.size // 列表长度
            // The strip is scrolled only when the current page's path is among the selected
            // images; an unselected page just sets the highlight.
            if (0 <= mCurrentPosition && mCurrentPosition < max) {
                val path = mImages[mCurrentPosition] // 当前图片path
                // 设置列表选中状态
                imageListView?.setSelect(path)
                val index = mSelectedImages.indexOf(path)
                val maxIndex = mSelectedImages.size
                if (0 <= index && index < maxIndex) {
                    imageListView?.smoothScrollToPosition(index)
                }
            }
        } else {
            setEditButtonVisible(false)
        }

        // Load results arrive for neighbouring pages as well. Only the page the pager shows
        // refreshes the button, and updateEditButton checks the index against mCurrentPosition
        // again.
        imagePagerAdapter.imageLoadListeners.add(object : ImagePreviewFragment2.ImageLoadListener {
            override fun onImageLoadResult(index: Int, success: Boolean) {
                if (index == mViewPager.currentItem) {
                    updateEditButton(index)
                }
            }

        })

        // Keys from gd_ext_json come first, then multi_publisher_type and entrance are written
        // over them. Invalid or missing JSON yields a payload with only those two keys.
        AppLogNewUtils.onEventV3(
            "image_preview_show",
            try {
                JSONObject(extraJson)
            } catch (e: Exception) {
                JSONObject()
            }.apply {
                put("multi_publisher_type", getOwnerKey())
                put("entrance", getEntrance())
            }
        )
    }

    /**
     * [刷新图片编辑按钮]
     */
    fun updateEditButton(position: Int) {
        // Size-decode and load callbacks can report any page, so only the current one may change
        // the button.
        if (position != mCurrentPosition) {
            return
        }
        val limitSize = ImageEditLimits.MAX_IMAGE_SIZE
        val current = imagePagerAdapter.getLargeImage(position)
        if (current is Image) {
            val gif = imagePagerAdapter.imageLoadStates.get(current)
            // Editable means a true load state and both sides in 1..MAX_IMAGE_SIZE. A 0-wide image
            // or one larger than the limit on either side fails. If the current entry is not an
            // Image, nothing changes.
            val nei = gif == true && current.width <= limitSize && current.height <= limitSize && current.width > 0 && current.height > 0
            if (nei) {
                if (isNormalPreview()) {
                    // Normal preview only dims the button instead of hiding it, so it stays
                    // clickable and the click handler explains the refusal with a toast.
                    editButton?.alpha = 1f
                } else {
                    setEditButtonVisible(true)
                }
            } else {
                if (isNormalPreview()) {
                    editButton?.alpha = 0.5f
                } else {
                    setEditButtonVisible(false)
                }
            }
        }
    }

    /**
     * Parses the argument afresh on each call. A missing key, missing arguments or bad JSON all
     * throw inside the try and end up as an empty string.
     */
    fun getEntrance(): String {
        return try {
            JSONObject(arguments?.getString("gd_ext_json", "")).getString("entrance") ?: ""
        } catch (ignore: Exception) {
            ""
        }
    }

    fun getOwnerKey(): String {
        return arguments?.getString("owner_key", "") ?: ""
    }

    /**
     * Called after the base finish handling. Without arguments no upload event is logged.
     */
    override fun onFinishClick(resid: Int) {
        super.onFinishClick(resid)
        if (arguments == null) {
            return
        }
        val editedImages = editedImages
        val ownerKey = getOwnerKey()
        val entrance = getEntrance()
        // 汇总所有编辑参数
        val params = android.os.Bundle()
        var withEdit = false // 是否编辑
        var withCut = false // 是否裁剪
        var withFilter = "" // 已使用滤镜, 依次用逗号拼接
        var withWords = false // 是否使用文字
        var withPens = false // 是否使用画笔
        var withMosaic = false // 是否使用了马赛克
        var withPicturesticker = "" // 最后使用的贴纸
        // Each edited image's extra JSON is merged. Booleans are OR-ed, so one cut image sets
        // with_cut for all. Filter names are joined with ',' in the map's iteration order, and the
        // last non-empty sticker wins. For example, filters A then B give "A,B".
        editedImages.entries.forEach {
            val extra = try {
                JSONObject(it.value.extra)
            } catch (e: Exception) {
                JSONObject()
            }
            val cut = extra.optBoolean("with_cut") // 是否裁剪
            val filter = extra.optString("with_filter") // 是否滤镜
            val words = extra.optBoolean("with_words") // 是否添加文字
            val pens = extra.optBoolean("with_pens") // 是否有涂鸦
            val mosaic = extra.optBoolean("with_mosaic") // 是否有马赛克
            val picturesticker = extra.optString("with_picturesticker") // 贴纸
            if (cut) withCut = true
            if (filter.isNotEmpty()) {
                withFilter = if (withFilter.isEmpty()) {
                    filter
                } else {
                    StringLogUtils.concatStringCharString(withFilter, ',', filter)
                }
            }
            if (words) withWords = true
            if (pens) withPens = true
            if (mosaic) withMosaic = true
            if (picturesticker.isNotEmpty()) {
                withPicturesticker = picturesticker
            }
        }
        // with_edit is derived rather than read from the extras: any flag set or any filter or
        // sticker name makes it true.
        withEdit = withCut || withFilter.isNotEmpty() || withWords || withPicturesticker.isNotEmpty() || withMosaic || withPens

        // Owner key and entrance are left out when empty rather than sent as blank values.
        if (ownerKey.isNotEmpty()) {
            params.putString("multi_publisher_type", ownerKey)
        }
        if (entrance.isNotEmpty()) {
            params.putString("entrance", entrance)
        }

        params.putString("with_edit", PluginUtils.boolToString(withEdit))
        params.putString("with_cut", PluginUtils.boolToString(withCut))
        params.putString("with_filter", withFilter)
        params.putString("with_words", PluginUtils.boolToString(withWords))
        params.putString("with_pens", PluginUtils.boolToString(withPens))
        params.putString("with_mosaic", PluginUtils.boolToString(withMosaic))
        params.putString("with_picturesticker", withPicturesticker)

        val json = try {
            JSONObject(extraJson)
        } catch (e: Exception) {
            null
        }
        val result = JSONObject()
        // The Bundle keys are copied first. gd_ext_json keys are then added with putOpt, which
        // replaces values on a clash, so an "entrance" inside gd_ext_json overrides the one
        // written above.
        params.keySet().forEach {
            try {
                result.putOpt(it, params.get(it))
            } catch (ignore: JSONException) {
            }
        }
        json?.keys()?.let {
            while (it.hasNext()) {
                it.next()?.let { key ->
                    result.putOpt(key, json.opt(key))
                }
            }
        }
        AppLogNewUtils.onEventV3("publish_pic_upload", result)
    }

    override fun onPageChange(pos: Int) {
        super.onPageChange(pos)
        // Keeps the strip in step with the pager: it highlights the page's path, scrolls only if
        // that path is selected, prefetches its thumbnail and re-evaluates the edit button.
        if (pos in mImages.indices) {
            val path = mImages[pos]
            imageListView?.setSelect(path)
            val index = mSelectedImages.indexOf(path)
            if (index >= 0) {
                imageListView?.smoothScrollToPosition(index)
            }
            imageListView?.prefetchImage(path)
            updateEditButton(pos)
        }
    }

    /**
     * Keeps the strip in step after the base selection logic has run.
     */
    override fun onSelectImageAdd(path: String) {
        super.onSelectImageAdd(path)
        if (path == null) {
            return
        }
        if (imageListView != null) {
            imageListView?.setSelect(path) // 列表自动选中
            // 列表进行刷新
            if (imageListView?.imageListAdapter?.datas?.isEmpty() == true) {
                // 列表为空, 需展开动画
                imageListView?.animator?.cancel()
                imageListView?.animator?.setFloatValues(0f, 1f)
                imageListView?.animator?.start()
            }
            imageListView?.imageListAdapter?.datas?.add(path)
            imageListView?.imageListAdapter?.notifyDataSetChanged()
            // Scrolls to the newest thumbnail only once more than two are shown; with one or two,
            // all fit without scrolling.
            if (imageListView?.imageCount ?: 0 > 2) {
                imageListView?.smoothScrollToPosition((imageListView?.imageCount ?: 1) - 1)
            }
        }
    }

    override fun onSelectImageRemove(path: String) {
        super.onSelectImageRemove(path)
        if (path == null) {
            return
        }
        if (imageListView != null) {
            // With two or more thumbnails the path is dropped from the adapter data. For the last
            // one, only the 1→0 collapse animation runs and the data list is left as it is.
            if ((imageListView?.imageListAdapter?.datas?.size ?: 0) > 1) {
                imageListView?.imageListAdapter?.datas?.remove(path)
                imageListView?.imageListAdapter?.notifyDataSetChanged()
            } else {
                // 最后一张, 执行收起动画
                imageListView?.animator?.cancel()
                imageListView?.animator?.setFloatValues(1f, 0f)
                imageListView?.animator?.start()
            }
        }

    }

    /**
     * The finish button gets no extra margin in this layout, whatever the show flag.
     */
    override fun getFinishBtnMargin(context: Context, show: Boolean): Int {
        return 0
    }


    override fun showToolBarLayout(show: Boolean) {
        super.showToolBarLayout(show)
        if (show) {
            // An empty strip is not brought back when the toolbar returns, so it stays invisible
            // until an image is added. Hiding always makes it transparent and disabled.
            if ((imageListView?.imageCount ?: 0) > 0) {
                imageListView?.alpha = 1f
                imageListView?.isEnabled = true
            }
        } else {
            imageListView?.alpha = 0f
            imageListView?.isEnabled = false
        }
    }

    override fun switchToolLayoutVisibility(isVisible: Boolean) {
        // The flag is inverted here: true hides the top and bottom layouts (GONE) and false shows
        // them.
        UIUtils.setViewVisibility(mTopLayout, if (isVisible) View.GONE else View.VISIBLE)
        UIUtils.setViewVisibility(mBottomLayout, if (isVisible) View.GONE else View.VISIBLE)
        // The strip is toggled only in normal preview and only while it holds images, so an empty
        // strip is never made visible here.
        if (isNormalPreview()) {
            if ((imageListView?.imageCount ?: 0) > 0) {
                UIUtils.setViewVisibility(imageListView, if (isVisible) View.GONE else View.VISIBLE)
            }
        }
    }

    override fun onCloseButtonClicked() {
        super.onCloseButtonClicked()
    }

    fun isNormalPreview(): Boolean {
        // 0 is the normal entry point. Other values hide the strip behaviour, and 3 also changes
        // how onActivityResult replaces selected paths.
        return mPreviewFrom == 0
    }

    fun setEditButtonVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's layout space, so nearby views do not shift
        // when it toggles.
        if (imageEditBanned) {
            editButton?.visibility = View.INVISIBLE
            return
        }
        if (visible) {
            editButton?.visibility = View.VISIBLE
        } else {
            editButton?.visibility = View.INVISIBLE
        }
    }

    /**
     * [预览图片编辑回调(工具方法)]
     */
    class EditLaunchCallback constructor(activity: ImageEditPreviewFragment) :
        WeakHolder<ImageEditPreviewFragment>(activity),
        ResultCallback {

        /**
         * Returns at once if the fragment has been collected. A detached or finishing page skips
         * the launch but still schedules ResetRunnable on a new Handler after 1000 ms and logs
         * image_preview_edit. An empty local path or a side above MAX_IMAGE_SIZE also skips the
         * launch; the oversize case shows a toast.
         */
        override fun onResult(rotation: Int, width: Int, height: Int, localPath: String) {
            with(ref?.get()) {
                if (this == null) {
                    return
                }
                if (!isAdded || activity == null || activity?.isFinishing == true) {
                    // 该页面已经消失, 不再进行处理
                } else {
                    if (localPath.isNotEmpty()) {
                        val limitSize = ImageEditLimits.MAX_IMAGE_SIZE
                        if (width > limitSize || height > limitSize) {
                            ToastUtils2.show(activity, "长图暂时不支持编辑", 1)
                        } else {
                            // 是普通图, 可进行编辑
                            val map = getOwnerKey()
                            // 透传 gd_ext_json
                            val gdExtJson = arguments?.getString("gd_ext_json", "") ?: "null"
                            if (localPath.isNotEmpty() && width > 0 && height > 0) {
                                context?.let {
                                    if (width > ImageEditLimits.MAX_IMAGE_SIZE || height > ImageEditLimits.MAX_IMAGE_SIZE) {
                                        ToastUtils2.show(it, "长图不支持编辑", 1)
                                    } else {
                                        val intent = SmartRouter.buildRoute(it, "//mediachooser/veimageedit").buildIntent()
                                        intent.putExtra("ve_selected_images", localPath)
                                        intent.putExtra("key_ve_images_rotation", rotation)
                                        intent.putExtra("key_ve_images_width", width)
                                        intent.putExtra("key_ve_images_height", height)
                                        if (map.isNotEmpty()) {
                                            intent.putExtra("owner_key", map)
                                        }
                                        if (gdExtJson.isNotEmpty()) {
                                            intent.putExtra("gd_ext_json", gdExtJson)
                                        }
                                        // Request code 1 is the one onActivityResult accepts; the
                                        // editor's result comes back there.
                                        startActivityForResult(intent, 1)
                                    }
                                }
                            }
                        }
                    }
                }
                // 恢复当前参数
                Handler().postDelayed(
                    ResetRunnable(this), 1000
                )
                // This event is logged whether or not the editor was launched, including when the
                // page had already gone.
                val json = try {
                    JSONObject(extraJson ?: "")
                } catch (e: JSONException) {
                    JSONObject()
                }
                json.put("multi_publisher_type", getOwnerKey())
                json.put("entrance", getEntrance())
                AppLogNewUtils.onEventV3("image_preview_edit", json)
            }
        }

    }

    override fun onCancelTextBold() {
        // Besides the base handling, the title text is set back to a normal weight.
        super.onCancelTextBold()
        // 撤销文字的加粗
        titleView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    /**
     * The index argument is not used. The tapped path is looked up in mImages and the pager jumps
     * there without animation; a path no longer in mImages is ignored.
     */
    override fun onImageSelected(path: String, index: Int) {
        val max = mImages.size // 列表长度
        if (mImages.contains(path)) {
            val pos = mImages.indexOf(path)
            if (pos in 0 until max) {
                mViewPager.setCurrentItem(pos, false)
            }
        }
    }

    override fun onImageSizeDecoded(position: Int, image: Image) {
        // Image sizes feed the edit-button check, so it is re-run once this page's size is known.
        super.onImageSizeDecoded(position, image)
        updateEditButton(position)
    }

    override fun banSelectCheckBox(): Boolean {
        // 列表调整时 禁止操作
        return selectBanned
    }

    override fun onListShowStart() {
        // 开始列表缩放 禁止操作选中按钮
        selectBanned = true
    }

    override fun onAnimationEnd() {
        // 列表缩放结束 允许操作
        selectBanned = false
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps the bottom layout visible after base setup and prefetches the current thumbnail
        // into the strip.
        super.onViewCreated(view, savedInstanceState)
        UIUtils.setViewVisibility(mBottomLayout, View.VISIBLE)
        // 预加载当前图片
        val max = mImages.size // 列表长度
        if (0 <= mCurrentPosition && mCurrentPosition < max) {
            val path = mImages[mCurrentPosition] // 当前图片path
            imageListView?.prefetchImage(path)
        }
    }

    override fun onActivityResult(requestCode: Int,
                                  resultCode: Int,
                                  data: Intent?) {
        // Only an OK result for request code 1 with data is handled, and a negative current
        // position or empty result path aborts before any list changes.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 1 && data != null) {
            // The position is captured once. Every replacement below uses this index, so all lists
            // change the same slot.
            val current = mCurrentPosition
            if (current < 0) {
                return
            }
            // 1.从Intent中获取编辑的图片的path 宽度 高度 然后改变View的参数
            val selectPath = data.getStringExtra("extra_ve_image_edit_result") ?: ""
            if (selectPath.isEmpty()) {
                return
            }
            val width = data.getIntExtra("extra_ve_edited_images_width", 0)
            val height = data.getIntExtra("extra_ve_edited_images_height", 0)
            // 编辑前的图片路径
            val path = if (mImages?.size ?: 0 > current) {
                mImages[current]
            } else null
            if (path != null && path.isNotEmpty()) {
                val model = findImageAttachment(path)
                if (model != null) {
                    // 沿用原图的编辑参数
                    val origin = try {
                        JSONObject(model.extra)
                    } catch (e: Exception) {
                        JSONObject()
                    }
                    // 编辑/裁剪/滤镜/文字/画笔
                    val wEdit = origin.optBoolean("with_edit") // 是否编辑图片
                    // Flags from an earlier edit of the same image are carried into the result.
                    // Booleans are added only when true, so a true from either edit survives.
                    // Names are filled only when the editor returned none. For example, an earlier
                    // cut plus a new filter X gives with_cut true and with_filter X.
                    if (wEdit) {
                        data.putExtra("with_edit", wEdit)
                    }
                    val wCut = origin.optBoolean("with_cut") // 是否裁剪
                    if (wCut) {
                        data.putExtra("with_cut", wCut)
                    }
                    val wFilter = origin.optString("with_filter", "") // 是否编辑滤镜
                    data.getStringExtra("with_filter").run {
                        if (this == null || this.isEmpty()) {
                            data.putExtra("with_filter", wFilter)
                        }
                    }
                    val wWords = origin.optBoolean("with_words") // 是否编辑文字
                    if (wWords) {
                        data.putExtra("with_words", wWords)
                    }
                    val wPens = origin.optBoolean("with_pens") // 是否编辑画笔
                    if (wPens) {
                        data.putExtra("with_pens", wPens)
                    }
                    val wMosaic = origin.optBoolean("with_mosaic") // 是否编辑马赛克
                    if (wMosaic) {
                        data.putExtra("with_mosaic", wMosaic)
                    }
                    val wPicturesticker = origin.optString("with_picturesticker") // 贴纸
                    data.getStringExtra("with_picturesticker").run {
                        if (this == null || this.isEmpty()) {
                            data.putExtra("with_picturesticker", wPicturesticker)
                        }
                    }
                }
            }
            // 2.将path 宽度 高度 都放到新的Attachment中, 且修改和原始模板的path
            val model = AlbumHelper.ImageInfo()
            model.imagePath = selectPath
            model.imageWidth = width
            model.imageHeight = height
            // 给这张编辑图添加编辑的attachment参数
            val attachment = JSONObject()
            attachment.put("with_edit", data.getBooleanExtra("with_edit", false))
            attachment.put("with_cut", data.getBooleanExtra("with_cut", false)) // 是否裁剪
            attachment.put("with_filter", data.getStringExtra("with_filter") ?: "无")
            attachment.put("with_words", data.getBooleanExtra("with_words", false)) // 是否使用文字
            attachment.put("with_pens", data.getBooleanExtra("with_pens", false)) // 是否使用画笔
            attachment.put("with_mosaic", data.getBooleanExtra("with_mosaic", false)) // 是否使用了马赛克
            attachment.put("with_picturesticker", data.getStringExtra("with_picturesticker") ?: "")
            model.extra = attachment.toString()
            // fromImage is the path just edited. originImage follows the earlier attachment back
            // to its source: if A was edited to B and B is now edited to C, C keeps A when B's
            // attachment is found, and otherwise falls back to B.
            if (path != null && path.isNotEmpty()) {
                val originImage = findImageAttachment(path)
                model.fromImage = path
                model.originImage = if (originImage == null) path else originImage.originImage
            }
            // 3.记录当前位置的编辑结果
            editedImages.put(current, model)
            // 同步替换已选列表
            if (mSelectedImages != null && path != null) {
                if (mSelectedImages.contains(path)) {
                    // With preview source 3 the selected list is indexed like the pager, so the
                    // position is used directly. Otherwise the slot is found by the old path.
                    val index = if (mPreviewFrom == 3) {
                        current
                    } else {
                        mSelectedImages.indexOf(path)
                    }
                    val length = mSelectedImages.size
                    if (index in 0..(length - 1)) {
                        mSelectedImages[index] = selectPath
                    }
                    model.setSelect(false) // 强制性不选中
                    // 列表替换同理
                    imageListView?.imageListAdapter?.run {
                        val size = datas.size
                        if (index in 0..(size - 1)) {
                            val oldPath = datas[index]
                            if (oldPath == selectedPath) {
                                selectedPath = selectPath
                            }
                            datas[index] = selectPath
                            notifyItemChanged(index)
                        }
                    }
                } else {
                    // 强制性将选中认为不被选中 即使之前被选中了
                    model.setSelect(false)
                }
            }
            // 最后将预览图的path也换了, 这里应该是在最后, 上面可能很多都需要原始参数
            if (mImages != null && current < mImages.size) {
                mImages[current] = selectPath
            }
            if (mLargeImages != null && current < mLargeImages.size) {
                mLargeImages[current] = paths2ImageUri(selectPath)
            }
            // The pager is refreshed only after both image lists hold the new path.
            notifyViewPagerDataChanged()

            // Preview source 3 and a running strip animation both stop here, so neither
            // auto-selects the edited image.
            if (mPreviewFrom == 3) {
                return
            }
            if (selectBanned) {
                return
            }
            // 编辑完成后 自动选中当前图片
            val max = mImages.size // 列表长度
            if (0 <= mCurrentPosition && mCurrentPosition < max) {
                val select = mImages[mCurrentPosition] // 当前图片path
                if (!mSelectedImages.contains(select)) {
                    // Auto-select stops at the multi-select limit. In single-select mode the
                    // previous choice is cleared instead, so one image stays selected.
                    if (mMultiSelect && mSelectedImages.size >= mMaxSelectCount) {
                        return
                    }
                    if (!mMultiSelect) {
                        mSelectedImages.clear()
                    }
                    showOrHideImageSelectImg(true, true)
                    mShowCount.visibility = View.VISIBLE
                    onCountTextShow(true)
                    mSelectedImages.add(select)
                    onSelectImageAdd(select)
                    refreshButtonStatus()
                    if (useTabStyle) {
                        // The count text is never below 1. For example, two chosen images plus
                        // this auto-selected one show " (3)".
                        mShowCount.text = " (" + Math.max(mSelectedImages.size, 1) + ")"
                    } else {
                        mShowCount.text = " (" + (if (mSelectedImages.size > 0) {
                            mSelectedImages.size
                        } else {
                            "1"
                        }) + ")"
                    }
                }
            }
        }
    }

    override fun onResultDataIntentCreate(data: Intent) {
        // 返回所有编辑过的图片
        super.onResultDataIntentCreate(data)
        // The edited-image map goes back to the caller under its own key, next to whatever the
        // base class already wrote.
        data!!.putExtra("extra_edited_images_image_info", editedImages)
    }

}
