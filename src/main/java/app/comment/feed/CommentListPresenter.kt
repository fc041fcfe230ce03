/*
 * Loads a post's comments page by page from TabCommentRepository and keeps them as CommentListCard
 * rows in the inherited dataList. An optional pinned comment is shown once, at the top. After each
 * page, the post's comment count in mvpContext is updated and a PostUpdateEvent is broadcast.
 * Fetch and page handling share the cursor field, which carries each page's offset into the next
 * request. The insert, replace, delete and reply methods edit rows in place and return the
 * affected index, or -1, so the caller can refresh that position.
 */
package app.comment.feed

import androidx.lifecycle.LifecycleCoroutineScope
import app.async.AsyncResult
import app.comment.item.CommentListCard
import app.comment.item.NoMoreCommentItem
import app.feed.callback3.FeedPageModel
import app.feed.callback3.LoadCallback
import app.feed.callback3.ParseResult
import app.feed.item.FeedTypeHolder
import app.feed.item.type.PostItemBinder
import app.group.list.GroupInfo2
import app.mvp.base.MvpContext
import comment.cell.CommentCell2
import comment.cell.CommentPage
import comment.cell.CommentReply
import comment.event.CommentReplaceEvent
import comment.event.ReplyAddEvent
import comment.tab.api.TabCommentRepository
import com.android.community.supreme.common.event.PostUpdateEvent
import com.android.community.supreme.generated.Feed
import com.ss.android.messagebus.MessageBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommentListPresenter(
  feedCallback: LoadCallback<FeedTypeHolder>,
  private val mvpContext: MvpContext,
  private val lifecycleScope: LifecycleCoroutineScope,
  private val pinnedComment: CommentCell2?
) : FeedPageModel(feedCallback) {
  /**
   * Offset for the next fetch: it starts at 0 and applyCommentPage sets it from the server.
   */
  var cursor: Long = 0

  override fun createRequest() = throw IllegalStateException("no implementation")

  override fun doRequest() {
    // The block runs once the lifecycle is at least CREATED. The fetch runs on the IO dispatcher,
    // and the results are handled back on the scope's dispatcher.
    lifecycleScope.launchWhenCreated {
      run {
        when (val asyncResult = withContext(Dispatchers.IO) { TabCommentRepository.fetchTabComments(post.id, cursor, -1) }) {
          is AsyncResult.Success -> {
            appendComments(asyncResult.data)
            // The order matters: the pinned check must see the first page's rows, and
            // applyCommentPage appends the footer and counts rows after both are in place.
            insertPinnedComment()
            applyCommentPage(asyncResult.data)
            notifySuccess(dataList.isNotEmpty())
          }

          is AsyncResult.Error -> {
            notifyFail(asyncResult.result.code, asyncResult.result.message)
          }
        }
      }
    }
  }

  fun insertPinnedComment() {
    val pinnedComment = pinnedComment ?: return
    // commentRows skips non-card items. After the first page puts the pinned card at row 0, later
    // pages find it there and do not insert it again.
    if (commentRows.isEmpty() || commentRows[0].commentCell.id != pinnedComment.id) {
      dataList.add(0, CommentListCard(pinnedComment, post, postInfo))
    }
  }

  val commentRows: MutableList<CommentListCard>
    get() = dataList.filterIsInstance<CommentListCard>().toMutableList()

  val post: Feed.Post
    get() = mvpContext.load(PostItemBinder)

  val postInfo: GroupInfo2
    get() = mvpContext.load(GroupInfo2.Creator)

  fun appendComments(rsp: CommentPage) {
    val commentList = rsp.data.map { it.comment }
    // The pinned comment is dropped from server pages so it appears only once, at the top.
    val cardList = commentList.filterNot { it.id == pinnedComment?.id }.map { comment ->
      // Replies without a target get one carrying the parent comment's user
      comment.replyList?.takeIf { it.isNotEmpty() }?.forEach { reply ->
        if (reply.replyToComment == null) {
          reply.replyToComment = CommentReply().apply { user.userId = comment.user.userId }
        }
      }
      CommentListCard(comment, post, postInfo)
    }
    dataList.addAll(cardList)
  }

  fun replaceComment(commentCell: CommentCell2): Int {
    var index = -1
    // Linear search by id over all items; the index counts non-card items too.
    dataList.withIndex().find { (_, card) ->
      card is CommentListCard && card.commentCell.id == commentCell.id
    }?.let { (indexedValue, _) ->
      index = indexedValue
    }
    if (index >= 0) {
      dataList[index] = CommentListCard(commentCell, post, postInfo)
    }
    return index
  }

  fun applyCommentPage(rsp: CommentPage) {
    val count = rsp.totalNumber
    val post = mvpContext.load(PostItemBinder)

    // First stores the server's total count and broadcasts it.
    mvpContext.save(PostItemBinder, post.toBuilder().setCommentCount(count).build())
    MessageBus.getInstance().post(PostUpdateEvent(mvpContext.load(PostItemBinder)))

    cursor = rsp.offset
    // Also drives totalCount, which is zero while more pages remain.
    hasMore = rsp.isHasMore()
    if (!hasMore) {
      // The footer is added only once and never to an empty list.
      if (dataList.none { it is NoMoreCommentItem } && dataList.isNotEmpty()) {
        dataList.add(NoMoreCommentItem())
      }
      // On the last page, the server total is overwritten with the locally summed count and
      // broadcast again.
      val commentCount = totalCount
      mvpContext.save(
        PostItemBinder, mvpContext.load(PostItemBinder)
        .toBuilder().setCommentCount(commentCount).build()
      )
      MessageBus.getInstance().post(PostUpdateEvent(mvpContext.load(PostItemBinder)))
    }
  }

  /** A comment just written goes first. */
  fun insertTopComment(commentCell: CommentCell2) {
    dataList.add(0, CommentListCard(commentCell, post, postInfo))
  }

  /** Removes the comment's row; returns its position, or -1 when it is not listed. */
  fun deleteComment(commentId: Long): Int {
    val index = dataList.indexOfFirst { it is CommentListCard && it.commentCell.id == commentId }
    if (index >= 0) {
      dataList.removeAt(index)
    }
    return index
  }

  /** Adds the new reply to its comment's inline replies; returns the comment's position, or -1. */
  fun addReply(event: ReplyAddEvent): Int {
    val index = dataList.indexOfFirst { it is CommentListCard && it.commentCell.id == event.replyId }
    if (index >= 0) {
      val commentCell = (dataList[index] as CommentListCard).commentCell
      // The new reply goes to the front of the inline replies.
      commentCell.replyList.add(0, event.replyCell)
      // The count goes up only when the reply was not written on the comment detail page.
      if (event.replyFlag) {
        commentCell.commentCount = commentCell.commentCount + 1
      }
    }
    return index
  }

  /** Drops the removed reply from its comment's inline replies; returns the comment's position, or -1. */
  fun deleteReply(event: CommentReplaceEvent): Int {
    val index = dataList.indexOfFirst { it is CommentListCard && it.commentCell.id == event.srcCommentEntity.id }
    if (index >= 0) {
      val commentCell = (dataList[index] as CommentListCard).commentCell
      // Decrements once when any reply matched, even if several had the id.
      if (commentCell.replyList.removeAll { it.id == event.removedCommentEntity.id }) {
        commentCell.commentCount = commentCell.commentCount - 1
      }
    }
    return index
  }

  val totalCount: Long
    get() {
      var commentCount = 0L
      if (!hasMore) {
        // Sums each card's commentCount and adds one per card. For example, cards with 2, 0 and 5
        // give 7 + 3 = 10.
        commentRows.forEach { commentCount += it.commentCell.commentCount }
        commentCount += commentRows.size
      }
      return commentCount
    }

  override fun parse(byteArray: ByteArray): ParseResult<FeedTypeHolder> {
    throw IllegalStateException("no implementation")
  }

  override fun getCachePath(): String = ""
}
