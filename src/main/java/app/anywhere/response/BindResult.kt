/*
 * Gson response model that extends BaseResponse with an end time, an integer status, and aid and
 * cid strings.
 */
package app.anywhere.response

import com.google.gson.annotations.SerializedName
import com.ss.android.anywheredoor.model.response.BaseResponse

class BindResult : BaseResponse(){

    @SerializedName("end_time")
    val endTime:Long = 0

    @SerializedName("status")
    val status:Int = 0

    @SerializedName("aid")
    val aid:String = ""

    @SerializedName("cid")
    val cid:String = ""
}
