/*
 * Holds the two parameter objects the fragment fills: tikTokParams from the arguments, and
 * playParams with the group id, detail type and Media used for playback. onCreate constructs a
 * DetailPresenter with itself as the IDetailView. Detail query results arrive through
 * onQueryDetailSuccess and onQueryDetailFailed, and both write the media into DetailManager and
 * playParams. The player event callbacks do nothing.
 */
package app.detail.video

import android.content.Context
import android.os.Bundle
import app.detail.control.DetailParams
import app.player.api2.PlayerEventListener
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter
import com.bytedance.ugc.utility.Toast.ToastUtils
import com.ss.android.common.app.AbsApplication
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.DetailManager
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.presenter.DetailPresenter
import com.ss.android.ugc.detail.detail.presenter.IDetailView
import com.ss.android.ugc.detail.detail.ui.TikTokParams

class DetailPresenter2(context: Context?) : AbsMvpPresenter<DetailFragment>(context), IDetailView,
    PlayerEventListener {


    /**
     * Read by DetailFragment.initViews and bound into PlayerController, which plays
     * playParams.media.
     */
    val playParams = DetailParams()
    val tikTokParams = TikTokParams()
    override fun onCreate(savedInstanceState: Bundle?, paramsBundle: Bundle?) {
        super.onCreate(savedInstanceState, paramsBundle)
        DetailPresenter(this)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onRelease() {
    }

    override fun onStateChanged(state: Int) {
    }

    override fun onLoadingChanged(loading: Boolean) {

    }

    override fun onPlayCompleted(error: Boolean, info: String?) {

    }

    override fun onResolutionChanged(newWidth: Int, newHeight: Int) {
    }

    override fun onTimeUpdate(position: Long, duration: Long) {
    }

    override fun onLoopCountChanged(loopCount: Int) {
    }

    override fun onSeekComplete(position: Long) {
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {

    }


    override fun onQueryDetailFailed(e: Exception?) {
        // A placeholder Media is built only when none exists, so a media found earlier survives a
        // failed query. It carries groupId and groupSource 21 and is stored under the detail type,
        // so a later getMedia with the same type and id finds it.
        if(playParams.media == null){
            val media = Media()
            media.id = playParams.groupId
            media.groupSource = 21
            media.buildUGCInfo()
            media.buildFollowInfo()
            DetailManager.inst().updateMedia(playParams.detailType,media)
            playParams.media = media
        }
        val app: AbsApplication? = AbsApplication.getInst()
        val string = app!!.resources.getString(R.string.ss_error_unknown)
        // The unknown-error text is shown for 2000 ms whether or not a placeholder was made.
        ToastUtils.showToastWithDuration(AbsApplication.getInst(), string, 2000)
    }

    override fun onQueryDetailSuccess(media: Media?) {
        // If the fragment has lost its activity or its view is no longer valid, the result is
        // dropped and neither the cache nor playParams changes.
        if (getMvpView()!!.activity == null || !getMvpView()!!.isViewValid()) {
            return
        }
        DetailManager.inst().updateMedia(playParams.detailType,media)
        playParams.media = media
    }
}
