/*
 * Extends the base feed adapter with two special card types: an upload-status card for a pending
 * publish and an end-of-list hint card. All other view types come from CardViewFactory. The one
 * callBack serves as action listener for the upload card and as post converter for factory cards.
 */
package app.feed.detail2

import android.view.ViewGroup
import app.anim.config.CardType
import app.anim.config.Dimens
import app.feed.article.item.NoMoreContentView
import app.feed.callback2.ActionListener
import app.feed.card.view.CardViewFactory
import app.feed.card.view.FeedAdapter as BaseFeedAdapter
import app.feed.click.type.UploadStatusView
import app.feed.item.FeedTypeHolder
import app.feed.list2.PostConverter
import app.feed.recommend.mode.PublishItem
import app.paging.DataSource2
import app.ui.component.PlaceHolderViewHolder

class FeedAdapter(dataRetriever: DataSource2<FeedTypeHolder>, val callBack: FeedAdapterCallBack) : BaseFeedAdapter(dataRetriever) {

  interface FeedAdapterCallBack : ActionListener, PostConverter

  override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
    val item = dataRetriever.getData(position)
    // A null item is not equal to TYPE_PUBLISH, so it goes to the base binding. Both casts expect
    // the holder to come from the TYPE_PUBLISH branch of onCreateViewHolder.
    if (item?.type == CardType.TYPE_PUBLISH) {
      (holder.itemView as UploadStatusView).showState(item as PublishItem)
      return
    }
    super.onBindViewHolder(holder, position)
  }


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
    val context = parent.context
    // Publish cards get a fixed height and all other cards wrap their content.
    val height = if (viewType == CardType.TYPE_PUBLISH.value) Dimens.publishHeight else ViewGroup.LayoutParams.WRAP_CONTENT
    val view = when {
      viewType == CardType.TYPE_NO_MORE_CONTENT.value -> {
        NoMoreContentView(context).apply {
          setHint("好内容是有限的，待会再来试试吧")
        }
      }
      viewType == CardType.TYPE_PUBLISH.value -> UploadStatusView(context, callBack)
      else -> CardViewFactory.createView(context, viewType, postConverter = callBack)
    }
    // Every card fills the parent's width.
    view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    return PlaceHolderViewHolder(view)
  }
}
