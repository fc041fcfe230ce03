/*
 * Drives the shared PlayerManager for one detail video view through a three-state machine. play
 * moves DEFAULT to PLAY, pause and resume switch between PLAY and PAUSE, and only a code-1 stop
 * returns to DEFAULT. play prepares only when a surface, media and visibility are all present.
 * Gestures from the view come in through eventListener. Player events come through playerListener,
 * which is subscribed to PlayStateNotifier from play until the code-1 release. Fragment play-state
 * codes arrive in onPlayStateChanged, and code 2 is the only thing that sets visible.
 */
package app.detail.video

import android.content.Context
import android.view.View
import app.detail.control.DetailParams
import com.ss.android.ugc.detail.video.PlayerManager

class PlayerController(parent: View?, private val context: Context) :
    PlayerStateListener {

    enum class PlayerState {
        DEFAULT,
        PLAY,
        PAUSE
    }

    /**
     * The holder is built on the parent view; init casts it back to install the gesture callback.
     */
    private val view: DetailVideoView =
        DetailVideoViewHolder(parent)
    /**
     * The hash-based tag is passed to prepare to identify this controller's session.
     */
    private val playerTag: String = hashCode().toString()
    private var state = PlayerState.DEFAULT

    private var visible = false
    /**
     * Set only when a code-3 event pauses playback, so a code-3 resume undoes only its own pause
     * and never a user's pause.
     */
    private var autoPaused = false

    private var playParams : DetailParams? = null

    private val eventListener: DetailVideoView.DetailVideoCallback =
        object : DetailVideoView.DetailVideoCallback {
            override fun onBackPressed() {
                // Back goes through play, which has an effect only in DEFAULT.
                play()
            }

            override fun onGestureStart() {
                // A gesture toggles playback: DEFAULT starts, PLAY pauses and notifies ready
                // (onReset), and PAUSE resumes and notifies started (onTap).
                when (state) {
                    PlayerState.DEFAULT -> play()
                    PlayerState.PLAY -> {
                        pause()
                        PlayStateNotifier.notifyPlayerReady()
                    }
                    PlayerState.PAUSE -> {
                        resume()
                        PlayStateNotifier.notifyPlayerStarted()
                    }
                }
            }

            override fun onGestureCancel() {
                // A cancelled gesture toggles just like a started one.
                onGestureStart()
            }
        }

    private val playerListener: PlayerListenerAdapter =
        object : PlayerListenerAdapter() {
            override fun onStateChanged(state: Int) {
                when (this@PlayerController.state) {
                    PlayerState.DEFAULT -> {
                    }
                    else -> {
                    }
                }
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                when (this@PlayerController.state) {
                    PlayerState.DEFAULT -> {
                    }
                    else -> {
                        // Outside DEFAULT the view is muted while loading and unmuted when loading
                        // ends.
                        view.setMuted(isLoading)
                    }
                }
            }

            override fun onReset() {
                when (this@PlayerController.state) {
                    PlayerState.DEFAULT -> {
                    }
                    else -> {
                    }
                }
            }

            override fun onPlayCompleted(error: Boolean, errorMsg: String?) {
                when (this@PlayerController.state) {
                    PlayerState.DEFAULT -> {
                    }
                    else -> {
                        view.setMuted(false)
                    }
                }
            }

            override fun onResolutionChanged(width: Int, height: Int) {
                when (this@PlayerController.state) {
                    PlayerState.DEFAULT -> {
                    }
                    else -> {
                        // A resolution report unmutes the view and switches it to fullscreen; play
                        // had set both the other way when it started.
                        view.setMuted(false)
                        view.setFullscreen(true)
                    }
                }
            }

            override fun onTimeUpdate(position: Long, duration: Long) {
                when (this@PlayerController.state) {
                    PlayerState.DEFAULT -> {
                    }
                    else -> {
                    }
                }
            }

            override fun onLoopCountChanged(loopCount: Int) {
                when (this@PlayerController.state) {
                    PlayerState.DEFAULT -> {
                    }
                    else -> {
                    }
                }
            }

            override fun onSeekComplete(position: Long) {
                when (this@PlayerController.state) {
                    PlayerState.DEFAULT -> {
                    }
                    else -> {
                    }
                }
            }

            override fun onTap() {
                when (this@PlayerController.state) {
                    PlayerState.DEFAULT -> {
                    }
                    else -> {
                    }
                }
            }

            override fun onVideoSizeChanged(width: Int, height: Int) {
                when (this@PlayerController.state) {
                    PlayerState.DEFAULT -> {
                    }
                    else -> {
                    }
                }
            }

            override fun onRelease() {

                when (this@PlayerController.state) {
                    PlayerState.DEFAULT -> {
                    }
                    else -> {
                    }
                }


            }
        }

    init {
        (view as DetailVideoViewHolder).playerCallback = eventListener
    }

    fun bind(detailParams: DetailParams) {
        view.setCallback(detailParams)
        // Params are stored before play, because play returns early without them.
        playParams = detailParams
        play()
    }

    // code 1 releases playback when inactive, 2 switches visibility, 3 auto-pauses and resumes
    override fun onPlayStateChanged(isPlaying: Boolean, code: Int, isByUser: Boolean) {
        when (code) {
            // Code 2 uses isPlaying as visibility, and the view is told first. With (true, by
            // user), DEFAULT plays and PAUSE resumes. With (true, not by user), only mute and
            // interactivity change. With false, a playing video pauses.
            2 -> {
                visible = isPlaying
                view.onPlayStateChanged(isPlaying, code, isByUser)
                if (isPlaying) {
                    if (state == PlayerState.DEFAULT && isByUser) {
                        play()
                    } else if (isByUser) {
                        resume()
                    } else if (!isByUser) {
                        view.setMuted(false)
                        view.setInteractive(true)
                    }
                } else {
                    pause()
                }
            }
            1 -> {
                // Stopping while PLAY or PAUSE releases the player, unsubscribes and returns to
                // DEFAULT, so the next play prepares from scratch.
                if(!isPlaying && (state != PlayerState.DEFAULT && state != PlayerState.DEFAULT)){
                    state = PlayerState.DEFAULT
                    view.setInteractive(false)
                    PlayerManager.inst()!!.release()
                    PlayStateNotifier.removeListener(playerListener)
                }
            }

            3 -> {
                // Code 3 is ignored while the view is hidden.
                if (!visible) {
                    return
                }
                if (isPlaying) {
                    if (state == PlayerState.PAUSE && autoPaused) {
                        autoPaused = false
                        resume()
                    }
                } else if (state == PlayerState.PLAY) {
                    pause()
                    autoPaused = true
                }
            }
        }
    }

    fun play() {
        // A missing surface, params, media or visibility makes play return silently and leaves the
        // state unchanged.
        val surface = view.surface ?: return
        playParams?:return
        val media = playParams?.media ?: return
        if (!visible) {
            return
        }

        if (state == PlayerState.DEFAULT) {
            state = PlayerState.PLAY
            // The previous session is released, and the listener is subscribed before prepare, so
            // early events from this one reach playerListener; prepare starts at position 0.
            PlayerManager.inst()!!.release()
            PlayStateNotifier.addListener(playerListener)
            PlayerManager.inst()!!.setSurface(surface)
            PlayerManager.inst()!!.prepare(media, context, 0, false, playerTag, "")
            // Playback starts muted, non-interactive and not fullscreen until the player listener
            // changes them.
            view.setMuted(true)
            view.setInteractive(false)
            view.setFullscreen(false)
        }
    }

    fun pause() {
        if (state == PlayerState.PLAY) {
            state =
                PlayerState.PAUSE
            // A paused view becomes interactive, and resume reverses it.
            view.setInteractive(true)
            PlayerManager.inst()!!.pause()
        }
    }

    fun resume() {
        if(state == PlayerState.PAUSE) {
            state = PlayerState.PLAY
            view.setInteractive(false)
            // The current surface is handed to the player again before resuming the same media.
            PlayerManager.inst()!!.setSurface(view.surface)
            PlayerManager.inst()!!.resume(playParams?.media)
        }
    }

    override fun onStart() {
        // onStart and onPause both clear visible, so play waits for the next code-2 playing event.
        visible = false
    }

    override fun onRelease() {
        // onRelease and onComplete are passed straight to the view.
        view.onRelease()
    }

    override fun onPause() {
        visible = false
    }

    override fun onComplete() {
        view.onComplete()
    }

}
