/*
 * Models one tree node read from JSON; the setters are private, so code outside the class cannot
 * change its values.
 */
package com.ss.android.anywheredoor.model.struct

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class NodeStruct : Serializable {
  @SerializedName("name")
  var name: String? = null
    private set

  @SerializedName("children")
  var children: List<NodeStruct>? = null
    private set

  @SerializedName("data")
  var data: DataStruct? = null
    private set

  val isLeafNode: Boolean
    get() = children == null || children!!.isEmpty()

  val isValidLeafNode: Boolean
    get() = isLeafNode && data?.isValidData() ?: false

  override fun toString(): String {
    return "NodeStruct{" +
            "name='" + name + '\'' +
            ", children=" + children +
            ", data=" + data +
            '}'
  }
}
