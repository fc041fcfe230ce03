/*
 * Answers a bridge request to pick media by opening the media chooser with only as many slots as
 * the editor has left. Each call stores its bridge context. createItem turns a chosen file into an
 * uploaded-image record and binds it to the editor. Errors and video picks are ignored.
 */
package app.link.upload

import android.content.Intent
import app.core.model.GroupStateManager
import app.media.config.MediaConfig
import app.publish.result2.UploadedImage
import app.publish.webview.media.TextStyleEditor
import com.android.community.supreme.common.mediachooser.chooser.MediaChooserActivity
import com.bytedance.sdk.bridge.model.IBridgeContext
import editor.helper.MediaHelper
import mediaconfig.MediaPickConfig
import mediaconfig.VideoInfo2

class MediaChooserMethod(val mediaDataSupplier: TextStyleEditor) : MediaHelper() {

    var bridgeContext: IBridgeContext? = null

    override fun chooseMedia(
        bridgeContext: IBridgeContext?,
        params: MediaPickConfig,
    ) {
        this.bridgeContext = bridgeContext

        // The context is stored before this check, so it is kept even when there is no activity
        // and nothing opens.
        val context = bridgeContext?.getActivity()
        ?: return

        // At most 20 media items in total; the chooser only gets the remaining slots
        val existMediaCount: Int = mediaDataSupplier.styleProvider.imageList.size
        // With 5 images already in the editor, maxCount is 15.
        val maxCount = 20 - existMediaCount

        val intent = Intent(
            context,
            MediaChooserActivity::class.java
        )

        // The chooser reads the cap from the shared MediaConfig.pageSize, so this must be set
        // before the activity starts.
        MediaConfig.pageSize = maxCount
        context.startActivityForResult(intent, 1080)
    }

    override fun onError(bridgeContext: IBridgeContext?, message: String?) {

    }

    override fun onVideoSelected(
        bridgeContext: IBridgeContext?,
        video: VideoInfo2
    ) {

    }

    fun createItem(uri: String, extraJson: String, orientation: Int): UploadedImage {
        val uploadId = GroupStateManager.generateNextTimeMillis()
        return UploadedImage().apply {
            this.uploadId = uploadId
            this.setExtraJson(extraJson)
            this.uri = uri
            this.orientation = orientation
        }.also {
            // The record is bound to the editor before it is returned.
            mediaDataSupplier.bindData(it)
        }
    }
}
