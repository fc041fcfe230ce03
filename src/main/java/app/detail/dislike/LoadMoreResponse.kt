/*
 * Gson model for a load-more reply: the page in data plus a message string.
 */
package app.detail.dislike

import com.google.gson.annotations.SerializedName

class LoadMoreResponse {

    @SerializedName("data")
    lateinit var data:LoadMoreData
        private set

    @SerializedName("message")
    lateinit var message:String
        private set

}
