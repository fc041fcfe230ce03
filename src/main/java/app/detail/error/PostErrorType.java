/*
 * Four kinds of failure a post page can report through PostView.setErrorType.
 */
package app.detail.error;

/**
 * @description: 错误类型
 */
public enum PostErrorType {
  POST_DATA_ERR, WEB_VIEW_ERR, POST_DELETED, POST_UN_ACCESSIBLE
}
