package app.comment.scene;

/**
 * @description: 评论场景
 */
public enum CommentScene {
  // 正常评论列表
  NORMAL_COMMENT,
  // Post详情的评论
  POST_DETAIL_COMMENT
}
