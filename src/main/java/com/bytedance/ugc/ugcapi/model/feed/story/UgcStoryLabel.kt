/*
 * Holds a story label's reason and title, which Gson reads from the matching keys and leaves null
 * when they are absent.
 */
package com.bytedance.ugc.ugcapi.model.feed.story

import com.bytedance.utils.commonutils.keep.SerializableCompat
import com.google.gson.annotations.SerializedName

class UgcStoryLabel : SerializableCompat {

    @SerializedName("reason")
    var reason:String? = null

    @SerializedName("title")
    var title:String? = null
}
