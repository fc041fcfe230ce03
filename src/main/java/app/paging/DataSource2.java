package app.paging;

import app.feed.item.FeedTypeHolder;

import org.jetbrains.annotations.Nullable;

/**
 * @description: 分页加载DataSource2
 */
public interface DataSource2<T extends FeedTypeHolder> {

  /**
   * 获取数据的总数
   */
  int getTotalSize();

  /**
   * 是否还有更多数据
   */
  boolean hasMoreData();

  /**
   * 根据position获取数据
   */
  @Nullable
  T getData(int position);
}
