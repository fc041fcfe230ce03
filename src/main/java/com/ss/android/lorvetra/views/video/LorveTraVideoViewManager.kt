/*
 * Declares the "Video" view type, backed by a VideoView2 with a fixed id, and seven extra event
 * names. applyContent parses a JSON string and gives the view its video data and play mode. The
 * player field holds a provider that the next onViewRecycled wires into the view. That wiring
 * covers the cover, container, controller and player host, after which the field is cleared.
 */
package com.ss.android.lorvetra.views.video

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.ss.android.lorvetra.R
import com.ss.android.lorvetra.uimanager.BaseContentViewManager

import app.video.VideoView2
import app.video.VideoViewProvider

import org.json.JSONException
import org.json.JSONObject

class LorveTraVideoViewManager : BaseContentViewManager() {

    /**
     * Consumed by the next onViewRecycled and then set to null. Each provider assigned here is
     * therefore attached to one view only, and later recycles do nothing until it is set again.
     */
    @JvmField
    var player: VideoViewProvider? = null

    override fun getViewName(): String {
        return "Video"
    }

    override fun createView(context: Context): View? {
        return VideoView2(context).apply {
            id = R.id.lorvetra_video_view
        }
    }

    override fun canHandleEvents(): Boolean {
        return false
    }

    override fun getParentType(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getExtraEvents(): Set<String> {
        return eventNames3
    }

    override fun onViewRecycled(view: View) {
        val videoView = view as VideoView2
        // Hands the pending provider to the view once, then clears it
        player?.also { vpr ->
            videoView.viewProvider = vpr
            // The cover is detached from any current parent first, because Android throws when
            // adding a view that already has a parent. It is then stretched to fill coverLayout.
            vpr.createView(false)?.also { cover ->
                cover.parent?.also { parent ->
                    if (parent is ViewGroup) {
                        parent.removeView(cover)
                    }
                }
                cover.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                videoView.coverLayout.addView(cover)
            }
            videoView.containerLayout?.also { contnr ->
                videoView.viewProvider.attachContainer(contnr)
            }
            // A controller is built only if video data is already on the view, for example from an
            // earlier applyContent. Otherwise this provider installs no controller.
            videoView.videoData?.also { videoData ->
                videoView.controller = vpr.createController(videoData, videoView)
            }
            // The player is added to the provider's container only when the view has no aux
            // container yet. An existing one is kept as is.
            if (null == videoView.auxContainer && null != videoView.viewProvider) {
                videoView.auxContainer = videoView.viewProvider.container
                videoView.auxContainer?.addView(
                    videoView.player,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            player = null
        }
    }

    override fun applyContent(view: View?, content: String?) {
        // Null or empty content is skipped entirely, and the view keeps its previous data.
        val videoView = view as VideoView2?
        if (!TextUtils.isEmpty(content)) {
            try {
                val videoData = JSONObject(content)
                // A missing "play_mode" gives mode 0. Malformed JSON, or a play_mode that is not
                // an int, throws JSONException, which is swallowed, so neither data nor mode is
                // set.
                val mode = if (videoData.has("play_mode")) videoData.getInt("play_mode") else 0
                // Whenever content is non-empty the view must be non-null, or this throws.
                videoView!!.apply {
                    setVideoData(videoData)
                    setPlayMode(mode)
                }
            } catch (e: JSONException) {
            }
        }
    }

    companion object {
        /**
         * The set is a single static instance that getExtraEvents returns directly to every
         * caller.
         */
        @JvmField
        var eventNames3: MutableSet<String> = HashSet()

        init {
            eventNames3.add("onplay")
            eventNames3.add("onreplay")
            eventNames3.add("onpause")
            eventNames3.add("onplayover")
            eventNames3.add("onresume")
            eventNames3.add("onstop")
            eventNames3.add("onprogress")
        }
    }
}
