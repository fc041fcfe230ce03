package app.renneria.model

import com.android.community.supreme.generated.SourceOuterClass
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Holds three page-handling flags from JSON and converts them into the SecurityProxy protobuf.
 */
class SecurityPolicy : Serializable {
    @SerializedName("deny_iframe")
    var denyIframe: Boolean = false

    @SerializedName("enable_readmode")
    var enableReadmode: Boolean = true

    @SerializedName("unaccessible")
    var unaccessible: Boolean = false

    /**
     * Copies the three flags one to one into a newly built message.
     */
    fun toProto(): SourceOuterClass.SecurityProxy {
        return SourceOuterClass.SecurityProxy.newBuilder().apply {
            denyIframe = this@SecurityPolicy.denyIframe
            enableReadmode = this@SecurityPolicy.enableReadmode
            unaccessible = this@SecurityPolicy.unaccessible
        }.build()
    }
}
