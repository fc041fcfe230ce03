/*
 * Holds the state of a topic-picking session for one group and talks to two server endpoints.
 * Topics from queries are kept as a tree of MixTopic nodes rooted in topicNodes. Toggling a topic
 * records an add or remove user action and updates its status. Once per topic name, the toggle
 * also loads the topic's children, from the existing tree or from the server. Children go to the
 * UI through callback on the main thread, and hasMore is true only for the first such delivery.
 * fetchRecommendSourcesAndRules sends the recorded actions with a profile built from the group and
 * the root topics, and replaces sources, filterRules and filterTopicIds with the reply.
 */
package app.syletor.topic.ui

import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.file.util.SupremeServer
import app.file.util.SupremeRequest
import app.result3.ResultException
import app.community.util.toMixTopicList
import app.topic.picker.model.LocalTopicNode
import app.topic.picker.model.LocalTopicNodeSet
import app.topic.picker.model.MixTopic
import account.login.UserService
import cn.lorrarex.android.toolkit.router.ArgumentBundle
import com.android.community.supreme.generated.CommonApi.GetInterestedTopicsRequest
import com.android.community.supreme.generated.CommonApi.GetInterestedTopicsResponse
import com.android.community.supreme.generated.CommonApi.GetRecommendSourceAndRuleRequest
import com.android.community.supreme.generated.CommonApi.GetRecommendSourceAndRuleResponse
import com.android.community.supreme.generated.Event.UserAction
import com.android.community.supreme.generated.Event.UserActionType
import com.android.community.supreme.generated.Filter.FilterRule
import com.android.community.supreme.generated.Profile.LorrarexProfile
import com.android.community.supreme.generated.SourceOuterClass.Source
import com.android.community.supreme.generated.TopicOuterClass
import node.selection.SyleTorCallback
import app.log.Logger2
import java.util.LinkedList

private const val TAG = "SyleTorSearchModel"

class SyleTorSearchModel(
    arguments: ArgumentBundle,
    val callback: SyleTorCallback
) {
    /**
     * Read from the "groupid" argument, 0 when absent; used as the request id and to look up the
     * group for the profile.
     */
    val groupId = arguments.getLong("groupid", 0L)

    var requestCount = 0
    /**
     * Starts true and is handed to the callback with the first child delivery, after which both
     * delivery paths set it to false.
     */
    var hasMore = true

    /**
     * Root topics only, in insertion order; that order is sent in requests and searched first by
     * findTopicNode.
     */
    val topicNodes = linkedSetOf<MixTopic>()
    /**
     * Topic names whose children were already delivered or fetched; keyed by name, so topics
     * sharing a name share one entry.
     */
    private val queriedTopics = linkedSetOf<String>()

    /**
     * Grows with every toggle and is not cleared here, so each recommend request carries the whole
     * history in order.
     */
    val userActions = arrayListOf<UserAction>()
    val sources = arrayListOf<Source>()

    val filterRules = arrayListOf<FilterRule>()
    private var filterTopicIds: Set<Long> = emptySet()

    /**
     * True until the first successful queryTopicNodes, whose result alone is marked isCenter.
     */
    private var firstPage: Boolean = true

    /**
     * Checks every node at one level before descending, then recurses into each node's children in
     * order. Example: if root B is named "t", it wins over a child of root A named "t". A
     * grandchild of A named "t" still beats a child of B named "t", because A's subtree is
     * searched completely first.
     */
    private fun findTopicNode(predicate: (MixTopic) -> Boolean, nodes: Collection<MixTopic>): MixTopic? {

        nodes.find(predicate)?.let {
            return it
        }
        for (leafNode in nodes) {
            val n = findTopicNode(predicate, leafNode.children)
            if (n != null) {
                return n
            }
        }

        return null
    }

    fun buildProfile(): LorrarexProfile {
        val profileBuilder = LorrarexProfile.newBuilder()
        val group = UserService.groupManager().findGroupById(groupId)
        // With no matching group, the profile gets id -1 and empty title and description.
        profileBuilder.id = group?.id ?: -1
        profileBuilder.title = group?.name ?: ""
        profileBuilder.desc = group?.desc ?: ""
        // Sends every root topic whatever its selection state; children are not included.
        profileBuilder.addAllInterestedTopics(topicNodes.map { it.topicNode.build() }.toList())
        return profileBuilder.build()
    }

    suspend fun fetchRecommendSourcesAndRules(): AsyncResult<GetRecommendSourceAndRuleResponse> {
        return try {
            val request = GetRecommendSourceAndRuleRequest.newBuilder()
                .addAllUserActions(userActions)
                .setProfile(buildProfile())
                .setScene("default")
                .build()
            val path = "/supreme/source_rule/recommend"

            val response = SupremeServer.request(
                SupremeRequest(path, request, RecommendResponseParser)
            )

            val responseValue = response.data

            // Sources and rules are replaced, not merged, and only after a successful request, so
            // a failure keeps the previous lists.
            sources.clear()
            sources.addAll(responseValue.sourcesList)
            filterRules.clear()
            filterRules.addAll(responseValue.filterRulesList)
            // Recomputed from the selected nodes at every depth of the current tree.
            filterTopicIds = collectTopicIds()

            AsyncResult.Success(responseValue, null)
        } catch (e: ResultException) {
            Logger2.error(TAG, "fetch recommend source and rule fail: err: ${e.resultCode}")
            AsyncResult.Error(e.resultCode)
        }
    }

    private suspend fun fetchInterestedTopics(request: SearchConfig): GetInterestedTopicsResponse {
        // The status is only logged; it is null when no node has this name.
        val topicState = findTopicNode(NodeNameFilter(request.topicName), topicNodes)
            ?.topicNode?.topicStatus
        Logger2.debug(TAG, topicState.toString())

        val requestBuilder = GetInterestedTopicsRequest.newBuilder()
            .setFetchType(request.fetchType)
            .addAllCurrentTopics(topicNodes.map { it.toNode() }.toList())
            .setId(groupId)
        // The query is set only when an input query is given.
        request.inputQuery?.let {
            requestBuilder.query = it
        }
        requestBuilder.scene = "default"
        val req = requestBuilder.build()
        val path = "/supreme/bot_lite_topic/get"
        val response = SupremeServer.request(
            SupremeRequest(path, req, TopicsResponseParser)
        )
        return response.data
    }

    // Breadth-first walk over all topic nodes and their children.
    fun flattenTopicNodes(): List<MixTopic> {
        val current = topicNodes.toList()
        val flattenNodes = arrayListOf<MixTopic>()
        val waitingForProcess = LinkedList<MixTopic>()
        waitingForProcess.addAll(current)
        while (waitingForProcess.isNotEmpty()) {
            val node = waitingForProcess.poll()
            // Null only if the queue were empty, which the loop condition excludes. Example: roots
            // A and B, where A has child C, give A, B, C.
            node?.let {
                flattenNodes.add(it)
                if (it.getChildCount() > 0) {
                    waitingForProcess.addAll(it.children)
                }
            }
        }
        return flattenNodes
    }


    private fun collectTopicIds(): Set<Long> {
        val selectedTopicIds = flattenTopicNodes().asSequence().filter(TopicSelectedMapper)
            .map(TopicIdMapper)
            .toSet()
        return selectedTopicIds
    }

    /**
     * Toggles run one after another with fetch type GetByPickTopic. Each node's name must exist in
     * the tree, since toggleTopicInterest asserts that the lookup found it.
     */
    suspend fun updateTopics(nodes: List<LocalTopicNode>) {
        for (node in nodes) {
            val request = SearchConfig(
                TopicOuterClass.GetTopicType.GetByPickTopic,
                node.name,
                node.isSelected,
                node.id,
                null
            )
            toggleTopicInterest(request)
        }
    }

    suspend fun toggleTopicInterest(request: SearchConfig) {
        // Uses the first match in findTopicNode's order; a missing name throws here, before any
        // action is recorded.
        val selected = findTopicNode(
            predicate = NodeNameFilter(request.topicName),
            nodes = topicNodes
        )!!
        // A null selection is treated as a deselect.
        val isSelected = request.isSelected ?: false
        selected.isSelected = isSelected
        val action = if (isSelected) {
            TopicUserAction(
                selected.topicNode.topic.entityId,
                UserActionType.AddInterestedTopics
            )
        } else {
            TopicUserAction(
                selected.topicNode.topic.entityId,
                UserActionType.DelInterestedTopics
            )
        }
        // Recorded before any fetch, so the action is kept even if the fetch below fails.
        userActions.add(
            UserAction.newBuilder()
                .setAction(action.actionType)
                .addTopicIds(action.topicId)
                .build()
        )
        if (isSelected) {
            selected.markPicked()
        } else {
            selected.topicNode.setTopicStatus(TopicOuterClass.TopicStatus.UnPicked)
        }
        // Children of a topic are fetched only once per topic name.
        if (!queriedTopics.contains(request.topicName)) {
            // Children already in the tree are delivered without a request, and the fetch below is
            // skipped.
            if (selected.getChildCount() > 0) {
                queriedTopics.add(request.topicName)
                MainThreadPoster.post {
                    callback.onNodeSelectionChanged(
                        selected,
                        hasMore,
                        selected.children
                    )
                    // Cleared inside the posted block, so it happens on the main thread right
                    // after the callback has read it.
                    hasMore = false
                }
                return
            }
            try {
                // If the fetch fails, a selected topic stays Picking and the name is not added to
                // queriedTopics. A later toggle then retries.
                if (isSelected) {
                    selected.topicNode.setTopicStatus(TopicOuterClass.TopicStatus.Picking)
                }
                val associatedInterest = fetchInterestedTopics(request)
                // Added only after a successful fetch, so failed fetches can be retried.
                queriedTopics.add(request.topicName)
                if (isSelected) {
                    selected.markPicked()
                }

                // Only the first returned topic's children are used. An empty reply appends
                // nothing and calls no callback, yet the name still counts as queried.
                if (associatedInterest.interestedTopicsList.isNotEmpty()) {
                    val children =
                        associatedInterest.interestedTopicsList[0].childrenNodesList.toMixTopicList()
                    // The children join the tree before the UI is told, and the callback receives
                    // this same list.
                    selected.children.addAll(children)
                    MainThreadPoster.post(
                        AppendChildTopicsAction(
                            searchModel = this,
                            parentTopicNode = selected,
                            appendNodes = children
                        )
                    )
                }
            } catch (e: ResultException) {
                Logger2.error(TAG, "fetch for associate fail, err: ${e.resultCode}")
            }
        }
    }

    suspend fun queryTopics(request: SearchConfig) {
        try {
            val result = fetchInterestedTopics(request)
            // New results are added as roots; on failure the tree is left unchanged.
            topicNodes.addAll(result.interestedTopicsList.toMixTopicList())
        } catch (e: ResultException) {
            Logger2.error(TAG, "fetch for query fail, err: ${e.resultCode}")
        }
    }

    suspend fun queryTopicNodes(request: SearchConfig) : AsyncResult<LocalTopicNodeSet>{
        return try {
            val result = fetchInterestedTopics(request)
            val mixTopics = result.interestedTopicsList.map {
                // Every returned topic is stored as selected.
                MixTopic(isSelected = true, topicNode = it.toBuilder())
            }
            topicNodes.addAll(mixTopics)
            val value = LocalTopicNodeSet(
                nodeLocals = mixTopics.map {
                    LocalTopicNode(
                        id = it.topicNode.id,
                        name = it.getTopicName(),
                        isSelected = it.isSelected,
                        category = it.getTopicCategory()
                    )
                }.toList(),
                rootNodeLocal = null,
                isCenter = firstPage
            )
            // Cleared only on success, so after a failed first call the next successful one is
            // still the center page.
            firstPage = false
            AsyncResult.Success(value, null)
        } catch (e: ResultException) {
            Logger2.error(TAG, "fetch for query fail, err: ${e.resultCode}")
            AsyncResult.Error(e.resultCode)
        }
    }
}
