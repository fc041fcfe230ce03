/*
 * Response carrying err_code, a message and a numeric data value that defaults to -1; only
 * err_code is exposed.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class ErrCodeResponse {
    @SerializedName("err_code")
    private var errCode: Int = 0

    @SerializedName("message")
    private val message: String = ""

    @SerializedName("data")
    private val data: Long = -1L

    fun getErrCode(): Int {
        return errCode
    }
}
