/*
 * Image load status plus an optional message, usable as view-block data.
 */
package app.image.load

import cn.lorrarex.android.toolkit.vblock.BlockData

data class ImageLoadState(
    val state: LoadStatus,
    val message: String = ""
) : BlockData {
    enum class LoadStatus {
        LOADING, LOAD_FINISH, LOAD_FAILED
    }
}
