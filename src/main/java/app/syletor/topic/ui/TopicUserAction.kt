/*
 * Immutable pairing of a topic id with a user action type.
 */
package app.syletor.topic.ui

import com.android.community.supreme.generated.Event

data class TopicUserAction(
    val topicId: Long,
    val actionType: Event.UserActionType
)
