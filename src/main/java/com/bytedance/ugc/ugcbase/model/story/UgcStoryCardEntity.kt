/*
 * Holds a story card as read from JSON through Gson serialized names: an id, a title, the list of
 * stories and an optional "more" entry with its own title, icons, schema and function name.
 */
package com.bytedance.ugc.ugcbase.model.story

import com.bytedance.ugc.ugcapi.model.feed.story.UgcStory
import com.bytedance.utils.commonutils.keep.SerializableCompat
import com.google.gson.annotations.SerializedName

class UgcStoryCardEntity: SerializableCompat {

    @SerializedName("id")
    var id = 0L

    @SerializedName("story_more")
    var storyMore: StoryMore? = null

    @SerializedName("title")
    var title = ""

    @SerializedName("stories")
    var stories: List<UgcStory> = mutableListOf()

    /**
     * Keeps true when the JSON has no isFirstShow key; this key is camel case while the others use
     * snake case.
     */
    @SerializedName("isFirstShow")
    var isFirstShow = true

    class StoryMore : SerializableCompat {
        @SerializedName("title")
        var title = ""

        @SerializedName("icon")
        var icon = ""

        @SerializedName("night_icon")
        var night_icon = ""

        @SerializedName("schema")
        var schema = ""

        @SerializedName("function_name")
        var function = ""
    }
}
