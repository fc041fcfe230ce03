/*
 * Holds the report_id that Gson reads from a complaint reply. The id stays 0 when the field is
 * absent, and equality and hashing use id alone.
 */
package complaint.ui

import com.google.gson.annotations.SerializedName

class ComplaintResponse {
    @SerializedName("report_id")
    var id: Long = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ComplaintResponse) {
            return false
        }
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString() = "ComplaintResponse(id=" + this.id + ")"
}
