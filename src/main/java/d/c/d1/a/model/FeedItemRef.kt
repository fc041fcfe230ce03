/*
 * Gson-named model for a feed item reference, holding group and item ids and a packed JSON string.
 * The nested PlayInfoModel carries a portrait flag and a video play info string.
 */
package d.c.d1.a.model

import com.bytedance.component.bdjson.annotation.JsonType
import com.google.gson.annotations.SerializedName

@JsonType
 class FeedItemRef {
    @SerializedName("GroupId")
    var groupId: Long = 0

    @SerializedName("ItemId")
    var itemId : Long = 0

    @SerializedName("PackedJson")
    var packedJson: String? = null

    @JsonType
    class PlayInfoModel  {
        @SerializedName("show_portrait")
        var showPortrait: Boolean = false;

        @SerializedName("video_play_info")
        var videoPlayInfo :String? = null
    }

}
