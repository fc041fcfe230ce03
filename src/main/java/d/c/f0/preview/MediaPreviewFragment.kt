/*
 * Turns the media chooser fragment into a preview panel: the action bar is hidden, the root stops
 * taking clicks, and after layout the bottom bar's margin is set to the root height. Finish paths
 * clear the media info manager through a main-thread post.
 */
package d.c.f0.preview

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import app.album.picker.MediaChooserFragment
import com.bytedance.mediachooser.MediaChooserActivity
import com.bytedance.mediachooser.album.AlbumHelper

class MediaPreviewFragment : MediaChooserFragment() {
    companion object {
        const val DEFAULT_PAGE = 0
    }
    var panelHeight = 0
    override fun buildOptionsBundle(): Bundle?{
        return null
    }

    override fun finishWithResult() {
        super.finishWithResult()
    }

    override fun onMediaInfoSelected(mediaInfo: AlbumHelper.MediaInfo?, isImage: Boolean) {
        if (isImage) {
            (mediaInfo as? AlbumHelper.ImageInfo)?.let {

            }
        }
    }

    /**
     * Acts only when the bottom layout has RelativeLayout params; reassigning them makes the new
     * margin take effect.
     */
    fun applyBottomMargin(panelHeight: Int) {
        (bottomLayout?.layoutParams as? RelativeLayout.LayoutParams)?.let {
            it.bottomMargin = panelHeight
            bottomLayout?.layoutParams = it
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        val picInfoManager = mediaInfoManager
        picInfoManager?.clear()
    }

    val mainHandler = Handler(Looper.getMainLooper())

    override fun finishActivity() {
        // Clearing is queued on the main looper instead of run inline, so it runs on the main
        // thread after the current message.
        mainHandler.post {
            mediaInfoManager?.clear()
        }
    }

    override fun finishWithAnimation2() {
        (activity as? MediaChooserActivity)?.let {
            it.finishWithAnimation()
        }
        mainHandler.post {
            mediaInfoManager?.clear()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView?.isClickable = false
        rootView?.isFocusable = false
        actionBar?.visibility = View.INVISIBLE
        // Posted so the height is read after layout; before the first layout pass the view's
        // height is zero.
        this.view?.let { it.post(ViewHeightRunnable(it, this)) }

        bottomLayout?.isClickable = true

        listOf(
            "\u56FE\u7247",
            "\u56FE\u7247\u9009\u62E9\u9875",
            "\u534A\u5C4F\u76F8\u518C",
            "\u8FDB\u5165"
        )
    }


    override fun onItemPicked(pos: Int) {
        super.onItemPicked(pos)
        val size = mediaInfoList.size
        if (pos in 0 until size) {
            val isImage = mediaInfoList[pos] is AlbumHelper.ImageInfo
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
