/*
 * Wraps one ImpressionSaveHolder model as a single event value.
 */
package app.topic.vote

import app.detail.feed.holder.ImpressionSaveHolder

data class TiktokImpressionEvent(
    val model: ImpressionSaveHolder,
)
