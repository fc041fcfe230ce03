package com.ss.android.ugc.detail.video.player

/**
 * Decides which engine type the small-video engines are built with. The own (TT) player needs its
 * native player library, which this app does not ship, so its init state stays 0 and engines use
 * the system player.
 */
class TTPlayerInitializer {
    /** The engine type last resolved; TTVideoEngine is built with it. */
    var engineType = ENGINE_TYPE_OS_PLAYER

    /** 1 once the own player is ready, 0 before. */
    var initState = 0

    fun computeInitState(): Int = 0

    fun resolveEngineType(): Int {
        return if (initState != 0) ENGINE_TYPE_TT_PLAYER else ENGINE_TYPE_OS_PLAYER
    }

    companion object {
        const val ENGINE_TYPE_TT_PLAYER = 0
        const val ENGINE_TYPE_OS_PLAYER = 2
    }
}
