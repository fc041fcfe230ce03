/*
 * Serializes a topic node to JSON; the text is left out for an empty name and gains a
 * parenthesized category when the category isn't blank.
 */
package app.topic.picker.model

import org.json.JSONObject

data class LocalTopicNode(
  val id: Long = -1L,
  val name: String = "",
  val isSelected: Boolean = false,
  val category: String = ""
){

  fun toJson(): JSONObject = JSONObject().apply {
    put("id", id)
    put("isSelected", isSelected)
    if (name.isNotEmpty())
      put("text", if (category.isNotBlank())
        "$name($category)" else name)
  }
}
