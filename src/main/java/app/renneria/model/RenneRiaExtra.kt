package app.renneria.model

import com.android.community.supreme.generated.Web
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Carries the extra id as a string and converts it to the protobuf's numeric field.
 */
class RenneRiaExtra : Serializable {
    private val serialVersionUID: Long = 143416399934598467L

    @SerializedName("tt_gid")
    var ttGid: String = ""

    fun toProto(): Web.RenneriaExtra {
        return Web.RenneriaExtra.newBuilder().apply {
            // If parsing fails, the value falls back to 0. For example, "42" becomes 42, while ""
            // or "abc" becomes 0.
            ttGid = try {
                this@RenneRiaExtra.ttGid.toLong()
            } catch (_: Throwable) {
                0
            }
        }.build()
    }
}
