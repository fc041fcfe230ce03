/*
 * Feed item that carries one comment cell together with its post and group, typed as the
 * comment-list card.
 */
package app.comment.item

import app.anim.config.CardType
import app.feed.item.FeedTypeHolder
import app.group.list.GroupInfo2
import com.android.community.supreme.generated.Feed
import comment.cell.CommentCell2

class CommentListCard(
        val commentCell: CommentCell2,
        val feedPost: Feed.Post,
        val mixGroup: GroupInfo2
) : FeedTypeHolder(CardType.TYPE_COMMENT_LIST_CARD)
