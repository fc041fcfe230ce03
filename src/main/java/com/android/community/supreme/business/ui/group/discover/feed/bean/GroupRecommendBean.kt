package com.android.community.supreme.business.ui.group.discover.feed.bean

import app.anim.config.CardType
import app.feed.item.FeedTypeHolder
import com.android.community.supreme.generated.Stream

/**
 * A recommended-group cell of the discover feed, drawn by a Lynx template from [lynxCell].
 */
class GroupRecommendBean(val id: Long, val lynxCell: Stream.LynxCell) : FeedTypeHolder(CardType.TYPE_RECOMMEND_GROUP)
