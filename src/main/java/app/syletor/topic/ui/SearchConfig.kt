/*
 * Immutable bundle of fetch type, topic name and optional selection, id and query.
 */
package app.syletor.topic.ui

import com.android.community.supreme.generated.TopicOuterClass

data class SearchConfig(
    val fetchType: TopicOuterClass.GetTopicType,
    val topicName: String,
    val isSelected: Boolean?,
    val topicId: Long?,
    val inputQuery: String?
)
