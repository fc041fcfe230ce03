/*
 * Predicate that matches a topic only when its name equals the given name exactly.
 */
package app.syletor.topic.ui

import app.topic.picker.model.MixTopic

class NodeNameFilter(private val name: String) : (MixTopic) -> Boolean {

    override fun invoke(topic: MixTopic): Boolean {
        return topic.getTopicName() == name
    }
}
