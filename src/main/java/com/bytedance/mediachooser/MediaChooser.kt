/*
 * Builds and launches one of three media chooser or preview screens through a fluent builder. A
 * companion factory creates the builder from an activity or fragment and picks the target activity
 * class from a route string. Each setter then writes an option either straight into the Intent as
 * an extra or into the builder's Bundle. That Bundle reaches the Intent only when buildIntent() or
 * forResult() merges it. Tab setters collect names that forResult() stores as "tab_list".
 * Callbacks are kept in a global EventBus map, and very large lists are handed over through the
 * ImageListDelegate singleton instead of the Bundle.
 */
package com.bytedance.mediachooser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.bytedance.common.utility.StringUtils
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.bytedance.mediachooser.image.ImagePreviewActivity
import com.bytedance.mediachooser.model.MediaAttachmentList
import com.bytedance.mediachooser.video.VideoPreviewActivity
import d.c.f0.events.EventBus
import d.c.f0.util.state.CacheState
import app.imagepreview.edit.ImageListDelegate
import java.lang.ref.WeakReference

/**
 * Call from(...) first, then any setters, then forResult(). If the route matched no screen, intent
 * stays null and most setters do nothing. withCallback (with a non-null callback) and
 * widthStatueBarType still use intent!! and so throw.
 */
class MediaChooser {
    /**
     * 状态栏类型
     */
    enum class StatusBarType {
        /**
         * widthStatueBarType maps these to the extra values 0, 1 and 2, in declaration order.
         */
        DEFAULT, HIDE, TRANSPARENT
    }

    /**
     * Reached through the EventBus wrapper built in withCallback, once the opened page posts a
     * request code and an optional Intent.
     */
    interface Callback {
        /**
         * 回调
         */
        fun onActivityResult(requestCode: Int, data: Intent?)
    }

    /**
     * Weak references do not keep the host alive; if both are cleared before forResult(), no
     * activity is started.
     */
    private var mFragmentRef: WeakReference<Fragment>? = null
    private var mActivityRef: WeakReference<Activity>? = null
    /**
     * Names are appended in call order and duplicates are kept. The list stays empty until a tab
     * setter runs, and forResult() adds "album" when it is still empty.
     */
    private val tabNameList = ArrayList<String>()//tab页展示的 tabname的列表，供Activity使用
    /**
     * Null until buildIntent(uri) matches a known route; only the builder can assign it.
     */
    var intent: Intent? = null
        private set
    /**
     * Entries placed here reach the Intent only at buildIntent() or forResult(); putExtras there
     * overwrites any Intent extra with the same key.
     */
    val bundle: Bundle

    /**
     * The index goes into the Bundle, not the Intent, so it only arrives after a merge.
     */
    fun withPageIndex(index: Int): MediaChooser {
        if (intent != null) {
            bundle.putInt("extra_index", index)
        }
        return this
    }

    /**
     * The wrapper accepts exactly one argument that is an Array of size 2 whose first item is an
     * Int. The second item must be null or an Intent; anything else is dropped silently. Example:
     * call(arrayOf(7, data)) leads to onActivityResult(7, data). A null callback registers
     * nothing.
     */
    fun withCallback(callback: Callback?): MediaChooser {
        if (callback != null) {
            val callback2 = object : EventBus.Callback2 {
                override fun call(vararg args: Any) {
                    if (args.size == 1) {
                        val arg = args[0]
                        if (arg is Array<*>) {
                            if (arg.size == 2 && arg[0] is Int) {
                                if (arg[1] == null) {
                                    callback.onActivityResult(arg[0] as Int, null)
                                } else if (arg[1] is Intent) {
                                    callback.onActivityResult(arg[0] as Int, arg[1] as Intent)
                                }
                            }
                        }
                    }
                }
            }
            // 注册回调，并把回调id随Intent传给页面
            val callbackId = EventBus.nextId.getAndIncrement()
            EventBus.callbacks.put(callbackId, callback2)
            intent!!.putExtra("callback_id", callbackId)
        }
        return this
    }

    /**
     * A null value is stored as-is, overwriting an earlier value for the key.
     */
    fun withExtJson(extJson: String?): MediaChooser {
        if (intent != null) {
            intent!!.putExtra("gd_ext_json", extJson)
        }
        return this
    }

    /**
     * The count extra is always overwritten, but a config is created only when none exists yet.
     * Example: withMultiSelect(true) followed by withMaxImageCount(9) leaves the multi-select
     * config with the builder's default maximum, and only the plain extra carries 9.
     */
    fun withMaxImageCount(maxImageCount: Int): MediaChooser {
        if (intent != null) {
            intent!!.putExtra("max_image_count", maxImageCount)
            if (intent!!.getParcelableExtra<Parcelable>("media_chooser_config") == null) {
                val imageChooserConfig = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder().setMaxImageSelectCount(maxImageCount).build()
                intent!!.putExtra("media_chooser_config", imageChooserConfig)
            }
        }
        return this
    }

    /**
     * This follows the same first-config-wins rule as withMaxImageCount, so the minimum sizes are
     * lost if another setter already stored a config.
     */
    fun withImageCountAndSize(maxImageCount: Int, minWidth: Int, minHeight: Int): MediaChooser {
        if (intent != null) {
            intent!!.putExtra("max_image_count", maxImageCount)
            if (intent!!.getParcelableExtra<Parcelable>("media_chooser_config") == null) {
                val imageChooserConfig = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder()
                    .setMaxImageSelectCount(maxImageCount)
                    .setImageMinWidth(minWidth)
                    .setImageMinHeight(minHeight).build()
                intent!!.putExtra("media_chooser_config", imageChooserConfig)
            }
        }
        return this
    }

    /**
     * Ignores its argument and changes nothing; it only keeps the chain going.
     */
    fun withLoadImagePref(loadImagePref: Int): MediaChooser {
        return this
    }

    fun withNextAction(commitAction: Int): MediaChooser {
        if (intent != null) {
            intent!!.putExtra("commit_btn_action", commitAction)
        }
        return this
    }

    /**
     * A null text is stored too, replacing any earlier text.
     */
    fun withCommitText(commitText: String?): MediaChooser {
        if (intent != null) {
            intent!!.putExtra("commit_button_text", commitText)
        }
        return this
    }

    /**
     * Unlike the builder-based setters, this replaces any existing config unconditionally, even
     * with null.
     */
    @Deprecated("")
    fun withMediaChooserConfig(imageChooserConfig: ImageChooserConfig?): MediaChooser {
        if (intent != null) {
            intent!!.putExtra("media_chooser_config", imageChooserConfig)
        }
        return this
    }

    /**
     * 选择多图需要单独设置一次
     */
    fun withMultiSelect(multiSelect: Boolean): MediaChooser {
        // When a config already exists, it is read, changed and stored again. That makes this the
        // only config setter here whose effect survives after another config setter ran first.
        if (intent != null) {
            intent!!.putExtra("media_multi_select", multiSelect)
            if (intent!!.getParcelableExtra<Parcelable>("media_chooser_config") == null) {
                val imageChooserConfig = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder().setMultiSelect(multiSelect).build()
                intent!!.putExtra("media_chooser_config", imageChooserConfig)
            } else {
                val imageChooserConfig = intent!!.getParcelableExtra<ImageChooserConfig>("media_chooser_config")
                imageChooserConfig.setMultiSelect(multiSelect)
                intent!!.putExtra("media_chooser_config", imageChooserConfig)
            }
        }
        return this
    }

    /**
     * 内容图片tab
     */
    fun withTabOfContentImage(): MediaChooser {
        return withTabOfContentImage(null)
    }

    /**
     * this.bundle is the builder's Bundle, while bundle is the argument. The argument, which may
     * be null, is kept under "content_image_tab_bundle".
     */
    fun withTabOfContentImage(bundle: Bundle?): MediaChooser {
        tabNameList.add("content")
        if (intent != null && this.bundle != null) {
            this.bundle.putBundle("content_image_tab_bundle", bundle)
        }
        return this
    }

    fun withTabOfLocalImage(): MediaChooser {
        return withTabOfLocalImage(null)
    }

    /**
     * The bundle argument is ignored; only the tab name is recorded.
     */
    fun withTabOfLocalImage(bundle: Bundle?): MediaChooser {
        tabNameList.add("album")
        return this
    }

    /**
     * 显示图库tab
     */
    fun withTabOfLegalGallery(): MediaChooser {
        return withTabOfLegalGallery(null)
    }

    /**
     * As with the local tab, the argument is unused.
     */
    fun withTabOfLegalGallery(bundle: Bundle?): MediaChooser {
        tabNameList.add("gallery")
        return this
    }

    /**
     * 素材tab
     */
    fun withTabOfMaterial(): MediaChooser {
        // There is no Bundle variant for this tab; it only appends the name.
        tabNameList.add("material_library")
        return this
    }

    /**
     * Stored in the Bundle, so it arrives only after a merge.
     */
    fun withRecommendTabIndex(index: Int): MediaChooser {
        if (intent != null && bundle != null) {
            bundle.putInt("recommend_tab_id", index)
        }
        return this
    }

    /**
     * Written straight to the Intent, so it needs no later merge.
     */
    fun withSelectedImages(selectedImages: ArrayList<String>?): MediaChooser {
        if (intent != null) {
            intent!!.putStringArrayListExtra("selected_images", selectedImages)
        }
        return this
    }

    @Deprecated("")
    fun withSelectedImagesNew(selectedImages: ArrayList<String>?): MediaChooser {
        if (intent != null) {
            intent!!.putStringArrayListExtra("selected_images_new", selectedImages)
        }
        return this
    }

    /**
     * 底部提示语
     */
    fun withBottomBarTips(bottomTip: String?): MediaChooser {
        if (intent != null) {
            intent!!.putExtra("bottom_bar_tips", bottomTip)
        }
        return this
    }

    /**
     * 界面切换动画类型，负数不设置
     */
    fun withAnimType(animType: Int): MediaChooser {
        // Example: withAnimType(-1) leaves the extra absent, while 0 is stored.
        if (intent != null && animType >= 0) {
            intent!!.putExtra("activity_trans_type", animType)
        }
        return this
    }

    /**
     * 状态栏类型
     */
    fun widthStatueBarType(statusBarType: StatusBarType): MediaChooser {
        // The when covers every enum value, so status always ends as 0, 1 or 2.
        var status = 0
        when (statusBarType) {
            StatusBarType.DEFAULT -> status = 0
            StatusBarType.HIDE -> status = 1
            StatusBarType.TRANSPARENT -> status = 2
        }
        // There is no null guard here, unlike the other setters, so this must follow a successful
        // route match.
        intent!!.putExtra("status_bar_type", status)
        return this
    }

    /**
     * 使用type的style
     */
    fun withTabStyle(useTypeStyle: Boolean): MediaChooser {
        if (intent != null) {
            intent!!.putExtra("use_type_style", useTypeStyle)
        }
        return this
    }

    fun withEventName(eventName: String?): MediaChooser {
        if (intent != null) {
            intent!!.putExtra("event_name", eventName)
        }
        return this
    }

    /**
     * 设置是否能编辑图片
     */
    fun withImageEditable(editable: Boolean): MediaChooser {
        // Both editable flags go into the Bundle, unlike most boolean options, which go straight
        // to the Intent.
        if (intent != null) {
            bundle.putBoolean("image_editable", editable)
        }
        return this
    }

    fun withVEImageEditable(editable: Boolean): MediaChooser {
        if (intent != null) {
            bundle.putBoolean("ve_image_editable", editable)
        }
        return this
    }

    /**
     * 图片最少数量
     */
    fun withMinImageCount(minImageCount: Int): MediaChooser {
        if (intent != null) {
            intent!!.putExtra("min_image_count", minImageCount)
        }
        return this
    }

    /**
     * Lists of fewer than 500 paths are copied into the Bundle. From 500 up, they are copied into
     * the shared delegate, whose previous contents are cleared, and the Bundle carries only the
     * "images_in_delegate" flag. Example: 499 paths travel in the Bundle and 500 go through the
     * delegate.
     */
    fun withImages(originalList: List<String>?): MediaChooser {
        if (originalList != null && intent != null) {
            if (originalList.size < 500) {
                bundle.putStringArrayList("images_list", ArrayList(originalList))
            } else {
                // 列表过大时改由ImageListDelegate传递
                val delegate = ImageListDelegate.getInstance()
                delegate.images.clear()
                delegate.images.addAll(originalList)
                bundle.putBoolean("images_in_delegate", true)
            }
        }
        return this
    }

    /**
     * 最多可选
     */
    fun withMaxMixMediaCount(maxMixMediaSelectCount: Int, minVideoDuration: Int, maxVideoDuration: Int): MediaChooser {
        // Sets mode 4 with a shared count for images and videos. Like the other config setters, it
        // does nothing once a config exists.
        if (intent != null && intent!!.getParcelableExtra<Parcelable>("media_chooser_config") == null) {
            val imageChooserConfig = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder()
                .setMediaChooserMode(4)
                .setMixCountMode(true)
                .setMaxMixMediaSelectCount(maxMixMediaSelectCount)
                .setVideoMinDuration(minVideoDuration)
                .setVideoMaxDuration(maxVideoDuration).build()
            intent!!.putExtra("media_chooser_config", imageChooserConfig)
        }
        return this
    }

    fun withMaxMixMutexMediaCount(maxImageCount: Int, maxVideoCount: Int): MediaChooser {
        // Supplies 3 * 1000 and 900 * 1000 as the default minimum and maximum video durations.
        return withMaxMixMutexMediaCount(maxImageCount, maxVideoCount, 3 * 1000, 900 * 1000)
    }

    /**
     * Mutex mode keeps separate limits for images and videos instead of the shared mix count.
     */
    fun withMaxMixMutexMediaCount(maxImageCount: Int, maxVideoCount: Int, minVideoDuration: Int, maxVideoDuration: Int): MediaChooser {
        if (intent != null && intent!!.getParcelableExtra<Parcelable>("media_chooser_config") == null) {
            val imageChooserConfig = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder()
                .setMediaChooserMode(4).setMutexMode(true).setMaxImageSelectCount(maxImageCount).setMaxVideoSelectCount(maxVideoCount).setVideoMinDuration(minVideoDuration).setVideoMaxDuration(maxVideoDuration).build()
            intent!!.putExtra("media_chooser_config", imageChooserConfig)
        }
        return this
    }

    /**
     * Same as the four-argument mutex variant, plus a maximum video length.
     */
    fun withMaxMixMutexMediaConfig(maxImageCount: Int, maxVideoCount: Int, minDuration: Int, maxDuration: Int, maxLength: Int): MediaChooser {
        if (intent != null && intent!!.getParcelableExtra<Parcelable>("media_chooser_config") == null) {
            val imageChooserConfig = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder()
                .setMediaChooserMode(4).setMutexMode(true).setMaxImageSelectCount(maxImageCount).setMaxVideoSelectCount(maxVideoCount).setVideoMinDuration(minDuration).setVideoMaxDuration(maxDuration).setVideoMaxLength(maxLength).build()
            intent!!.putExtra("media_chooser_config", imageChooserConfig)
        }
        return this
    }

    /**
     * Even a fragment builder uses the host activity as the Intent context. An unknown route or a
     * collected activity leaves intent null.
     */
    private fun buildIntent(uri: String?) {
        if (mActivityRef != null && mActivityRef!!.get() != null) {
            val activity = mActivityRef!!.get()
            if (StringUtils.equal(uri, "//mediachooser/chooser")) {
                intent = Intent(activity, MediaChooserActivity::class.java)
            } else if (StringUtils.equal(uri, "//mediachooser/imagepreview")) {
                intent = Intent(activity, ImagePreviewActivity::class.java)
            } else if (StringUtils.equal(uri, "//mediachooser/videopreview")) {
                intent = Intent(activity, VideoPreviewActivity::class.java)
            }
        }
    }

    private constructor(activity: Activity) : this(activity, null) {}
    /**
     * fragment.activity may be null for a detached fragment, and then buildIntent(uri) creates no
     * Intent.
     */
    private constructor(fragment: Fragment) : this(fragment.activity, fragment) {}
    private constructor(activity: Activity?, fragment: Fragment?) {
        bundle = Bundle()
        mActivityRef = WeakReference(activity)
        mFragmentRef = WeakReference(fragment)
    }

    /**
     * Merges the Bundle without adding "tab_list", for callers that read intent and start the
     * screen themselves.
     */
    fun buildIntent() {
        if (bundle != null && intent != null) {
            intent!!.putExtras(bundle)
        }
    }

    fun forResult(requestCode: Int) {
        // This default applies only when no tab setter ran, so a chooser opened with no tabs gets
        // the album tab.
        if (tabNameList.size == 0) {//默认选择album的tab
            tabNameList.add("album")
        }
        if (bundle != null && intent != null) {
            // The tab list travels inside the Bundle and is merged together with it here.
            bundle.putStringArrayList("tab_list", tabNameList)
            intent!!.putExtras(bundle)
        }
        // The fragment is preferred, so the result goes to the fragment's onActivityResult; the
        // activity is used only when no fragment is held.
        if (mFragmentRef != null && mFragmentRef!!.get() != null) {
            mFragmentRef!!.get()!!.startActivityForResult(intent, requestCode)
        } else if (mActivityRef != null && mActivityRef!!.get() != null) {
            mActivityRef!!.get()!!.startActivityForResult(intent, requestCode)
        }
    }

    fun forceMaterialWaterMark(materialWaterMark: Boolean): MediaChooser {
        if (intent != null) {
            intent!!.putExtra("force_material_water_mark", materialWaterMark)
        }
        return this
    }

    /**
     * 选中图片的原图是否被选中,如果不关心是否为原图选图不要设置这个
     */
    fun withSelectedOriginImages(selectedImages: ArrayList<String>?): MediaChooser {
        if (intent != null) {
            intent!!.putStringArrayListExtra("selected_origin_images", selectedImages)
        }
        return this
    }

    fun withOriginChooseEnable(enable: Boolean): MediaChooser {
        if (intent != null) {
            intent!!.putExtra("origin_choose_enable", enable)
        }
        return this
    }

    fun withOriginDefaultChoose(choose: Boolean): MediaChooser {
        if (intent != null) {
            intent!!.putExtra("origin_default_choose", choose)
        }
        return this
    }

    fun withNoGifMode(enable: Boolean): MediaChooser {
        if (intent != null) {
            intent!!.putExtra("key_no_gif_mode", enable)
        }
        return this
    }

    fun withPreviewFrom(previewFrom: Int): MediaChooser {
        if (intent != null) {
            intent!!.putExtra("preview_from",previewFrom)
        }
        return this
    }

    /**
     * Uses the same scheme as withImages, but with a threshold of 300. Example: 299 attachments
     * are serialized into the Bundle, while 300 are copied into the cleared delegate list and
     * flagged with "key_attachment_images_in_delegate".
     */
    fun withAttachmentList(attachmentList: MediaAttachmentList?): MediaChooser {
        if (attachmentList != null && intent != null) {
            if (attachmentList.size() < 300) {
                bundle.putSerializable("media_attachment_list", attachmentList)
            } else {
                // 列表过大时改由ImageListDelegate传递
                val delegate = ImageListDelegate.getInstance()
                delegate.attachmentList.clear()
                delegate.attachmentList.getAllAttachments().addAll(attachmentList.getAllAttachments())
                bundle.putBoolean("key_attachment_images_in_delegate", true)
            }
        }
        return this
    }

    /**
     * The selected list is always serialized into the Bundle, whatever its size.
     */
    fun withSelectedAttachmentList(selectedAttachmentList: MediaAttachmentList?): MediaChooser {
        if (selectedAttachmentList != null && intent != null) {
            if (bundle != null) {
                bundle.putSerializable("extra_media_selected_attachment_list", selectedAttachmentList)
            }
        }
        return this
    }

    fun withOwnerKey(ownerKey: String?): MediaChooser {
        if (intent != null) {
            bundle.putString("owner_key", ownerKey)
        }
        return this
    }

    /**
     * Copies the entries into the Intent at once; a null argument throws when a route matched.
     * Same-key entries in the builder's Bundle override them at the later merge.
     */
    fun withBundle(bundle: Bundle?): MediaChooser {
        if (intent != null) {
            intent!!.putExtras(bundle!!)
        }
        return this
    }

    /**
     * A null array is stored too, replacing any earlier ratio.
     */
    fun withCropRatio(ratio: IntArray?): MediaChooser {
        if (intent != null) {
            intent!!.putExtra("key_crop_ratio", ratio)
        }
        return this
    }

    companion object {
        /**
         * A process-wide mutable resource id shared by every builder rather than held per chooser.
         */
        @JvmField
        var themeColor = R.color.mediachooser_default_theme

        /**
         * Sets the route target first, so setters chained after this see the Intent.
         */
        @JvmStatic
        fun from(activity: Activity, uri: String?): MediaChooser {
            val builder = MediaChooser(activity)
            builder.buildIntent(uri)
            return builder
        }

        @JvmStatic
        fun from(fragment: Fragment, uri: String?): MediaChooser {
            val builder = MediaChooser(fragment)
            builder.buildIntent(uri)
            return builder
        }

        /**
         * Returns the edit flag kept in CacheState; after the reset below it reads "0".
         */
        @JvmStatic
        fun hasEditedImage(): String {
            return CacheState.cachedValue
        }

        /**
         * Returns the edit time kept in CacheState; it is 0 after a reset.
         */
        @JvmStatic
        fun getImageEditTime(): Long {
            return CacheState.cachedTime
        }

        /**
         * 忽略参数，重置编辑时间和编辑标记
         */
        @JvmStatic
        fun enableCountEditImageInfo(enable: Boolean) {
            // After these two writes, hasEditedImage() returns "0" and getImageEditTime() returns
            // 0.
            CacheState.cachedTime = 0L
            CacheState.cachedValue = "0"
        }

        /**
         * Has the same body as enableCountEditImageInfo and also ignores its argument.
         */
        @Deprecated("")
        @JvmStatic
        fun enableCountEditImageTimeAndHasEdited(enable: Boolean) {
            CacheState.cachedTime = 0L
            CacheState.cachedValue = "0"
        }
    }

}
