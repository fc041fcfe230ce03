/*
 * Gson model that pairs a node id with a boolean switch state.
 */
package app.anywhere.message

import com.google.gson.annotations.SerializedName

class NodeState {

    @SerializedName("switch_state")
    val switchState: Boolean = false

    @SerializedName("node_id")
    val nodeId: String = ""

}
