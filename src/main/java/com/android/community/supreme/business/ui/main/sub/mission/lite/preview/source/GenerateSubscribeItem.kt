/*
 * Wraps one SourceOuterClass.Source as block data, so that GenerateSubscribeItemViewBlock can be
 * bound to it.
 */
package com.android.community.supreme.business.ui.main.sub.mission.lite.preview.source

import androidx.annotation.Keep
import cn.lorrarex.android.toolkit.vblock.BlockData
import com.android.community.supreme.generated.SourceOuterClass

@Keep
class GenerateSubscribeItem(val source: SourceOuterClass.Source) : BlockData
