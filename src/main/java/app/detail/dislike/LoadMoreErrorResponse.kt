/*
 * Gson model for a failed load-more reply: an error number, a private tip text and any page data.
 */
package app.detail.dislike

import com.google.gson.annotations.SerializedName

class LoadMoreErrorResponse {
    @SerializedName("err_tips")
    private lateinit var errTips:String

    @SerializedName("err_no")
    var errNo:Int = 0
        private set

    @SerializedName("data")
    lateinit var data:LoadMoreData
        private set

}
