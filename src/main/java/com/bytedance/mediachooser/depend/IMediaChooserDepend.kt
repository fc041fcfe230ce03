/*
 * Declares what the media chooser asks of its host, as an IService. This covers file Uris,
 * routing, loading views, copy settings, and persisted flags for whether edit tips were shown. It
 * also covers a tips dialog, event reporting, the crop activity intent, and a gif size limit. All
 * behavior lives in whatever implementation is registered.
 */
package com.bytedance.mediachooser.depend

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bytedance.news.common.service.manager.IService
import d.c.f0.events.Marker
import java.io.File
import org.json.JSONObject

interface IMediaChooserDepend : IService {

    val imagePickerPageSize: Int

    /**
     * The nullable return lets the host decline a file, so callers need a path for a missing Uri.
     */
    fun getFileUri(file: File): Uri?

    fun openSmartRouter(context: Context, router: String)

    fun createLoadingViewApi():Marker

    fun isUseCopy():Boolean

    fun getCopyShelfLife():Long

    fun isUgcUseNewLoadingStyle():Boolean

    /**
     * 预览界面 增加指向按钮的提示， 是否展示
     */
    fun showedPreviewImageEditTips(): Boolean

    /**
     * Stores the flag that showedPreviewImageEditTips reads back, so the tip's shown state is kept
     * between calls.
     */
    fun setShowedPreviewImageEditTips(showed:Boolean)


    /**
     * 图片选择界面 增加指向按钮的提示， 是否展示
     */
    fun showedMediaChooserImageEditTips(): Boolean

    /**
     * Pairs with showedMediaChooserImageEditTips in the same read-and-store way.
     */
    fun setShowedMediaChooserImageEditTips(showed:Boolean)

    /**
     * The return type is nullable, so callers must cope with no dialog being given.
     */
    fun getTipsDialog(activity: Activity,
                      showTopArrow:Boolean,
                      text:String,
                      arrowX:Int,
                      arrowY :Int,
                      arrowRightMargin : Int,
                      backgroundDrawable : Drawable?,
                      downTriangleDrawable : Drawable?,
                      upTriangleDrawable : Drawable?) : Dialog?

    fun onUgcMultiPlatformEvent(eventName: String, category: JSONObject?, metric: JSONObject?, extraLog : JSONObject?)

    fun getStartCropImageActivityIntent(context: Context): Intent
    /**
     * 图片允许编辑的gif大小限制
     */
    fun allowedMaxGifSize(): Int
}
