/*
 * Pairs a row's display text with the dislike it submits.
 */
package app.feed.dislike.preview

import cn.lorrarex.android.toolkit.vblock.BlockData
import com.android.community.supreme.generated.Event

class DislikeData(val text: String, val dislike: Event.Dislike) : BlockData
