/*
 * Shows a paged list of light records in a RecyclerView, with a header that animates a count,
 * light cards, a load-more row and a no-more-content row. The row count, row data and view types
 * all come from the retriever, and binding casts it to LightFeedLoader to read the header counts.
 * onCreateViewHolder builds one view per view type, and onBindViewHolder fills it according to the
 * row's CardType. All light cards share one lazily made LightItemSource, which reads the loader's
 * data list and passes selections to onClickLightMoreCallback.
 */
package app.feed.light2

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.paging.DataSource2
import app.anim.config.CardType
import app.anim.config.Dimens
import app.cache.image.TimeFormatter
import app.feed.article.item.NoMoreContentView
import app.feed.item.FeedTypeHolder
import app.feed.light.header.LightFeedItem
import app.feed.light.widget.FeedItemClickListener
import app.feed.light.widget.LightFeedCard
import app.feed.light.widget.LightCoverView
import app.feed.list.loading.LoadingView
import app.ui.component.PlaceHolderViewHolder
import app.util2.StringLogUtils
import com.android.community.supreme.generated.Feed
import feed.adapter.FeedAdapter
import unnamed.LightItemClickListener
import java.util.concurrent.TimeUnit

class GroupLightFeedAdapter(
  val retriever: DataSource2<FeedTypeHolder>,
  val onClickLightMoreCallback: (Feed.LightItem) -> Unit,
) : FeedAdapter<PlaceHolderViewHolder, FeedTypeHolder>() {
  /**
   * Created when the first light card view is built, not when the adapter is constructed; every
   * later card reuses this same instance.
   */
  private val sourceFactory = lazy { LightItemSource(this) }

  override fun getItem(pos: Int): FeedTypeHolder? {
    return retriever.getData(pos)
  }

  override fun getItemCount(): Int {
    return retriever.getTotalSize()
  }

  /**
   * A row with no data reports TYPE_INVALID's value, so onCreateViewHolder throws for it unless
   * that value equals one of the handled types.
   */
  override fun getItemViewType(position: Int): Int {
    val item = retriever.getData(position)
    val itemType = item?.type ?: CardType.TYPE_INVALID
    return itemType.value
  }

  override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
    val viewHolder = holder as PlaceHolderViewHolder
    super.onBindViewHolder(viewHolder, position)
    // The base binding runs first, so a row the retriever returns null for keeps only that
    // binding.
    val item = retriever.getData(position) ?: return
    when (item.type) {
      CardType.TYPE_LIGHT_HEADER -> {
        // bind light header view
        val view = viewHolder.itemView as LightCoverView
        // The header binding works only when the retriever is a LightFeedLoader; any other
        // DataSource2 makes this cast throw.
        val model = retriever as LightFeedLoader
        val start = model.previousTotalCount
        val end = model.totalCount
        // Equal counts skip the animation, so rebinding without a change does not replay it; for
        // example, 10 to 12 animates but 12 to 12 does not.
        if (start != end) {
          view.lightNumSet.animateTo(start, end)
        }
      }
      CardType.TYPE_LOAD_MORE -> {
        // Both branches set visibility and margin because recycled holders keep their old values;
        // the margin cast holds because onCreateViewHolder gives this row MarginLayoutParams.
        if (!retriever.hasMoreData()) {
          viewHolder.itemView.visibility = View.GONE
          val p = viewHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams
          p.topMargin = -Dimens.loadMoreHeight
        } else {
          viewHolder.itemView.visibility = View.VISIBLE
          val p = viewHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams
          p.topMargin = 0
        }
      }
      CardType.TYPE_ARTICLE_LIGHT -> {
        val card = viewHolder.itemView as LightFeedCard
        val data = item as LightFeedItem
        val light = data.lightItem
        val idea = light.ideaContent
        // isEmpty treats both null and "" as empty, and either one hides the description.
        if (TextUtils.isEmpty(idea)) {
          card.descTextView.visibility = View.GONE
        } else {
          card.descTextView.visibility = View.VISIBLE
          card.descTextView.text = idea
        }

        val tagsContainer = card.groupLightTitleAndImageCard
        val post = light.post
        // A deleted post makes the container INVISIBLE rather than GONE, so the container keeps
        // its layout space next to the deleted label.
        if (post.status == Feed.PostStatus.DeletedPostStatus) {
          tagsContainer.deleteTextView.visibility = View.VISIBLE
          tagsContainer.container.visibility = View.INVISIBLE
        } else {
          tagsContainer.deleteTextView.visibility = View.GONE
          tagsContainer.container.visibility = View.VISIBLE

          // UserTextImg with blank text shows the post title, and UserLink with blank text shows
          // the first card info's title in the shared form. Other UserTextImg or UserLink posts
          // show their text, and every other type shows the post title in the shared form.
          val fmt = if (post.type == Feed.PostType.UserTextImg && post.contentPure.isBlank()) {
            val author = post.poster
            "${author.nickname}:${post.title}"
          } else if (post.type == Feed.PostType.UserTextImg || post.type == Feed.PostType.UserLink) {
            if (post.type == Feed.PostType.UserLink && post.contentPure.isBlank()) {
              val author = post.poster
              "${author.nickname} 分享了:「${post.cardInfosList.getOrNull(0)?.title}」"
            } else {
              val author = post.poster
              "${author.nickname}:${post.contentPure}"
            }
          } else {
            val author = post.poster
            "${author.nickname} 分享了:「${post.title}」"
          }
          tagsContainer.titleTextView.text = fmt

          // Text-image posts show their own first image; other types show the first image of the
          // first card info, and the view is hidden when there is none.
          if (post.type == Feed.PostType.UserTextImg) {
            if (post.imageListList.isEmpty()) {
              tagsContainer.imageView.visibility = View.GONE
            } else {
              tagsContainer.imageView.visibility = View.VISIBLE
              val img = post.imageListList.getOrNull(0)
              tagsContainer.imageView.setUrl(img?.url)
            }
          } else {
            val thumbImg = post.cardInfosList.getOrNull(0)?.imageListList?.getOrNull(0)?.url
            if (thumbImg != null) {
              tagsContainer.imageView.visibility = View.VISIBLE
              tagsContainer.imageView.setUrl(thumbImg)
            } else {
              tagsContainer.imageView.visibility = View.GONE
            }
          }
        }
        val bottomInfo = card.groupLightBottomInfo
        // a light time in the future is shown as one minute ago
        var minutes = 1L
        // lightTime is in seconds, so it is scaled to milliseconds to compare with
        // currentTimeMillis.
        val lightTime = light.lightTime * 1000
        val now = System.currentTimeMillis()
        // Traced: an age of 30 s gives toMinutes 0, so minutes stays 1. An age of 5 min sets
        // minutes to -1, and the text comes from TimeFormatter. A future time skips this block and
        // keeps 1.
        if (lightTime <= now) {
          val diff = now - lightTime
          if (diff < TimeUnit.MINUTES.toMillis(1)) {
            val delta = TimeUnit.MILLISECONDS.toMinutes(diff)
            if (delta > 0) {
              minutes = delta
            }
          } else {
            minutes = -1L
          }
        }
        val timeStr = if (minutes > 0) "${minutes}分钟前" else TimeFormatter.formatRelativeTime(lightTime)
        bottomInfo.timeTextView.text = timeStr
        bottomInfo.infoTextView.text = StringLogUtils.createBuilderWithString("点亮于「").append(light.group.name).append('」').toString()
        bottomInfo.moreView.setOnClickListener(FeedItemClickListener(bottomInfo, light))

        // The title area and the whole card get separate listeners built from the same light item,
        // told apart by their first argument.
        tagsContainer.setOnClickListener(LightItemClickListener(0, card, light))
        card.setOnClickListener(LightItemClickListener(1, card, light))
      }
      else -> {
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
    val view = parent.context.let { context ->
      when (viewType) {
        CardType.TYPE_LIGHT_HEADER.value -> {
          LightCoverView(context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LightCoverView.coverHeight) }
        }
        CardType.TYPE_LOAD_MORE.value -> {
          LoadingView(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
          }
        }
        CardType.TYPE_ARTICLE_LIGHT.value -> {
          LightFeedCard(context, sourceFactory.value).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
        }
        CardType.TYPE_NO_MORE_CONTENT.value -> {
          NoMoreContentView(context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
        }
        else -> {
          val s = StringLogUtils.concatStringIntString("view type ", viewType, " not handle")
          // Any view type outside the four handled cases ends here, and the message includes the
          // type number.
          throw RuntimeException(s)
        }
      }
    }
    return PlaceHolderViewHolder(view)
  }
}
