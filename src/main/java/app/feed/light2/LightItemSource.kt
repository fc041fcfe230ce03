package app.feed.light2

import app.feed.light.header.LightFeedItem
import app.feed.light.widget.FeedItemHost
import com.android.community.supreme.generated.Feed

class LightItemSource(private val host: GroupLightFeedAdapter) : FeedItemHost {
  override fun getItems(): List<Feed.LightItem> {
    // Throws if retriever is not a LightFeedLoader; only LightFeedItem rows are kept, so
    // header and loader rows are skipped, in dataList order.
    return (host.retriever as LightFeedLoader).dataList.filterIsInstance<LightFeedItem>().map { it.lightItem }
  }

  override fun selectItem(data: Feed.LightItem) {
    host.onClickLightMoreCallback(data)
  }
}
