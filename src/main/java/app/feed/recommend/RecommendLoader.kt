/*
 * Extends SeenPostFilter with the given callback and keeps its own FeedCache instance as
 * cacheStore.
 */
package app.feed.recommend

import app.feed.presenter.BasePresenter
import app.feed.presenter.SeenPostFilter
import app.feed.refresh.prefetch.FeedCache

class RecommendLoader(callBack: BasePresenter.Callback) : SeenPostFilter(callBack) {
  val cacheStore = FeedCache()
}
