/*
 * Error alert parsed from a detail response; only err_content has a getter, and each field is
 * empty when absent.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class ErrorAlert {
    @SerializedName("err_schema")
    private val errSchema: String = ""

    @SerializedName("err_content")
    private val errContent: String = ""

    @SerializedName("err_title")
    private val errTitle: String = ""

    fun getErrContent(): String {
        return errContent
    }
}
