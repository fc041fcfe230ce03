/*
 * Implements ListOperations without touching the given list: clear, update and add calls are all
 * ignored.
 */
package app.detail.listener2

import app.detail.util.ListOperations
import java.util.concurrent.CopyOnWriteArrayList

class SubmittedListCallback  : ListOperations {
    override fun clearItems(submittedList: CopyOnWriteArrayList<Any>) {

    }

    override fun updateItems(submittedList: CopyOnWriteArrayList<Any>, newList: Any?, append: Boolean, playItemIndex: Long?) {

    }

    override fun addItem(submittedList: CopyOnWriteArrayList<Any>, key: String, mediaList: String?, categoryName: String?, playIndex: Int) {

    }

    /**
     * Always false, so every membership check reports the item as absent.
     */
    override fun containsItem(item: Any?, key: String): Boolean {
        return false
    }
}
