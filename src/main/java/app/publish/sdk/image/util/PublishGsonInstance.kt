package app.publish.sdk.image.util

import com.google.gson.Gson

/** The Gson that the publish flow writes and reads its uploaded-image records with. */
object PublishGsonInstance {
    val gson: Gson = Gson()
}
