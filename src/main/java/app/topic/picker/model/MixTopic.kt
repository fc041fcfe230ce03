/*
 * Wraps a mutable TopicNode builder as a tree. Construction wraps every child recursively and
 * marks it selected when its status is Picked. toNode rebuilds the proto tree from the wrapped
 * children. Equality and hashing use only the topic name, so two wrappers with the same name count
 * as equal in sets and maps.
 */
package app.topic.picker.model

import android.view.View

import com.android.community.supreme.generated.TopicOuterClass.TopicNode
import com.android.community.supreme.generated.TopicOuterClass.TopicStatus

class MixTopic(
  var isSelected: Boolean,
  val topicNode: TopicNode.Builder,
  val id: Long = View.generateViewId().toLong()
) {

  val children = mutableListOf<MixTopic>()

  init {
    topicNode.childrenNodesList.map {
      MixTopic(it.topicStatus == TopicStatus.Picked,
          it.toBuilder())
    }.toMutableList().run(children::addAll)
  }

  fun toNode(): TopicNode {
    // Clearing first keeps the children from being added twice when toNode is called more than
    // once on the same builder.
    topicNode.clearChildrenNodes()
    if (getChildCount() > 0) {
      topicNode.addAllChildrenNodes(children.map(MixTopic::toNode))
    }
    return topicNode.build()
  }

  fun getTopicCategory(): String {
    return topicNode.topic.topicCategory
  }

  fun getChildCount(): Int = children.size

  fun getTopicName(): String {
    return topicNode.topic.topicName
  }

  /** The node as the graph page takes it: topic node id, name, selection and category. */
  fun asLocalNode(): LocalTopicNode =
    LocalTopicNode(topicNode.id, getTopicName(), isSelected, getTopicCategory())

  fun markPicked() {
    topicNode.setTopicStatus(TopicStatus.Picked)
  }

  override fun equals(other: Any?) = topicNode.topic.topicName == ((other as? MixTopic)?.topicNode?.topic?.topicName)

  override fun hashCode() = topicNode.topic.topicName.hashCode()

  override fun toString() = "MixTopic(isSelected=$isSelected, topicNode=$topicNode, id=$id)"
}
