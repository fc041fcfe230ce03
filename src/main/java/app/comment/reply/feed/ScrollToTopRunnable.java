/*
 * Task that scrolls a RecyclerView back to its first item, suitable for posting to a handler or
 * view.
 */
package app.comment.reply.feed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @description: 滚动到顶部的Runnable
 */
public final class ScrollToTopRunnable implements Runnable {

  public final RecyclerView list;

  public ScrollToTopRunnable(RecyclerView list) {
    this.list = list;
  }

  @Override
  public void run() {
    // Animates the scroll instead of jumping, so a long list takes visible time to reach position
    // 0.
    list.smoothScrollToPosition(0);
  }

}
