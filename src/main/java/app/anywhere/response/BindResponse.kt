/*
 * Gson response model that adds optional bind information to the BaseResponse fields: a channel
 * id, a channel name and a list of node paths.
 */
package app.anywhere.response

import com.google.gson.annotations.SerializedName
import com.ss.android.anywheredoor.model.response.BaseResponse

class BindResponse : BaseResponse(){

    /**
     * Stays null when the response has no bind_info key.
     */
    @SerializedName("bind_info")
    val bindNodeInfo:BindNodeInfo? = null

    class BindNodeInfo{

        @SerializedName("channel_id")
        val channelId:String = ""

        @SerializedName("channel_name")
        val channelName:String = ""

        @SerializedName("node_paths")
        val nodePaths:List<String> = emptyList()
    }


}
