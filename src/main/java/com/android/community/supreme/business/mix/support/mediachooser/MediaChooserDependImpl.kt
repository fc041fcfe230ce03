package com.android.community.supreme.business.mix.support.mediachooser

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.FileProvider
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.ss.android.common.app.AbsApplication
import com.yalantis.ucrop.UCropActivity
import d.c.f0.events.Marker
import java.io.File
import org.json.JSONObject

/**
 * The app's side of the media chooser: file uris through the chooser's FileProvider, the crop
 * screen, and the values the chooser's callers take when no depend is given.
 */
class MediaChooserDependImpl : IMediaChooserDepend {

    // A page size of 0 turns the album's paging off.
    override val imagePickerPageSize: Int = 0

    private var showedPreviewImageEditTips = false
    private var showedMediaChooserImageEditTips = false

    override fun getFileUri(file: File): Uri? =
        FileProvider.getUriForFile(AbsApplication.getInst(), "com.example.mediapicker", file)

    override fun openSmartRouter(context: Context, router: String) {}

    override fun createLoadingViewApi(): Marker = object : Marker {}

    override fun isUseCopy() = false

    // 0 keeps the copy cache's own shelf life.
    override fun getCopyShelfLife() = 0L

    override fun isUgcUseNewLoadingStyle() = false

    override fun showedPreviewImageEditTips() = showedPreviewImageEditTips

    override fun setShowedPreviewImageEditTips(showed: Boolean) {
        showedPreviewImageEditTips = showed
    }

    override fun showedMediaChooserImageEditTips() = showedMediaChooserImageEditTips

    override fun setShowedMediaChooserImageEditTips(showed: Boolean) {
        showedMediaChooserImageEditTips = showed
    }

    override fun getTipsDialog(activity: Activity, showTopArrow: Boolean, text: String, arrowX: Int, arrowY: Int,
                               arrowRightMargin: Int, backgroundDrawable: Drawable?, downTriangleDrawable: Drawable?,
                               upTriangleDrawable: Drawable?): Dialog? = null

    override fun onUgcMultiPlatformEvent(eventName: String, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?) {}

    override fun getStartCropImageActivityIntent(context: Context) = Intent(context, UCropActivity::class.java)

    // The album reads the limit and uses no value of it.
    override fun allowedMaxGifSize() = 0
}
