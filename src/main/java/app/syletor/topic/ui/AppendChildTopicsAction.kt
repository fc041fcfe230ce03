/*
 * Delivers freshly fetched child topics to the selection callback, passing the current hasMore
 * flag and then clearing it.
 */
package app.syletor.topic.ui

import app.topic.picker.model.MixTopic

class AppendChildTopicsAction(
    private val searchModel: SyleTorSearchModel,
    private val parentTopicNode: MixTopic,
    private val appendNodes: List<MixTopic>
) : () -> Unit {
    override fun invoke() {
        searchModel.callback.onNodeSelectionChanged(
            parentTopicNode,
            searchModel.hasMore,
            appendNodes
        )
        searchModel.hasMore = false
    }
}
