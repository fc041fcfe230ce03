/*
 * Shares player events between PlayerManager and any number of PlayerListenerAdapter subscribers.
 * A single private PlayerEventListener forwards each player event to every subscriber. addListener
 * registers it with PlayerManager, and removeListener unregisters it once the set is empty. The
 * notify methods, start and pause feed UI-side events into the same adapter callbacks: ready
 * becomes onReset, started becomes onTap, the seek lock becomes onFullscreenChanged, and start or
 * pause becomes onStateChanged with 1 or 2.
 */
package app.detail.video

import app.player.api2.PlayerEventListener
import com.ss.android.ugc.detail.video.PlayerManager

object PlayStateNotifier {
    /**
     * A set, so adding the same adapter twice keeps one entry and a single removal drops it.
     */
    val listeners: MutableSet<PlayerListenerAdapter> = mutableSetOf()

    /**
     * The same object is handed to PlayerManager on every add and on the final remove.
     */
    private val playStateCallback = object : PlayerEventListener {
        override fun onStateChanged(state: Int) {
            for (listener in listeners) {
                listener.onStateChanged(state)
            }
        }

        override fun onLoadingChanged(isLoading: Boolean) {
            for (listener in listeners) {
                listener.onLoadingChanged(isLoading)
            }
        }

        override fun onPlayCompleted(error: Boolean, errorMsg:String?) {
            for (listener in listeners) {
                listener.onPlayCompleted(error,errorMsg)
            }
        }

        override fun onResolutionChanged(width: Int, height: Int) {
            for (listener in listeners) {
                listener.onResolutionChanged(width,height)
            }
        }

        override fun onTimeUpdate(position: Long, duration: Long) {
            for (listener in listeners) {
                listener.onTimeUpdate(position,duration)
            }
        }

        override fun onLoopCountChanged(loopCount: Int) {
            for (listener in listeners) {
                listener.onLoopCountChanged(loopCount)
            }
        }

        override fun onSeekComplete(position: Long) {
            for (listener in listeners) {
                listener.onSeekComplete(position)
            }
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {
            for (listener in listeners) {
                listener.onVideoSizeChanged(width,height)
            }
        }

        override fun onRelease() {
            for (listener in listeners) {
                listener.onRelease()
            }
        }
    }

    fun notifyPlayerReady() {
        for (listener in listeners) {
            // A ready player is delivered to subscribers as onReset.
            listener.onReset()
        }
    }

    fun notifyPlayerStarted() {
        for (listener in listeners) {
            // A started player is delivered to subscribers as onTap.
            listener.onTap()
        }
    }

    fun notifySeekLock(locked: Boolean) {
        for (listener in listeners) {
            // Drag start (true) and drag end (false) from the seek bar arrive as
            // onFullscreenChanged.
            listener.onFullscreenChanged(locked)
        }
    }


    /**
     * Playback was started or paused from the landscape controls. Listeners hear it as a state
     * change, in the player's playback states (1 playing, 2 paused), before the player reports it.
     */
    fun start() {
        for (listener in listeners) {
            listener.onStateChanged(STATE_PLAYING)
        }
    }

    fun pause() {
        for (listener in listeners) {
            listener.onStateChanged(STATE_PAUSED)
        }
    }

    /** The landscape toolbar's play button reports through here. */
    object OrientationHelper2 {
        fun onPlayStarted() = PlayStateNotifier.start()

        fun onPlayPaused() = PlayStateNotifier.pause()
    }

    private const val STATE_PLAYING = 1
    private const val STATE_PAUSED = 2

    fun addListener(listener: PlayerListenerAdapter) {
        listeners.add(listener)
        // After an add the set is never empty, so each call registers the callback again.
        if (listeners.size > 0) {
            PlayerManager.inst()?.registerPlayStateChangeListener(playStateCallback)
        }

    }

    fun removeListener(listener: PlayerListenerAdapter) {
        listeners.remove(listener)
        // Unregisters only when the set becomes empty. With two adapters, the first removal keeps
        // the callback and the second removes it.
        if (listeners.size <= 0) {
            PlayerManager.inst()?.unregisterPlayStateChangeListener(playStateCallback)
        }
    }
}
