package app.belvorix.state

import app.detail.model.VideoInfoProvider
import app.helper.AppHelper
import json.callback.ChainedJsonCallback
import com.ss.android.ugc.detail.video.PlayerManager
import com.ss.ttvideoengine.TTVideoEngine
import org.json.JSONObject

/**
 * A landscape adapter for one video: it keeps the video's data, drives the shared player and finds
 * its view holders, adding a holder to the root view the first time it is asked for.
 */
internal abstract class BaseLandScapeAdapter(val videoData: VideoInfoProvider) : LandScapeAdapter() {

    /** The same video, under the name the toolbar reads. */
    val videoEntity: VideoInfoProvider
        get() = videoData

    /** The adapter ends the chain of JSON callbacks that its view holders start. */
    override fun next(): ChainedJsonCallback? = null

    /** Logs event with params filled by this adapter and the nodes after it. */
    fun sendEvent(event: String, params: JSONObject?) {
        AppHelper.sendNodeEvent(event, params, this)
    }

    /**
     * The holder of the given class, added to the root view (and marked added) if it was not yet;
     * null when the adapter made no such holder.
     */
    fun <T : LandScapeViewHolder<*>> findViewHolderByClass(clazz: Class<T>): T? {
        val pair = viewHolderMap[clazz] ?: return null
        if (!pair.first) {
            addViewHolder(pair.second)
            viewHolderMap[clazz] = Pair(true, pair.second)
        }
        return clazz.cast(pair.second)
    }

    inline fun <reified T : LandScapeViewHolder<*>> findHolder(block: (T) -> Unit) {
        findViewHolderByClass(T::class.java)?.let(block)
    }

    fun pause() {
        PlayerManager.inst().pause()
    }

    fun start() {
        PlayerManager.inst().start()
    }

    fun seekWithMsec(msec: Int) {
        PlayerManager.inst().seekWithMsec(msec)
    }

    fun getVideoEngine(): TTVideoEngine? = PlayerManager.inst().videoEngine
}
