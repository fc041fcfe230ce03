/*
 * One suggestion row: a topic node, the keyword that fetched it, and the search-tips card type.
 */
package syletor.search.suggest

import app.anim.config.CardType
import app.feed.item.FeedTypeHolder
import com.android.community.supreme.generated.TopicOuterClass

internal class SuggestItem(
    val topicNode: TopicOuterClass.TopicNode,
    val curKeyword: String
) : FeedTypeHolder(CardType.TYPE_BOT_LITE_SEARCH_TIPS)
