/*
 * Groups topic nodes with an optional root node and a center flag.
 */
package app.topic.picker.model

data class LocalTopicNodeSet(
  val nodeLocals: List<LocalTopicNode>,
  val rootNodeLocal: LocalTopicNode?,
  val isCenter: Boolean
) {

  companion object {
  }
}
