/*
 * Sends every flattened topic node to the web view as one node set, keeping each node's id, name,
 * selection flag and category.
 */
package app.syletor.topic.ui

import app.topic.picker.model.LocalTopicNode
import app.topic.picker.model.LocalTopicNodeSet

class TopicListSubmitter(private val presenter: SyleTorGraphPresenter) : () -> Unit {
    override fun invoke() {
        val webController = presenter.webController
        val list = presenter.dataManager.flattenTopicNodes().map {
            LocalTopicNode(it.topicNode.id, it.getTopicName(), it.isSelected, it.getTopicCategory())
        }.toList()
        val nodeSet = LocalTopicNodeSet(list, null, false)
        webController.appendNodes(nodeSet)
    }
}
