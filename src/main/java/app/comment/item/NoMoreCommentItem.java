/*
 * Feed item that marks the bottom of the comment list by carrying its own card type.
 */
package app.comment.item;

import app.anim.config.CardType;
import app.feed.item.FeedTypeHolder;

/**
 * @description: 评论区底部占位类
 */
public final class NoMoreCommentItem extends FeedTypeHolder {
  public NoMoreCommentItem() {
    super(CardType.TYPE_COMMENT_LIST_NO_MORE);
  }
}
