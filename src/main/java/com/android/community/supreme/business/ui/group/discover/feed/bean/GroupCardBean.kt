package com.android.community.supreme.business.ui.group.discover.feed.bean

import app.anim.config.CardType
import app.feed.item.FeedTypeHolder
import app.group.list.GroupInfo2
import app.paging.ui.MediaBlock

/**
 * A group card of the discover and search feeds; [query] is the search text to highlight, empty
 * outside search. [group] is replaced when the group's join state changes.
 */
class GroupCardBean(var group: GroupInfo2, val query: String) : FeedTypeHolder(CardType.TYPE_DISCOVER_GROUP), MediaBlock
