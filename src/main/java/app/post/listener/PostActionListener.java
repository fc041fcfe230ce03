package app.post.listener;

import comment.cell.CommentCell2;

import org.jetbrains.annotations.NotNull;

public interface PostActionListener {
  /**
   * Every callback carries the cell together with its index.
   */
  void onAdd(@NotNull CommentCell2 commentBase, int index);

  void onRemove(@NotNull CommentCell2 commentBase, int index);

  void onUpdate(@NotNull CommentCell2 commentBase, int index);

  /** A page of comments has loaded; nothing to do unless the listener cares. */
  default void onDataLoaded() {
  }
}
