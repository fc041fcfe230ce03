/*
 * Runs VideoPlayer operations on the thread of the given looper by mapping each message code in
 * what to one player call, with arguments carried in obj. Where a code expects an argument, an obj
 * of the wrong class skips the call, and unknown codes are ignored. Code 13 ends the looper
 * instead of touching the player.
 */
package app.player.async

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Surface
import app.player.api.VideoPlayer
import app.player.config.PlayerConfig
import com.ss.ttvideoengine.Resolution

class VideoPlayerHandler(private val player: VideoPlayer, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        msg?.let {
            when (it.what) {
                0 -> {
                    if (it.obj is PlayerConfig) {
                        player.prepare(it.obj as PlayerConfig)
                    }
                }
                1 -> player.start()
                2 -> player.resume()
                3 -> player.pause()
                4 -> player.stop()
                5 -> player.release()
                6 -> if (it.obj is Int) player.seekTo(it.obj as Int)
                7 -> if (it.obj == null || it.obj is Surface) player.setSurface(it.obj as Surface?)
                8 -> if (it.obj is Boolean) player.setLooping(it.obj as Boolean)
                9 -> if (it.obj is Long) player.setStartTime(it.obj as Long)
                // Both pair entries must be Float; any other type throws ClassCastException on
                // this thread.
                10 -> if (it.obj is Pair<*, *>) {
                    val pair = it.obj as Pair<*, *>
                    player.setVolume(pair.first as Float, pair.second as Float)
                }
                11 -> if (it.obj is Resolution) {
                    player.setResolution(it.obj as Resolution)
                }
                12 -> if (it.obj is Boolean) player.setMute(it.obj as Boolean)
                13 -> try {
                    // quitSafely still handles messages already due, then stops, so messages sent
                    // later are not processed.
                    looper.quitSafely()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                14 -> if (it.obj == null || it.obj is Surface) player.setSurfaceDirectly(it.obj as Surface?)
            }
        }
    }
}
