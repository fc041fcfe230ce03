/*
 * Feed item that carries one reply with its post and group; showDivider is mutable and true unless
 * the caller passes false.
 */
package app.comment.item

import app.anim.config.CardType
import app.feed.item.FeedTypeHolder
import app.group.list.GroupInfo2
import com.android.community.supreme.generated.Feed
import comment.cell.CommentReply

class ReplyListCard(
        val replyCell: CommentReply,
        val feedPost: Feed.Post,
        val mixGroup: GroupInfo2,
        var showDivider: Boolean = true
) : FeedTypeHolder(CardType.TYPE_REPLY_LIST_CARD)
