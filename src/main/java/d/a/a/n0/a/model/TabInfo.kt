/*
 * A serializable tab record. Gson maps tabName and videoIndex from tab_name and video_index, and
 * nextIndex uses its field name.
 */
package d.a.a.n0.a.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TabInfo : Serializable {

    @SerializedName("tab_name")
    var tabName = ""

    @SerializedName("video_index")
    var videoIndex = 0

    var nextIndex: Int? = null
}
