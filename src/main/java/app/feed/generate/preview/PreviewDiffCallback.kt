/*
 * Tells DiffUtil how two preview lists match: rows must share a type, and post rows must also
 * share a contentId. areContentsTheSame reuses that test, so a post that keeps its contentId is
 * reported unchanged.
 */
package app.feed.generate.preview

import androidx.recyclerview.widget.DiffUtil
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem

class PreviewDiffCallback(private val oldList: List<FeedTypeHolder>, private val newList: List<FeedTypeHolder>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size

    private fun isSameItem(
        oldItem: FeedTypeHolder,
        newItem: FeedTypeHolder
    ): Boolean {
        // The cast relies on the type check before &&, which takes an equal type to mean both
        // items are FeedPostItem. Posts with contentIds 5 and 7 differ, while two non-post rows of
        // one type always match.
        return oldItem.type == newItem.type && when (oldItem) {
            is FeedPostItem -> oldItem.post.contentId == (newItem as FeedPostItem).post.contentId
            else -> {
                true
            }
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = isSameItem(oldList[oldItemPosition], newList[newItemPosition])
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = isSameItem(oldList[oldItemPosition], newList[newItemPosition])
}
