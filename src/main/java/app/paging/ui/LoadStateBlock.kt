/*
 * Wraps a single Paging LoadState so it can be passed around as BlockData.
 */
package app.paging.ui

import androidx.paging.LoadState
import cn.lorrarex.android.toolkit.vblock.BlockData

class LoadStateBlock(val loadState: LoadState) : BlockData
