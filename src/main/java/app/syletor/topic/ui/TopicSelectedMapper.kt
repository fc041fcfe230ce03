/*
 * Predicate that keeps only selected topic nodes when collecting filter topic ids.
 */
package app.syletor.topic.ui

import app.topic.picker.model.MixTopic

object TopicSelectedMapper : (MixTopic) -> Boolean {
    override fun invoke(node: MixTopic): Boolean {
        return node.isSelected
    }
}
