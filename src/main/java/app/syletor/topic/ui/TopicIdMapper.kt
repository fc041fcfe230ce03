/*
 * Maps a topic node to its id when collecting selected topic ids.
 */
package app.syletor.topic.ui

import app.topic.picker.model.MixTopic

object TopicIdMapper : (MixTopic) -> Long {
    override fun invoke(node: MixTopic): Long {
        return node.topicNode.id
    }
}
