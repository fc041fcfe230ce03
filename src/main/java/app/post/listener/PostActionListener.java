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
}
