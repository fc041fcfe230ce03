package app.feed.light.more.data

import app.reply.anchor.ViewAnchorInfo
import com.android.community.supreme.generated.Feed

/**
 * Pairs a LightItem with a ViewAnchorInfo as one immutable value.
 */
data class LightMoreData(val lightItem: Feed.LightItem, val anchorInfo: ViewAnchorInfo)
