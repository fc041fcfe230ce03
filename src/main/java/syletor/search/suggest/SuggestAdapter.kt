/*
 * Adapts the suggestion list for a RecyclerView. The item count and the items come from the
 * DataSource2. Every row is a SuggestItemView, which is given the click callback and wrapped in a
 * PlaceHolderViewHolder. Binding passes the row label to SuggestHighlighter and attaches a
 * TopicNodeClickListener.
 */
package syletor.search.suggest

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.community.util.doOnNotBlank
import app.feed.topic.click.SuggestHighlighter
import app.feed.topic.click.SuggestItemView
import app.feed.topic.click.TopicNodeClickListener
import app.paging.DataSource2
import app.ui.component.PlaceHolderViewHolder

internal class SuggestAdapter(
    private val clickCallback: ((SuggestItem) -> Unit),
    private val dataCallback: DataSource2<SuggestItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = dataCallback.getTotalSize()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        parent.context.run {
            PlaceHolderViewHolder(SuggestItemView(this, clickCallback).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates PlaceHolderViewHolder.
        holder as PlaceHolderViewHolder
        // A null item skips binding. Otherwise the label is built as, for example, topicName
        // "Cats" with category "Pets" giving "Cats(Pets)", and a blank category giving "Cats".
        dataCallback.getData(position)?.also {
            (holder.itemView as? SuggestItemView)?.apply {
                // Shows "name(category)" when the topic has a category
                (if (it.topicNode.topic.topicCategory.isNotBlank()) "${it.topicNode.topic.topicName}(${it.topicNode.topic.topicCategory})" else it.topicNode.topic.topicName).doOnNotBlank(SuggestHighlighter(this, it))
                setOnClickListener(TopicNodeClickListener(this, it))

            }
        }
    }
}
