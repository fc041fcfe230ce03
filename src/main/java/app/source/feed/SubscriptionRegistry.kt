/*
 * Keeps a process-wide map from category to the ids of subscribed sources; a category's set is
 * made on its first record, and duplicate ids are stored once.
 */
package app.source.feed

import com.android.community.supreme.generated.SourceOuterClass.Category
import com.android.community.supreme.generated.SourceOuterClass.Source

object SubscriptionRegistry {
    val subscriptions = mutableMapOf<Category, MutableSet<Long>>() // Category -> subscribed source ids

    fun recordSubscription(category: Category, source: Source) {
        subscriptions.compute(category) { _, set ->
            set?.apply { add(source.id) } ?: mutableSetOf(source.id)
        }
    }
}
