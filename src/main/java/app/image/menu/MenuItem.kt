/*
 * One menu row: its icon, label, forward flag and click action.
 */
package app.image.menu

import android.content.Context
import cn.lorrarex.android.toolkit.vblock.BlockData

data class MenuItem(
    val leftIconRes: Int,
    val text: String,
    val canForward: Boolean = false,
    val callback: (Context) -> Unit,
) :
    BlockData
