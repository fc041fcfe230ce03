/*
 * Response whose only exposed field is err_no, which reads 0 when the key is absent.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class ErrNoResponse {
    @SerializedName("err_no")
    private var errNo: Int = 0

    @SerializedName("message")
    private val message: String = ""

    fun getErrNo(): Int {
        return errNo
    }
}
